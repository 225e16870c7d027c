/*
 * Shows one grade's lessons in a grid, in one of two modes read from the launching intent: mode 1
 * lists exercise lessons with a finished mark, and mode 2 lists advance lessons with star ratings
 * and a lock. Lesson texts and stars come from ClassInfo (always row 3), and finished records come
 * from MySQLiteOpenHelperDao, all loaded once in onCreate. The inner FourClassAdapter reads those
 * outer fields directly, so it is only built after they are filled. Tapping a cell opens
 * FourClassItem with the row, position and mode. Going back opens AdvanceActivity with the same
 * mode.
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
import com.dralenex.chantoutresult.utils.LogUtils;
import com.dralenex.chantoutresult.utils.UIUtils;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class FourClassActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid that exercise() or advance() fills with a FourClassAdapter.
     */
    private GridView lv_twoclassitem;
    private String[] classnames;
    /**
     * Each list holds one array per row; this screen reads only index 3 of classlist,
     * exerciseClassList and starList.
     */
    private List<String[]> classlist;
    private List<String[]> exerciseClassList;
    private String[] exerciseClassnames;
    private List<int[]> starList;
    private int mode;
    /**
     * Finished records for the advance lessons; drives unlocking in both the adapter and the
     * advance click handler.
     */
    private List<AnswerInfoBean> list;
    private List<AnswerInfoBean> exerciselist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_class);

        Intent intent = getIntent();
        // getInt returns 0 when the key is absent, and 0 matches neither branch in initData.
        mode = intent.getExtras().getInt("模式");//模式标记

        //获取课程内容列表
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        exerciseClassList = classInfo.getExerciseList();
        starList = classInfo.getStarList();
        classnames = classInfo.getClassnames();
        exerciseClassnames = classInfo.getExerciseClassnames();

        MySQLiteOpenHelperDao mySQLiteOpenHelperDao = new MySQLiteOpenHelperDao();
        // Both queries use the name at index 3 so the records match the lessons shown;
        // exerciselist only drives the finished marks in mode 1.
        list = mySQLiteOpenHelperDao.query(classnames[3]);//获取已完成列表
        exerciselist = mySQLiteOpenHelperDao.query(exerciseClassnames[3]);

        // initView must run first, because initData's exercise() and advance() set the adapter on
        // the grid that initView looks up.
        initView();
        initData();
    }

    //返回按钮及按模式初始化列表
    private void initData() {
        View ib_backMenu = findViewById(R.id.ib_back);
        ib_backMenu.setOnClickListener(this);

        // Any mode other than 1 or 2 leaves the grid with no adapter and no click handler.
        if (mode==1) {
            exercise();
        }
        if (mode==2) {
            advance();
        }

    }

    private void initView() {
        lv_twoclassitem = (GridView) findViewById(R.id.gv_class);

        StatusBarCompat.setStatusBarColor(this,getResources().getColor(R.color.colorgreen));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Starts AdvanceActivity with the current mode and finishes, so this screen is not
            // left on the back stack; onBackPressed does the same.
            case R.id.ib_back:
                Intent intentAdvance = new Intent(this, AdvanceActivity.class);
                intentAdvance.putExtra("模式", mode);
                startActivity(intentAdvance);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intentAdvance = new Intent(this, AdvanceActivity.class);
        intentAdvance.putExtra("模式", mode);
        startActivity(intentAdvance);
        finish();
    }

    /**
     * Inner class so getView can read mode, the lesson arrays and the finished lists of the
     * enclosing activity.
     */
    class FourClassAdapter extends BaseAdapter {

        Context mContext;

        public FourClassAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Both modes size the grid by classlist row 3, so in mode 1 exerciseClassList row 3 is
            // indexed by the same positions.
            return classlist.get(3).length;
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
            // Stays null if mode is neither 1 nor 2.
            View myview = null;
            if (mode== 1) {
                myview = View.inflate(UIUtils.getContext(), R.layout.oneclass_item, null);
                TextView menu_btn_name = (TextView) myview.findViewById(R.id.menu_btn_name);
                TextView menu_btn_hard = (TextView) myview.findViewById(R.id.menu_btn_hard);
                final ImageView iv_finsh = (ImageView) myview.findViewById(R.id.iv_finsh);

                menu_btn_hard.setText(exerciseClassList.get(3)[i]);
                // Label is 1-based: position 0 shows "1".
                menu_btn_name.setText(i + 1 + "");

                // The mark appears if any record's c_id parses to this position; Integer.parseInt
                // throws NumberFormatException on a non-numeric id.
                for (AnswerInfoBean answerInfo : exerciselist) {
                    if (i == Integer.parseInt(answerInfo.getC_id())) {
                        iv_finsh.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (mode == 2) {
                myview = View.inflate(UIUtils.getContext(), R.layout.twoclass_item, null);
                final TextView menu_btn_hard = (TextView) myview.findViewById(R.id.menu_btn_hard);
                LinearLayout ll_lock = (LinearLayout) myview.findViewById(R.id.ll_lock);
                final LinearLayout ll_class = (LinearLayout) myview.findViewById(R.id.ll_class);
                LinearLayout lv_star = (LinearLayout) myview.findViewById(R.id.lv_star);

                menu_btn_hard.setText(classlist.get(3)[i]);
                int star = starList.get(3)[i];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                        .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Each star icon is a 13 dp square, converted to pixels for this context.
                params.width = DensityUtil.dip2px(mContext, 13);
                params.height = DensityUtil.dip2px(mContext, 13);

                // Values below 2 still show one star; otherwise star / 2 icons are added, e.g. 5
                // gives 2 and 6 gives 3.
                if (star < 2) {
                    ImageView imageView = new ImageView(mContext);
                    imageView.setImageResource(R.drawable.star1);
                    imageView.setLayoutParams(params);
                    lv_star.addView(imageView);
                } else {
                    for (int j = 1; j <= star / 2; j++) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setImageResource(R.drawable.star1);
                        imageView.setLayoutParams(params);
                        lv_star.addView(imageView);
                    }
                }

                // A cell unlocks when a finished record has this position or the position just
                // before it, e.g. finished ids "0" and "1" unlock positions 0, 1 and 2.
                for (AnswerInfoBean answerInfo : list) {
                    if (i == Integer.parseInt(answerInfo.getC_id())) {
                        menu_btn_hard.setVisibility(View.VISIBLE);
                        ll_lock.setVisibility(View.GONE);

                    } else if (i == Integer.parseInt(answerInfo.getC_id()) + 1) {
                        menu_btn_hard.setVisibility(View.VISIBLE);
                        ll_lock.setVisibility(View.GONE);
                    }
                }
                // The first lesson is always open, even with no finished records.
                if (i == 0) {
                    menu_btn_hard.setVisibility(View.VISIBLE);
                    ll_lock.setVisibility(View.GONE);
                }
                // Checked after every unlock rule, so only cells still locked hide their lesson
                // block.
                if (ll_lock.getVisibility()==View.VISIBLE){
                    ll_class.setVisibility(View.GONE);
                }
            }
            return myview;
        }
    }

    private void exercise() {
        lv_twoclassitem.setAdapter(new FourClassAdapter(this));

        // Waits 500 ms so the grid has items before it takes touch focus and scrolls to the first
        // row.
        lv_twoclassitem.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 指定移动到列表的某一行
                lv_twoclassitem.requestFocusFromTouch();
                lv_twoclassitem.setSelection(0);// 指定移动到第一行
            }
        }, 500);
        LogUtils.v("是否执行到??????????????????????");

        lv_twoclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(UIUtils.getContext(), FourClassItem.class);
                // FourClassItem gets row 3, the tapped position and the mode, and this screen
                // finishes.
                intent.putExtra("年级条目ID", 3);

                intent.putExtra("点击条目ID", i);
                intent.putExtra("模式", mode);
                LogUtils.v("是否执行到??????????????????????");
                startActivity(intent);
                finish();
            }
        });
    }

    private void advance() {
        lv_twoclassitem.setAdapter(new FourClassAdapter(this));

        // Same 500 ms delayed focus and scroll to the first row as in exercise().
        lv_twoclassitem.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 指定移动到列表的某一行
                lv_twoclassitem.requestFocusFromTouch();
                lv_twoclassitem.setSelection(0);// 指定移动到第一行
            }
        }, 500);

        lv_twoclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 opens at once, because it is unlocked even when list is empty.
                if (i == 0) {
                    Intent intent = new Intent(UIUtils.getContext(), FourClassItem.class);
                    intent.putExtra("点击条目ID", i);
                    intent.putExtra("年级条目ID", 3);
                    intent.putExtra("模式", mode);
                    startActivity(intent);
                    finish();
                    return;
                }
                // 只有已完成的条目及其下一条可以进入
                for (AnswerInfoBean answerInfo : list) {
                    if (i == Integer.parseInt(answerInfo.getC_id()) || i == Integer.parseInt(answerInfo.getC_id
                            ()) + 1 || i == 0) {
                        Intent intent = new Intent(UIUtils.getContext(), FourClassItem.class);
                        intent.putExtra("点击条目ID", i);
                        intent.putExtra("年级条目ID", 3);
                        intent.putExtra("模式", mode);
                        startActivity(intent);
                        finish();
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void initPageStart() {
        // Reports this screen's start and end to Umeng analytics under the class name.
        MobclickAgent.onPageStart("FourClassActivity");
    }

    @Override
    protected void initPageEnd() {
        MobclickAgent.onPageEnd("FourClassActivity");

    }
}
