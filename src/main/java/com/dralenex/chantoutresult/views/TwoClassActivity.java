/*
 * Shows a grid of the entries at index 1 of the ClassInfo lists and opens TwoClassItem for a
 * tapped entry. onCreate reads the mode extra, copies the lists from ClassInfo and loads stored
 * answer records from MySQLiteOpenHelperDao for both name arrays. It then runs initView before
 * initData, because initData uses the grid that initView finds. Mode 1 shows exercise entries with
 * a finished mark and lets every cell open; mode 2 shows stars and a lock, and opens only cells
 * unlocked by a stored record. Both back paths return to AdvanceActivity with the same mode.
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

public class TwoClassActivity extends BaseActivity implements View.OnClickListener {

    private GridView lv_twoclassitem;
    /**
     * Read once in onCreate; 1 or 2 picks the exercise or advance behaviour in initData and
     * getView.
     */
    private int mode;
    /**
     * Only row 1 is used here, and its length sets the cell count in both modes.
     */
    private List<String[]> classlist;
    private List<String[]> exerciseClassList;
    /**
     * Row 1 holds one rating per position, which decides how many star images a mode 2 cell gets.
     */
    private List<int[]> starList;
    private String[] classnames;
    private String[] exerciseClassnames;
    /**
     * Records loaded for classnames[1]; their c_id values decide which mode 2 cells are unlocked.
     */
    private List<AnswerInfoBean> list;
    /**
     * Records loaded for exerciseClassnames[1]; a c_id equal to a position marks that mode 1 cell
     * finished.
     */
    private List<AnswerInfoBean> exerciselist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_class);
        Intent intent = getIntent();
        // getInt yields 0 when the key is absent, so neither branch in initData runs and no
        // adapter is set.
        mode = intent.getExtras().getInt("模式");
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        exerciseClassList = classInfo.getExerciseList();
        starList = classInfo.getStarList();
        classnames = classInfo.getClassnames();
        exerciseClassnames = classInfo.getExerciseClassnames();
        MySQLiteOpenHelperDao mySQLiteOpenHelperDao = new MySQLiteOpenHelperDao();
        list = mySQLiteOpenHelperDao.query(classnames[1]);
        exerciselist = mySQLiteOpenHelperDao.query(exerciseClassnames[1]);
        // initView must come first: initData and the adapter setup use lv_twoclassitem, which
        // initView assigns.
        initView();
        initData();
    }

    private void initData() {
        findViewById(R.id.ib_back).setOnClickListener(this);
        if (mode == 1){
            exercise();
        }
        if (mode == 2){
            advance();
        }
    }

    private void advance() {
        lv_twoclassitem.setAdapter(new TwoClassAdapter(this));
        // After 500 ms on the UI thread, the grid takes focus in touch mode and selects the first
        // cell.
        lv_twoclassitem.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_twoclassitem.requestFocusFromTouch();
                //然后指定条目下标选中
                lv_twoclassitem.setSelection(0);
            }
        },500);
        lv_twoclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Cell 0 always opens, even when no answer records are stored.
                if (position == 0) {
                    Intent intent = new Intent(UIUtils.getContext(), TwoClassItem.class);
                    intent.putExtra("点击条目ID", position);
                    intent.putExtra("年级条目ID", 1);
                    intent.putExtra("模式", mode);
                    startActivity(intent);
                    // finish keeps this screen off the back stack beneath TwoClassItem.
                    finish();
                    return;
                }
                for (AnswerInfoBean answerInfo : list
                        ) {
                    // Same unlock rule as getView: a record with c_id 3 opens cells 3 and 4.
                    // parseInt throws NumberFormatException on a non-numeric c_id.
                    if (position == Integer.parseInt(answerInfo.getC_id()) || position == Integer.parseInt(answerInfo.getC_id()) + 1 || position == 0) {
                        Intent intent = new Intent(UIUtils.getContext(), TwoClassItem.class);
                        intent.putExtra("点击条目ID", position);
                        intent.putExtra("年级条目ID", 1);
                        intent.putExtra("模式", mode);
                        startActivity(intent);
                        finish();
                        // break stops at the first matching record, so only one TwoClassItem is
                        // started per tap.
                        break;
                    }
                }
            }
        });
    }

    private void exercise() {
        lv_twoclassitem.setAdapter(new TwoClassAdapter(this));
        lv_twoclassitem.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_twoclassitem.requestFocusFromTouch();
                //然后指定条目下标选中
                lv_twoclassitem.setSelection(0);
            }
        },500);
        lv_twoclassitem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Mode 1 has no lock: every cell opens TwoClassItem with its position, the fixed
                // grade index 1 and the mode.
                Intent intent = new Intent(UIUtils.getContext(), TwoClassItem.class);
                intent.putExtra("年级条目ID", 1);
                intent.putExtra("点击条目ID", position);
                intent.putExtra("模式", mode);
                startActivity(intent);
                finish();
            }
        });
    }


    class TwoClassAdapter extends BaseAdapter {
        Context mContext;

        public TwoClassAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // The same position also indexes exerciseClassList row 1 and starList row 1, which
            // must be at least this long.
            return classlist.get(1).length;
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new view is inflated on every call; the recycled view argument is not reused.
            View myview = null;
            if (mode == 1) {
                myview = View.inflate(UIUtils.getContext(), R.layout.oneclass_item, null);
                TextView menu_btn_name =  myview.findViewById(R.id.menu_btn_name);
                TextView menu_btn_hard =  myview.findViewById(R.id.menu_btn_hard);
                ImageView iv_finsh =  myview.findViewById(R.id.iv_finsh);
                menu_btn_hard.setText(exerciseClassList.get(1)[position]);
                // The shown number is 1-based: position 0 displays 1.
                menu_btn_name.setText(position + 1 + "");
                for (AnswerInfoBean answerInfo : exerciselist
                        ) {
                    // Any matching record shows the finished mark; with none, the mark keeps the
                    // visibility set in the layout.
                    if (position == Integer.parseInt(answerInfo.getC_id())) {
                        iv_finsh.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (mode == 2) {
                myview = View.inflate(UIUtils.getContext(), R.layout.twoclass_item, null);
                TextView menu_btn_hard =  myview.findViewById(R.id.menu_btn_hard);
                LinearLayout ll_lock = myview.findViewById(R.id.ll_lock);
                LinearLayout ll_class = myview.findViewById(R.id.ll_class);
                LinearLayout lv_star = myview.findViewById(R.id.lv_star);
                menu_btn_hard.setText(classlist.get(1)[position]);
                //设置星级的数量
                int star = starList.get(1)[position];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                // Both dimensions become 13 dp through DensityUtil.dip2px, replacing the
                // MATCH_PARENT values given above.
                params.width = DensityUtil.dip2px(mContext, 13);
                params.height = DensityUtil.dip2px(mContext, 13);
                // Star images are half the rating rounded down, with at least one: a rating of 0
                // or 1 gives one star, 5 gives two and 6 gives three.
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

                for (AnswerInfoBean answerInfo : list
                        ) {

                    // A record with c_id n reveals cells n and n+1; for example, c_id 2 unlocks
                    // cells 2 and 3.
                    if (position == Integer.parseInt(answerInfo.getC_id())) {
                        menu_btn_hard.setVisibility(View.VISIBLE);
                        ll_lock.setVisibility(View.GONE);
                    } else if (position == Integer.parseInt(answerInfo.getC_id()) + 1) {
                        menu_btn_hard.setVisibility(View.VISIBLE);
                        ll_lock.setVisibility(View.GONE);
                    }
                }
                // The first cell is unlocked whatever records exist.
                if (position == 0) {
                    menu_btn_hard.setVisibility(View.VISIBLE);
                    ll_lock.setVisibility(View.GONE);
                }
                // 0 is View.VISIBLE, so a cell that still shows its lock hides ll_class.
                if (ll_lock.getVisibility() == 0) {
                    ll_class.setVisibility(View.GONE);
                }
            }
            return myview;
        }
    }

    private void initView() {
        lv_twoclassitem = (GridView) findViewById(R.id.gv_class);
        // Tints the status bar with colorgreen for this screen.
        StatusBarCompat.setStatusBarColor(TwoClassActivity.this,
                getResources().getColor(R.color.colorgreen));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // The back button and system back both open AdvanceActivity with the current mode
                // and finish this screen.
                Intent intentAdvance = new Intent(this, AdvanceActivity.class);
                intentAdvance.putExtra("模式", mode);
                startActivity(intentAdvance);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this explicit return to AdvanceActivity replaces the default
        // back handling.
        Intent intentAdvance = new Intent(this, AdvanceActivity.class);
        intentAdvance.putExtra("模式", mode);
        startActivity(intentAdvance);
        finish();
    }

    @Override
    protected void initPageStart() {
        // Reports the page start to Umeng analytics under this fixed name; initPageEnd uses the
        // same name so the two calls pair up.
        MobclickAgent.onPageStart("TwoClassActivity");
    }

    @Override
    protected void initPageEnd() {
        MobclickAgent.onPageEnd("TwoClassActivity");
    }
}
