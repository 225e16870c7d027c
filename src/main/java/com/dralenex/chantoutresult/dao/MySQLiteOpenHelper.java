/*
 * Opens answerinfo.db at the caller's version and creates the answerinfo table only when the
 * database is first made.
 */
package com.dralenex.chantoutresult.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 答题记录数据库: 表answerinfo保存已达标的年级名(a_class)和关卡序号(c_id)
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, int version) {
		super(context, "answerinfo.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no unique constraint on a_class and c_id, so repeated inserts of the same pair
		// are all kept; level numbers are stored as text.
		db.execSQL("create table answerinfo (_id integer primary key autoincrement, a_class varchar(20), c_id varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
