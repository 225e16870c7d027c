/*
 * Shows the levels of group index 0 as a grid, in the mode read from the "模式" extra: 1 is practice
 * and 2 is challenge. onCreate loads the level labels and star values from ClassInfo and the saved
 * answer records from the database. initView then binds the grid, and initData installs the
 * adapter and click handler for the mode. Practice opens any level. Challenge opens only level 0,
 * a recorded level, or the level right after a recorded one. A tap starts OneClassItem and closes
 * this screen, and back returns to AdvanceActivity with the same mode.
 */
package com.dralenex.chantoutresult.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.bean.AnswerInfoBean;
import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.dao.MySQLiteOpenHelperDao;
import com.dralenex.chantoutresult.utils.DensityUtil;
import com.dralenex.chantoutresult.utils.UIUtils;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OneClassActivity extends BaseActivity implements View.OnClickListener {

	private GridView lv_oneclassitem;
	private int mode;
	/**
	 * Holds the level label arrays per group. Only index 0 is read here, and its length sets the
	 * grid's item count.
	 */
	private List<String[]> classlist;
	private String[] classnames;
	private List<String[]> exerciseClassList;
	private String[] exerciseClassnames;
	/**
	 * Holds the star values per group, indexed by level position. Index 0 decides how many star
	 * icons a challenge cell gets.
	 */
	private List<int[]> starList;
	/**
	 * Holds the challenge records stored under classnames[0]. Each record's c_id, parsed as an
	 * int, unlocks that level and the one after it.
	 */
	private List<AnswerInfoBean> list;
	/**
	 * Holds the practice records stored under exerciseClassnames[0]. A c_id equal to a position
	 * marks that practice level as finished.
	 */
	private List<AnswerInfoBean> exerciselist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_one_class);

		Intent intent = getIntent();
		// getExtras() must not be null, or this line throws. A missing key reads as 0, which
		// matches neither mode, so the grid then gets no adapter or click handler.
		mode = intent.getExtras().getInt("模式");

		ClassInfo classInfo = new ClassInfo();
		classlist = classInfo.getList();
		exerciseClassList = classInfo.getExerciseList();
		starList = classInfo.getStarList();
		classnames = classInfo.getClassnames();
		exerciseClassnames = classInfo.getExerciseClassnames();

		MySQLiteOpenHelperDao mySQLiteOpenHelperDao = new MySQLiteOpenHelperDao();
		list = mySQLiteOpenHelperDao.query(classnames[0]);
		exerciselist = mySQLiteOpenHelperDao.query(exerciseClassnames[0]);

		// initView must run first, because exercise() and advance() use the grid field it assigns.
		initView();
		initData();

	}

	private void initData() {
		findViewById(R.id.ib_back).setOnClickListener(this);

		// The two checks are independent. Any mode other than 1 or 2 leaves the grid empty.
		if (mode == 1) {
			// 练习模式
			exercise();
		}

		if (mode == 2) {
			// 挑战模式
			advance();
		}

	}

	private void exercise() {
		lv_oneclassitem.setAdapter(new OneClassAdapter(this));
		//延迟让GridView取消掉焦点
		lv_oneclassitem.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 500 ms later on the grid's UI thread, after the adapter is attached, so
				// position 0 exists to select.
				lv_oneclassitem.requestFocusFromTouch();
				lv_oneclassitem.setSelection(0);
			}
		}, 500);

		// GridView的点击事件
		lv_oneclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// In practice mode every position opens. The target gets group 0 via "年级条目ID", the
				// tapped index and the mode, and this activity finishes.
				Intent intent = new Intent(UIUtils.getContext(),
						OneClassItem.class);
				intent.putExtra("年级条目ID", 0);
				intent.putExtra("点击条目ID", position);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();

			}
		});

	}

	private void advance() {
		lv_oneclassitem.setAdapter(new OneClassAdapter(this));
		//延迟让GridView取消掉焦点
		lv_oneclassitem.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_oneclassitem.requestFocusFromTouch();
				lv_oneclassitem.setSelection(0);
			}
		}, 500);
		// GridView的点击事件
		lv_oneclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Level 0 is always playable, so it opens without scanning the records.
				if (position == 0) {
					Intent intent = new Intent(UIUtils.getContext(),
							OneClassItem.class);
					intent.putExtra("点击条目ID", position);
					intent.putExtra("年级条目ID", 0);
					intent.putExtra("模式", mode);
					startActivity(intent);
					finish();
					return;
				}
				// The first record whose c_id equals the position, or is one less, starts the
				// level and returns. If no record matches, the tap is ignored. Example: records
				// with c_id 0 and 3 open positions 0, 1, 3 and 4. A c_id that is not a decimal
				// integer throws NumberFormatException.
				for (final AnswerInfoBean answerInfo : list) {
					if (position == Integer.parseInt(answerInfo.getC_id())
							|| position == Integer.parseInt(answerInfo
									.getC_id()) + 1 || position == 0) {
						Intent intent = new Intent(UIUtils.getContext(),
								OneClassItem.class);
						intent.putExtra("点击条目ID", position);
						intent.putExtra("年级条目ID", 0);
						intent.putExtra("模式", mode);
						startActivity(intent);
						finish();
						return;
					}
				}

			}
		});

	}

	private void initView() {
		lv_oneclassitem = (GridView) findViewById(R.id.gv_class);
		StatusBarCompat.setStatusBarColor(OneClassActivity.this,
				getResources().getColor(R.color.colorgreen));
	}

	/**
	 * Builds every cell by inflating a fresh layout for the current mode. convertView is never
	 * reused.
	 */
	class OneClassAdapter extends BaseAdapter {
		Context mContext;

		public OneClassAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// The count is the length of group 0's labels. exerciseClassList.get(0) and
			// starList.get(0) are read at the same positions, so they need at least this many
			// entries.
			return classlist.get(0).length;

		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View myview = null;
			if (mode == 1) {
				// 练习模式
				myview = View.inflate(UIUtils.getContext(),
						R.layout.oneclass_item, null);
				TextView menu_btn_name = (TextView) myview
						.findViewById(R.id.menu_btn_name);
				TextView menu_btn_hard = (TextView) myview
						.findViewById(R.id.menu_btn_hard);
				ImageView iv_finsh = (ImageView) myview
						.findViewById(R.id.iv_finsh);

				// The label comes from the practice list, and the number shown is one-based:
				// position 0 displays "1".
				menu_btn_hard.setText(exerciseClassList.get(0)[position]);
				menu_btn_name.setText(position + 1 + "");

				// Shows the finished mark if any practice record matches this position. Otherwise
				// the icon keeps its layout visibility.
				for (final AnswerInfoBean answerInfo : exerciselist) {
					if (position == Integer.parseInt(answerInfo.getC_id())) {
						iv_finsh.setVisibility(View.VISIBLE);
					}
				}

			}

			if (mode == 2) {
				// 挑战模式
				myview = View.inflate(UIUtils.getContext(),
						R.layout.twoclass_item, null);
				TextView menu_btn_hard = (TextView) myview
						.findViewById(R.id.menu_btn_hard);
				LinearLayout ll_lock = (LinearLayout) myview
						.findViewById(R.id.ll_lock);
				LinearLayout ll_class = (LinearLayout) myview
						.findViewById(R.id.ll_class);
				LinearLayout lv_star = (LinearLayout) myview
						.findViewById(R.id.lv_star);

				menu_btn_hard.setText(classlist.get(0)[position]);
				int star = starList.get(0)[position];

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// The star icon is 13 dp on each side, converted to pixels for this device.
				params.width = DensityUtil.dip2px(mContext, 13.0f);
				params.height = DensityUtil.dip2px(mContext, 13.0f);
				// A value below 2 still shows one star. Otherwise star / 2 stars appear, rounded
				// down: 5 gives 2 and 6 gives 3.
				if (star < 2) {
					ImageView imageView = new ImageView(mContext);
					imageView.setImageResource(R.drawable.star1);
					imageView.setLayoutParams(params);
					lv_star.addView(imageView);
				} else {
					for (int i = 1; i <= star / 2; i++) {
						ImageView imageView = new ImageView(mContext);
						imageView.setImageResource(R.drawable.star1);
						imageView.setLayoutParams(params);
						lv_star.addView(imageView);
					}
				}

				// Uses the same unlock rule as the challenge click handler. A record unlocks its
				// own position and the next one by hiding the lock layout.
				for (final AnswerInfoBean answerInfo : list) {
					if (position == Integer.parseInt(answerInfo.getC_id())) {
						menu_btn_hard.setVisibility(View.VISIBLE);
						ll_lock.setVisibility(View.GONE);
					} else if (position == Integer.parseInt(answerInfo.getC_id()) + 1) {
						menu_btn_hard.setVisibility(View.VISIBLE);
						ll_lock.setVisibility(View.GONE);
					}
				}
				// The first level is unlocked even when no records exist.
				if (position == 0) {
					menu_btn_hard.setVisibility(View.VISIBLE);
					ll_lock.setVisibility(View.GONE);
				}
				// A cell that is still locked hides its class layout, so only the lock shows.
				if (ll_lock.getVisibility() == View.VISIBLE) {
					ll_class.setVisibility(View.GONE);
				}

			}
			return myview;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button and the system back key both reopen AdvanceActivity with the current
		// mode and close this screen.
		case R.id.ib_back:
			Intent intentAdvance = new Intent(OneClassActivity.this,
					AdvanceActivity.class);
			intentAdvance.putExtra("模式", mode);
			startActivity(intentAdvance);
			finish();
			break;
		}

	}

	// 重写返回键
	@Override
	public void onBackPressed() {
		Intent intentAdvance = new Intent(OneClassActivity.this,
				AdvanceActivity.class);
		intentAdvance.putExtra("模式", mode);
		startActivity(intentAdvance);
		finish();
	}

	@Override
	protected void initPageStart() {
		// Reports the start and end of this page to Umeng analytics under the screen's name.
		MobclickAgent.onPageStart("OneClassActivity");
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("OneClassActivity");

	}

}
