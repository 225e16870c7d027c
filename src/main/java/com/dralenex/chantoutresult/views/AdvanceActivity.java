/*
 * Shows a grid of the class sections from ClassInfo, each cell with a completion percentage, and
 * opens the chosen section's activity. The int extra "模式" is read in onCreate before the grid is
 * built. It selects both the progress query and the value passed on to the next screen. ClassInfo
 * supplies three parallel structures indexed by grid position: display names, exercise names, and
 * item arrays whose lengths are the denominators. Leaving, by the back button or the system back
 * key, starts MainActivity and finishes this activity.
 */
package com.dralenex.chantoutresult.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dralenex.chantoutresult.MainActivity;
import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.bean.AnswerInfoBean;
import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.dao.MySQLiteOpenHelperDao;
import com.dralenex.chantoutresult.utils.UIUtils;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 预科模块类
 *  */
public class AdvanceActivity extends BaseActivity implements View.OnClickListener{

	private GridView gv_class;
	private ImageButton ib_back;
	private String[] classnames;
	/**
	 * Parallel to classnames by position; these names key the mode 1 progress query.
	 */
	private String[] exerciseclassnames;
	private int mode;
	/**
	 * Item arrays per section; classlist.get(position).length is the total that each percentage is
	 * measured against.
	 */
	private List<String[]> classlist;
	MySQLiteOpenHelperDao mySQLiteOpenHelperDao=new MySQLiteOpenHelperDao();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advance);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Bundle.getInt returns 0 when the key is absent, and then neither percentage branch in
		// getView runs, leaving the layout's own text and progress.
		mode = bundle.getInt("模式");
		initView();
		ClassInfo classInfo=new ClassInfo();
		classlist = classInfo.getList();
		classnames = classInfo.getClassnames();
		exerciseclassnames = classInfo.getExerciseClassnames();
		// Must come after the ClassInfo assignments, because the adapter reads classnames and
		// classlist as soon as the grid draws its cells.
		initData();
	}

	/**
	 * 初始化UI界面
	 */
	private void initView(){
		gv_class = (GridView)findViewById(R.id.gv_class);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.colorgreen));
	}
    /**
     * 填充主界面数据
     */
	private void initData(){
		gv_class.setAdapter(new ClassAdapter());
		gv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
				// Positions 0 to 4 each open their own class activity with the same mode, and this
				// screen is finished so back from there does not return here.
				if (position==0) {
					Intent intent =new Intent(UIUtils.getContext(),OneClassActivity.class);
					intent.putExtra("模式", mode);
					startActivity(intent);
					AdvanceActivity.this.finish();
				}
				if (position==1) {
					Intent intent =new Intent(UIUtils.getContext(),TwoClassActivity.class);
					intent.putExtra("模式", mode);
					startActivity(intent);
					AdvanceActivity.this.finish();
				}
				if (position==2) {
					Intent intent =new Intent(UIUtils.getContext(),ThreeClassActivity.class);
					intent.putExtra("模式", mode);
					startActivity(intent);
					AdvanceActivity.this.finish();
				}
				if (position==3) {
					Intent intent =new Intent(UIUtils.getContext(),FourClassActivity.class);
					intent.putExtra("模式", mode);
					startActivity(intent);
					AdvanceActivity.this.finish();
				}
				if (position==4) {
					Intent intent =new Intent(UIUtils.getContext(),FiveClassActivity.class);
					intent.putExtra("模式", mode);
					startActivity(intent);
					AdvanceActivity.this.finish();
				}
			}
		});
	}
	/**
	 * GridView适配器
	 */
	private class ClassAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			// The cell count follows classnames, so classlist and exerciseclassnames need at least
			// as many entries for every position.
			return classnames.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call, and its progress is read from the database
			// each time the cell is drawn.
			View view =View.inflate(AdvanceActivity.this, R.layout.class_item, null);
			TextView tv_class=(TextView)view.findViewById(R.id.tv_class);
			tv_class.setText(classnames[position]);
			TextView tv_percent =(TextView)view.findViewById(R.id.tv_percent);
			if(mode==1){
				List<AnswerInfoBean> exerciselist = mySQLiteOpenHelperDao.queryexercise(exerciseclassnames[position]);
				double size = exerciselist.size();
				// Division is in double so the ratio is not truncated to 0 before scaling: 7
				// records over 20 items gives 0.35, shown as 35% with progress 35. The int cast
				// truncates, so 19 of 20 shows 95%.
				int i = (int) ((size / classlist.get(position).length)*100);
				tv_percent.setText(i+"%");
				ProgressBar pb_pb=(ProgressBar)view.findViewById(R.id.pb_pb);
				pb_pb.setProgress(i);  
			}
			if(mode==2){
				List<AnswerInfoBean> list = mySQLiteOpenHelperDao.query(classnames[position]);
				double size = list.size();
				int i = (int) ((size / classlist.get(position).length)*100);
				tv_percent.setText(i+"%");
				ProgressBar pb_pb=(ProgressBar)view.findViewById(R.id.pb_pb);
				pb_pb.setProgress(i);  
			}
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			Intent intentAdvance = new Intent(this, MainActivity.class);
			startActivity(intentAdvance);
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Same target as the back button, so the system back key also returns to MainActivity
		// instead of the previous screen.
		Intent intentAdvance = new Intent(this, MainActivity.class);
		startActivity(intentAdvance);
		this.finish();
	}

	@Override
	protected void initPageStart() {
		// Reports this screen to analytics under a fixed page name; initPageEnd closes it with the
		// same name.
		MobclickAgent.onPageStart("AdvanceActivity");
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("AdvanceActivity");
	}
}
