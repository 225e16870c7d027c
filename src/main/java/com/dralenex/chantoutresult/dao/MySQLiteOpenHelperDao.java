/*
 * Stores and reads answerinfo rows, each pairing an a_class value with a c_id, in a SQLite
 * database reached through MySQLiteOpenHelper. Every method opens its own database handle, runs
 * one parameterised statement and closes the handle before returning, so no connection is held
 * between calls.
 */
package com.dralenex.chantoutresult.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralenex.chantoutresult.bean.AnswerInfoBean;
import com.dralenex.chantoutresult.utils.LogUtils;
import com.dralenex.chantoutresult.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class MySQLiteOpenHelperDao {
	public  int VERSION = 1;
	/**
	 * Instance fields initialise in declaration order, so VERSION is already 1 here. Declaring
	 * VERSION below this field would pass 0.
	 */
	MySQLiteOpenHelper mOpenHelper = new MySQLiteOpenHelper(
			UIUtils.getContext(), VERSION);

	public void add(String a_class, String c_id) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String sql = "insert into answerinfo (a_class,c_id) values (?,?)";
		// Values are bound as arguments rather than spliced into the SQL, so quotes inside a_class
		// or c_id need no escaping.
		db.execSQL(sql, new Object[] { a_class, c_id });
		db.close();

		LogUtils.v("数据库添加完毕");
	}

	public void addexercise(String a_class, String c_id) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String sql = "insert into answerinfo (a_class,c_id) values (?,?)";
		db.execSQL(sql, new Object[] { a_class, c_id });
		db.close();

		LogUtils.v("数据库添加完毕");
	}

	public List<AnswerInfoBean> query(String a_class) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String sql = "select * from answerinfo where a_class=?";
		Cursor cursor = db.rawQuery(sql, new String[] { a_class });
        List<AnswerInfoBean>infos=new ArrayList<AnswerInfoBean>();
		while (cursor.moveToNext()) {
		// The select * columns are read by position, so the table's column order decides which
		// values land in a_class and c_id.
		String class_name= cursor.getString(1);
		String c_id= cursor.getString(2);
		AnswerInfoBean bean=new AnswerInfoBean();
		bean.setA_class(class_name);
		bean.setC_id(c_id);
		infos.add(bean);
       LogUtils.v("查询数据库的内容是",class_name);
		LogUtils.v("查询数据库的内容是",c_id);

		}

		cursor.close();// 关闭
		db.close();
		// An a_class with no matching rows yields an empty list, never null.
		return infos;
	}

	public List<AnswerInfoBean> queryexercise(String a_class) {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		String sql = "select * from answerinfo where a_class=?";
		Cursor cursor = db.rawQuery(sql, new String[] { a_class });
		List<AnswerInfoBean>infos=new ArrayList<AnswerInfoBean>();
		while (cursor.moveToNext()) {
			String class_name= cursor.getString(1);
			String c_id= cursor.getString(2);
			AnswerInfoBean bean=new AnswerInfoBean();
			bean.setA_class(class_name);
			bean.setC_id(c_id);
			infos.add(bean);
			LogUtils.v("查询数据库的内容是",class_name);
			LogUtils.v("查询数据库的内容是",c_id);

		}

		cursor.close();// 关闭
		db.close();
		return infos;
	}
}
