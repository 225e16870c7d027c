/*
 * Shows the details of one course picked from a grade list and sends the user onward. onCreate
 * loads the ClassInfo tables and reads the grade index, course index and mode from the launching
 * Intent. It binds the views before filling them. In mode 1 the title joins the course and
 * exercise names and the star row is hidden; in mode 2 the difficulty is drawn as star images. The
 * start button opens the per-grade item screen and back opens the per-grade list screen, both
 * chosen by grade index 0 to 4, passing the mode along and finishing this screen.
 */
package com.dralenex.chantoutresult.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.utils.DensityUtil;
import com.dralenex.chantoutresult.utils.LogUtils;
import com.dralenex.chantoutresult.utils.StringUtils;
import com.dralenex.chantoutresult.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 难度课程界面
 */
public class DifficultyshowActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Each ClassInfo table is indexed first by grade (classitem) and then by course (item), so
	 * both indices must be in range for every table read in initData.
	 */
	private List<String[]> classlist; // 课程详情信息
	private TextView tv_classname;// 年级名称
	private LinearLayout lv_star; //难度系数
	private Button bt_beginanswer;// 开始做题
	private String[] classnames;// 年级信息
	private ImageButton ib_back;  //返回button
	/**
	 * item, mode and classitem come only from the launching Intent extras, and the same keys are
	 * written again when navigating onward.
	 */
	private int item;              //点击条目ID
	private int mode; //模式
	private int classitem; //点击年级ID
	private TextView tv_pass;
	private TextView tv_title;
	private List<String[]> exerciseList;
	private List<int[]> starList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_difficultyshow);
		ClassInfo classInfo=new ClassInfo();
		classlist = classInfo.getList();
		exerciseList = classInfo.getExerciseList();
		classnames = classInfo.getClassnames();
		starList = classInfo.getStarList();

		// getExtras must return a Bundle here; a missing int key reads as 0, which selects the
		// first grade and first course.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		item = bundle.getInt("点击条目ID");
		classitem = bundle.getInt("年级条目ID");
		mode =bundle. getInt("模式");

		// initView must run first because initData uses every view field it assigns.
		initView();
		initData();
	}

	private void initData() {

		// A mode other than 1 or 2 leaves the title and star row as laid out, but still sets the
		// grade name and both listeners.
		if(mode == 1){
			//设置标题
			tv_title.setText( StringUtils.getTrimSpace(classlist.get(classitem)[item])  + "　"+ exerciseList.get(classitem)[item]);
            //隐藏难度布局
			lv_star.setVisibility(View.INVISIBLE);
		}else if(mode == 2){
			tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) );
			tv_pass.setText("难度系数:");
			// The rating is drawn as star/2 star1 images plus one star2 image when it is odd; for
			// example 5 gives two star1 and one star2, and 4 gives two star1 only.
			int star = starList.get(classitem)[item];
			//加载图层
			ImageView iv_star1 = null;
			ImageView iv_star2 = null;
			// One LayoutParams object sized 13 dp square is shared by all star images; the
			// explicit width and height replace MATCH_PARENT.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.width = DensityUtil.dip2px(this, 13);
			params.height = DensityUtil.dip2px(this, 13);
			for (int j = 1; j <= star / 2; j++) {
				iv_star1 = new ImageView(DifficultyshowActivity.this);
				iv_star1.setImageResource(R.drawable.star1);
				iv_star1.setLayoutParams(params);
				lv_star.addView(iv_star1);
			}
			// A negative odd rating leaves a remainder of -1, so no star2 is added for it.
			if (star % 2 == 1 ) {
				iv_star2 = new ImageView(DifficultyshowActivity.this);
				iv_star2.setImageResource(R.drawable.star2);
				iv_star2.setLayoutParams(params);
				lv_star.addView(iv_star2);
			}
		}
		tv_classname.setText(classnames[classitem]);
		bt_beginanswer.setOnClickListener(this);
		ib_back.setOnClickListener(this);
				
	}

	private void initView() {
		tv_pass = (TextView) findViewById(R.id.tv_pass);
		tv_classname = (TextView) findViewById(R.id.tv_classname);
		bt_beginanswer = (Button) findViewById(R.id.bt_beginanswer);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		lv_star = (LinearLayout) findViewById(R.id.lv_star);
		tv_title = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			back();
			break;
		case R.id.bt_beginanswer:
			// Each grade index opens its own item screen with the same three extras, so that
			// screen can rebuild the same selection; a grade index outside 0 to 4 does nothing and
			// this screen stays open.
			LogUtils.v("点击年级item=" + classitem);
			// 选择年级
			if (classitem == 0) {
				Intent intent = new Intent(UIUtils.getContext(),
						OneClassItem.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("点击条目ID", item);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();

			} else if (classitem == 1) {
				Intent intent = new Intent(UIUtils.getContext(),
						TwoClassItem.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("点击条目ID", item);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();

			} else if (classitem == 2) {
				Intent intent = new Intent(UIUtils.getContext(),
						ThreeClassItem.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("点击条目ID", item);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();

			} else if (classitem == 3) {
				Intent intent = new Intent(UIUtils.getContext(),
						FourClassItem.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("点击条目ID", item);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();

			} else if (classitem == 4) {
				Intent intent = new Intent(UIUtils.getContext(),
						FiveClassItem.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("点击条目ID", item);
				intent.putExtra("模式", mode);
				startActivity(intent);
				finish();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Opens the grade list that matches classitem, passing only the mode, then finishes; outside 0
	 * to 4 nothing happens.
	 */
	private void back() {
		// 选择年级
		if (classitem == 0) {
			Intent intent = new Intent(UIUtils.getContext(),
					OneClassActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
		} else if (classitem == 1) {
			Intent intent = new Intent(UIUtils.getContext(),
					TwoClassActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
		} else if (classitem == 2) {
			Intent intent = new Intent(UIUtils.getContext(),
					ThreeClassActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
		} else if (classitem == 3) {
			Intent intent = new Intent(UIUtils.getContext(),
					FourClassActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
		} else if (classitem == 4) {
			Intent intent = new Intent(UIUtils.getContext(),
					FiveClassActivity.class);
			intent.putExtra("模式", mode);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * System back uses the same explicit navigation, so the grade list is started again rather
	 * than simply revealed.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * These hooks report this page to MobclickAgent page tracking under a fixed name.
	 */
	@Override
	protected void initPageStart() {
		MobclickAgent.onPageStart("DifficultyshowActivity");
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("DifficultyshowActivity");
	}
}
