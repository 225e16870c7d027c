/*
 * Shows the result of one finished round of items, built from the counts and total seconds passed
 * as extras, and decides whether the round passed. onCreate reads the extras before initView and
 * initData, which both branch on mode and the counts. A pass means at least 20 right in under 1800
 * seconds. It is written through MySQLiteOpenHelperDao when the user leaves by the system back
 * key, the back button or continue, and the section's class list screen then opens. Again reopens
 * the item screen for the same section and item. Share renders the shown result into an off-screen
 * layout for ShareUtil.
 */
package com.dralenex.chantoutresult.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.bean.AnswerInfoBean;
import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.dao.MySQLiteOpenHelperDao;
import com.dralenex.chantoutresult.utils.ArithUtils;
import com.dralenex.chantoutresult.utils.LogUtils;
import com.dralenex.chantoutresult.utils.ShareUtil;
import com.dralenex.chantoutresult.utils.StringUtils;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/** 答案显示页面类
*  */
public class AnswerInfo extends BaseActivity implements View.OnClickListener{

	private TextView tv_score, tv_info, tv_right, tv_wrong, tv_time, tv_itemtime,tv_consequence;
	private Button bt_again, bt_continue ;
	private ImageView imageView ;
	private ImageButton ib_back, ibtn_share;
	private int answerRight;
	private int times;
	/**
	 * Index of the item within its section; it becomes the record id as text and indexes
	 * classlist.get(classitem) for the analytics title.
	 */
	private int item;
	private int answerWrong;
	private int mode;
	/**
	 * Starts true and is cleared by setBack when a record for this section and item already
	 * exists, which stops a second insert.
	 */
	private Boolean dao = true;
	private int time;
	/**
	 * Section index; the navigation branches handle 0 to 4, and it picks the name from classnames
	 * or exerciseClassnames.
	 */
	private int classitem;
	private String[] classnames;
	private String[] exerciseClassnames;
	private List<String[]> classlist;
	ShareUtil shareUtil;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answer_info);
		ClassInfo classInfo=new ClassInfo();
		classnames = classInfo.getClassnames();
		exerciseClassnames = classInfo.getExerciseClassnames();
		classlist = classInfo.getList();
		Intent intent =getIntent();
		Bundle bundle = intent.getExtras();
		// getInt yields 0 for a missing key, so a missing 点击条目ID or 年级条目ID selects the first item
		// or section.
		item = bundle.getInt("点击条目ID");
		classitem = bundle.getInt("年级条目ID");
		answerRight = bundle.getInt("AnswerRight");
		answerWrong = bundle.getInt("AnswerWrong");
		times = bundle.getInt("总共用时");
		mode = bundle.getInt("模式");
		LogUtils.v("得到的模式是"+mode);
		// time drives the pass test and the shown texts; times is sent unchanged in the analytics
		// event.
		time=times;
		initView();
		initData();
	}
	private void initView(){
		tv_score =(TextView) findViewById(R.id.tv_score);
		tv_info =(TextView) findViewById(R.id.tv_info);
		imageView =(ImageView) findViewById(R.id.imageView);
		tv_right =(TextView) findViewById(R.id.tv_right);
		tv_wrong =(TextView) findViewById(R.id.tv_wrong);
		tv_time =(TextView) findViewById(R.id.tv_time);
		tv_itemtime =(TextView) findViewById(R.id.tv_itemtime);
		bt_again =(Button) findViewById(R.id.bt_again);
		bt_again.setOnClickListener(this);
		bt_continue =(Button) findViewById(R.id.bt_continue);
		bt_continue.setOnClickListener(this);
		tv_consequence =(TextView)findViewById(R.id.tv_consequence);
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		ib_back.setOnClickListener(this);
		if(mode==1){
			tv_consequence.setText("练习结果");
		}else{
			tv_consequence.setText("闯关结果");
		}
		ibtn_share=(ImageButton)findViewById(R.id.ibtn_share);
		ibtn_share.setOnClickListener(this);
		StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.colorgreen));
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		// Four points per right answer, so 25 right shows 100.
		tv_score.setText(""+answerRight*4);
		// A pass needs at least 20 right in under 1800 seconds; from 1800 seconds on the time-out
		// text shows.
		if(answerRight>=20&&time<1800){
			if(mode==1){
				tv_consequence.setText("练习结果");
				tv_info.setText("恭喜你完成练习!");
				bt_again.setText("重新练习");
				bt_continue.setText("继续练习");
				imageView.setImageResource(R.drawable.bg_perfect);
				LogUtils.v("走到练习");
			}else{
				tv_consequence.setText("闯关结果");
				tv_info.setText("恭喜你完成闯关!");
				imageView.setImageResource(R.drawable.bg_perfect);
			}
		}else if(time>=1800){
          if(mode==1){
        	  tv_consequence.setText("练习结果");
				tv_info.setText("好遗憾啊,\n时间到了,再试试吧!");
				imageView.setImageResource(R.drawable.img_wrong);
          }else{
        	  tv_consequence.setText("闯关结果");
				tv_info.setText("好遗憾啊,\n时间到了,再试试吧!");
				imageView.setImageResource(R.drawable.img_wrong);
          }
		}else{
          if(mode==1){
        	  tv_consequence.setText("练习结果");
				tv_info.setText("好遗憾啊,\n没能完成练习!");
				imageView.setImageResource(R.drawable.img_wrong);
          }else{
        	  tv_consequence.setText("闯关结果");
				tv_info.setText("好遗憾啊,\n没能完成闯关!");
				imageView.setImageResource(R.drawable.img_wrong);
          }
		}
		tv_right.setText("答对"+answerRight+"题");
		tv_time.setText("用时"+time+"秒");
		tv_wrong.setText("答错"+answerWrong+"题");
		// Total seconds divided by all answered items through ArithUtils.div with 1 as its last
		// argument, then StringUtils.getTrimZero on the float text; 300 seconds with 20 right and
		// 5 wrong divides by 25.
		tv_itemtime.setText("平均每题用时"+StringUtils.getTrimZero(Float.toString(ArithUtils.div(time,(answerRight+answerWrong),1)))+"秒");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
		// Continue and the top back button take the same path as the system back key, so a pass is
		// recorded whichever one is used.
		case R.id.bt_continue:
			setBack();
			break;
		case R.id.ibtn_share:  
			getShare();
            break;
		case R.id.bt_again:
			// In either mode the section index picks the item activity, which gets the same item,
			// section and mode so the round restarts.
			if(mode==1){
				if(classitem==0){
					startMyActivity(OneClassItem.class);
				}
				if(classitem==1){
					startMyActivity(TwoClassItem.class);
				}
				if(classitem==2){
					startMyActivity(ThreeClassItem.class);
				}
				if(classitem==3){
					startMyActivity(FourClassItem.class);
				}
				if(classitem==4){
					startMyActivity(FiveClassItem.class);
				}
			}else{
				if(classitem==0){
					startMyActivity(OneClassItem.class);
				}
				if(classitem==1){
					startMyActivity(TwoClassItem.class);
				}
				if(classitem==2){
					startMyActivity(ThreeClassItem.class);
				}
				if(classitem==3){
					startMyActivity(FourClassItem.class);
				}
				if(classitem==4){
					startMyActivity(FiveClassItem.class);
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Copies the texts already on screen into a separate share layout, so initData must have run
	 * first.
	 */
	private void getShare(){
		//实例化分享页面
		shareUtil = new ShareUtil(this);
		//设置要分享页面的参数
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;
		View inflate = View.inflate(this, R.layout.share_answer_info, null);
		TextView tv_score =(TextView) inflate.findViewById(R.id.tv_score);
		TextView tv_info =(TextView) inflate.findViewById(R.id.tv_info);
		ImageView imageView =(ImageView) inflate.findViewById(R.id.imageView);
		TextView tv_right =(TextView) inflate.findViewById(R.id.tv_right);
		TextView tv_wrong =(TextView) inflate.findViewById(R.id.tv_wrong);
		TextView tv_time =(TextView) inflate.findViewById(R.id.tv_time);
		TextView tv_itemtime =(TextView) inflate.findViewById(R.id.tv_itemtime);
		tv_score.setText(this.tv_score.getText());
		tv_info.setText(this.tv_info.getText());
		tv_right.setText(this.tv_right.getText());
		tv_wrong.setText(this.tv_wrong.getText());
		tv_time.setText(this.tv_time.getText());
		tv_itemtime.setText(this.tv_itemtime.getText());
		// Both pass messages contain 恭喜 and neither failure message does, so this picks the same
		// image that initData chose.
		if (tv_info.getText().toString().indexOf("恭喜")>=0){
			imageView.setImageResource(R.drawable.bg_perfect);
		}else {
			imageView.setImageResource(R.drawable.img_wrong);
		}
		inflate.layout(0, 0, width, height);
		// The inflated view is never attached to a window, so it has no size until measured with
		// exact screen-size specs and laid out; getImg then receives a view with the screen's
		// dimensions.
		int widthMeasureSpec=View.MeasureSpec.makeMeasureSpec(width,View.MeasureSpec.EXACTLY);
		int heightMeasureSpec=View.MeasureSpec.makeMeasureSpec(height,View.MeasureSpec.EXACTLY);
		inflate.measure(widthMeasureSpec,heightMeasureSpec);
		inflate.layout(0, 0, inflate.getMeasuredWidth(), inflate.getMeasuredHeight());
		//开启分享页面
		shareUtil.shareImg(shareUtil.getImg(inflate));
	}
	
	/**点击返回键的操作
	*/
	private void setBack(){
		// Before navigating, a passing round is recorded unless the DAO already returns a row with
		// this section name and the item index as text; item 3, for example, is matched and stored
		// as "3".
		MySQLiteOpenHelperDao mySQLiteOpenHelperDao =new MySQLiteOpenHelperDao();
		// Mode 1 keys records by exerciseClassnames and other modes by classnames;
		// AdvanceActivity's mode 2 progress queries the same classnames strings.
		if(mode==1){
			List<AnswerInfoBean> list = mySQLiteOpenHelperDao.query(exerciseClassnames[classitem]);//查询题库
			for (AnswerInfoBean bean:list) {
				if(bean.getA_class().equals(exerciseClassnames[classitem])&&bean.getC_id().equals(""+item)){
					dao=false;//查询题库中是否有成绩已达标的题目,若有则返回false,数据库就不在添加记录
				}
			}
			if(dao){
				// Same pass rule as initData, so a result is stored only if it was shown as
				// passed.
				if(answerRight>=20 && time < 1800){
					mySQLiteOpenHelperDao.add(exerciseClassnames[classitem], ""+item);//添加作答记录数据库
				}
			}
			if(classitem==0){
				Intent intent = new Intent(this, OneClassActivity.class);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==1){
				Intent intent = new Intent(this, TwoClassActivity.class);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==2){
				Intent intent = new Intent(this, ThreeClassActivity.class);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==3){
				Intent intent = new Intent(this, FourClassActivity.class);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==4){
				Intent intent = new Intent(this, FiveClassActivity.class);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			
		}else{
			List<AnswerInfoBean> list = mySQLiteOpenHelperDao.query(classnames[classitem]);//查询题库
			for (AnswerInfoBean bean:list) {
				if(bean.getA_class().equals(classnames[classitem])&&bean.getC_id().equals(""+item)){
					dao=false;//查询题库中是否有成绩已达标的题目,若有则返回false,数据库就不在添加记录
				}
			}
			if(dao){
				if(answerRight>=20 && time < 1800){
					mySQLiteOpenHelperDao.add(classnames[classitem], ""+item);//添加作答记录数据库
				}
			}
			// Unlike the mode 1 branch, this one also passes the section index to the class
			// screen.
			if(classitem==0){
				Intent intent = new Intent(this, OneClassActivity.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==1){
				Intent intent = new Intent(this, TwoClassActivity.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==2){
				Intent intent = new Intent(this, ThreeClassActivity.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==3){
				Intent intent = new Intent(this, FourClassActivity.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
			if(classitem==4){
				Intent intent = new Intent(this, FiveClassActivity.class);
				intent.putExtra("年级条目ID", classitem);
				intent.putExtra("模式", mode);
				startActivity(intent);
				this.finish();
			}
		}
	}
	/**
	 * 数据传递到新的页面
	 */
	private void startMyActivity(Class<?> cls){
		// Passing item, section and mode lets the item screen rebuild the same round; finishing
		// this screen keeps back from there from returning to an old result.
		Intent intent = new Intent(this, cls);
		intent.putExtra("点击条目ID", item);
		intent.putExtra("年级条目ID", classitem);
		intent.putExtra("模式", mode);
		startActivity(intent);
		this.finish();
	}

	@Override
	public void onBackPressed() {
		setBack();
	}
	
	@Override
	protected void initPageStart() {
		MobclickAgent.onPageStart("AnswerInfo");
		HashMap<String, String> map = new HashMap<>();
		// One answerReport event carries the section name, the item title passed through
		// StringUtils.getTrimSpace, the total seconds as float text (95 becomes "95.0"), and the
		// right and wrong counts.
		map.put("class",classnames[classitem]);
		map.put("title",StringUtils.getTrimSpace(classlist.get(classitem)[item]));
		map.put("times",Float.toString(times));
		map.put("answerRight",""+answerRight);
		map.put("answerWrong",""+answerWrong);
		MobclickAgent.onEvent(this, "answerReport", map);
	}

	@Override
	protected void initPageEnd() {
		MobclickAgent.onPageEnd("AnswerInfo");
	}
}
