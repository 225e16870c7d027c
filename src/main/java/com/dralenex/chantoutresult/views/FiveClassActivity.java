/*
 * Lists the courses of the grade at index 4 in a grid and opens the chosen course's item screen.
 * onCreate reads the mode from the Intent, loads the ClassInfo tables and queries stored answer
 * records for this grade's course name and exercise name, then sets up the grid. In mode 1 every
 * exercise is clickable and finished ones are marked. In mode 2 a course is open only if it is the
 * first, already answered, or directly after an answered one, and the adapter and the click
 * handler apply the same rule. Back from either mode opens AdvanceActivity with the mode.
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

public class FiveClassActivity extends BaseActivity implements View.OnClickListener {
	private GridView lv_twoclassitem;
	private List<String[]> classlist;  //课程列表
	private String[] classnames;
	/**
	 * Answer records for the grade's course name (mode 2 unlocking) and for its exercise name
	 * (mode 1 finish marks); each getC_id is parsed as an int course index, so a non-numeric id
	 * throws NumberFormatException.
	 */
	private List<AnswerInfoBean> list;
	private List<AnswerInfoBean> exerciselist;
	private List<int[]> starList;
	private List<String[]> exerciseClassList;
	private String[] exerciseClassnames;
	private int mode; //模式
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_five_class);
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras must be present; a missing mode reads as 0, which sets no adapter at all.
		mode =bundle. getInt("模式");
		ClassInfo classInfo=new ClassInfo();
		classlist = classInfo.getList();
		exerciseClassList = classInfo.getExerciseList();
		classnames = classInfo.getClassnames();
		starList = classInfo.getStarList();
		exerciseClassnames = classInfo.getExerciseClassnames();
		MySQLiteOpenHelperDao mySQLiteOpenHelperDao=new MySQLiteOpenHelperDao();
        // Grade index 4 is fixed throughout this screen, both for these queries and for the
        // ClassInfo rows the adapter reads.
        list = mySQLiteOpenHelperDao.query(classnames[4]);
		exerciselist = mySQLiteOpenHelperDao.query(exerciseClassnames[4]);
		initView();
		initData();
		
	}
	private void initData() {
		findViewById(R.id.ib_back).setOnClickListener(this);
	// Modes 1 and 2 differ in row layout and in which clicks are accepted.
	if(mode==1){
		exercise();
    }
	if(mode==2){
		advance();
    }
		
	}
	private void initView() {
		lv_twoclassitem = (GridView) findViewById(R.id.gv_class);
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.colorgreen));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			// Back always opens AdvanceActivity, whatever screen came before, carrying the mode,
			// and finishes this one.
			Intent intent = new Intent(this, AdvanceActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
			break;

		default:
			break;

		}
	}
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, AdvanceActivity.class);
		intent.putExtra("模式", mode);
		startActivity(intent);
		finish();
	}

	private void exercise() {
		lv_twoclassitem.setAdapter(new TwoClassAdapter(this));
		// Posted 500 ms after the adapter is attached, this moves touch focus to the grid and
		// selects the first item.
		lv_twoclassitem.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_twoclassitem.requestFocusFromTouch();
				lv_twoclassitem.setSelection(0);
			}
		}, 500);
		lv_twoclassitem
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView,
											View view, int i, long l) {
						// Every position opens FiveClassItem with grade 4, the clicked position
						// and the mode, and this screen finishes.
						Intent intent = new Intent(UIUtils.getContext(),
								FiveClassItem.class);
						intent.putExtra("年级条目ID", 4);
						intent.putExtra("点击条目ID", i);
						intent.putExtra("模式", mode);
						startActivity(intent);
						finish();

					}
				});
	}

	private void advance() {
		lv_twoclassitem.setAdapter(new TwoClassAdapter(this));
		lv_twoclassitem.postDelayed(new Runnable() {
			@Override
			public void run() {
				lv_twoclassitem.requestFocusFromTouch();
				lv_twoclassitem.setSelection(0);
			}
		}, 500);
		lv_twoclassitem
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> adapterView,
											View view, int i, long l) {
						// The first course is always open.
						if (i == 0) {
							Intent intent = new Intent(UIUtils.getContext(),
									FiveClassItem.class);
							intent.putExtra("点击条目ID", i);
							intent.putExtra("年级条目ID", 4);
							intent.putExtra("模式", mode);
							startActivity(intent);
							finish();
							return;
						}
						// Any other click is accepted only when some record's c_id equals the
						// position or is one below it; for example, records with c_id 2 allow
						// positions 0, 2 and 3, while a click on position 5 does nothing.
						for (AnswerInfoBean answerInfo : list) {
							if (i == Integer.parseInt(answerInfo.getC_id())
									|| i == Integer.parseInt(answerInfo
									.getC_id()) + 1 || i == 0) {
								Intent intent = new Intent(UIUtils.getContext(),
										FiveClassItem.class);
								intent.putExtra("点击条目ID", i);
								intent.putExtra("年级条目ID", 4);
								intent.putExtra("模式", mode);
								startActivity(intent);
								finish();
								return;
							}

						}
					}
				});
	}
	@Override
	protected void initPageStart() {
		MobclickAgent.onPageStart("FiveClassActivity");
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("FiveClassActivity");
	}
	class TwoClassAdapter extends BaseAdapter {
		Context mContext;
		public TwoClassAdapter(Context context) {
			mContext = context;
		}

		/**
		 * One cell per course name in grade 4's row; the click handlers work from the position, so
		 * getItem is not consulted.
		 */
		@Override
		public int getCount() {
			return classlist.get(4).length;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// A new row view is inflated on every call and the recycled view argument is ignored,
			// so stars and lock state never carry over between positions.
			ImageView iv_star1 = null;
			View myview = null;
			if(mode == 1){

				myview = View.inflate(UIUtils.getContext(),
						R.layout.oneclass_item, null);
				TextView menu_btn_name = (TextView) myview.findViewById(R.id.menu_btn_name);
				TextView menu_btn_hard = (TextView) myview.findViewById(R.id.menu_btn_hard);
				ImageView iv_finsh = (ImageView) myview.findViewById(R.id.iv_finsh);
				// The label is the 1-based position, while the finish mark shows when any exercise
				// record's c_id equals the 0-based position.
				menu_btn_hard.setText(exerciseClassList.get(4)[i]);
				menu_btn_name.setText("" + (i + 1));
				for (AnswerInfoBean answerInfo : exerciselist) {
					if (i == Integer.parseInt(answerInfo.getC_id())) {
						iv_finsh.setVisibility(View.VISIBLE);
					}
				}
			}
			if(mode == 2){
				myview = View.inflate(UIUtils.getContext(),
						R.layout.twoclass_item, null);
				TextView menu_btn_hard = (TextView) myview.findViewById(R.id.menu_btn_hard);
				LinearLayout ll_lock = (LinearLayout) myview.findViewById(R.id.ll_lock);
				LinearLayout ll_class = (LinearLayout) myview.findViewById(R.id.ll_class);
				LinearLayout lv_star = (LinearLayout) myview.findViewById(R.id.lv_star);
				menu_btn_hard.setText(classlist.get(4)[i]);
				// Mode 2 draws star/2 star1 images but at least one: a rating of 0 or 1 gives one
				// star, 4 or 5 gives two.
				int star = starList.get(4)[i];
				//加载图层
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.width = DensityUtil.dip2px(mContext, 13);
				params.height = DensityUtil.dip2px(mContext, 13);
				if (star < 2) {
					iv_star1 = new ImageView(mContext);
					iv_star1.setImageResource(R.drawable.star1);
					iv_star1.setLayoutParams(params);
					lv_star.addView(iv_star1);
				} else {
					for (int j = 1; j <= star / 2; j++) {
						iv_star1 = new ImageView(mContext);
						iv_star1.setImageResource(R.drawable.star1);
						iv_star1.setLayoutParams(params);
						lv_star.addView(iv_star1);
					}
				}
				// A row is unlocked when a course record has this index or the index just before
				// it, the same rule advance() uses for clicks.
				for (AnswerInfoBean answerInfo : list) {
					if (i == Integer.parseInt(answerInfo.getC_id())) {
						menu_btn_hard.setVisibility(View.VISIBLE);
						ll_lock.setVisibility(View.GONE);
					} else if (i == Integer.parseInt(answerInfo.getC_id()) + 1) {
						menu_btn_hard.setVisibility(View.VISIBLE);
						ll_lock.setVisibility(View.GONE);
					}
				}

				if (i == 0) {
					menu_btn_hard.setVisibility(View.VISIBLE);
					ll_lock.setVisibility(View.GONE);
				}
				// A row that still shows the lock overlay hides its course block, so only the lock
				// is seen.
				if (ll_lock.getVisibility()==View.VISIBLE) {
					ll_class.setVisibility(View.GONE);
				}
			}


			return myview;
		}
	}
}
