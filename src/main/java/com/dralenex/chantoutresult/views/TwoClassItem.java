/*
 * Runs a timed drill of 25 arithmetic questions for one level, picked from the intent extras, and
 * hands the tally to AnswerInfo. onCreate reads the extras, resolves the level name, binds the
 * views and starts initData, which starts a one-second countdown from 30:00 and asks ShowOral for
 * the first question. ShowOral writes the equation into the views and stores its answer in sum.
 * The on-screen keypad types the same text into both answer views, and confirm compares that text
 * with sum before showNext moves on. The sum field is shared state: each new question is redrawn
 * until its answer differs from the previous one.
 */
package com.dralenex.chantoutresult.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralenex.chantoutresult.R;
import com.dralenex.chantoutresult.base.BaseActivity;
import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.utils.CustomToast;
import com.dralenex.chantoutresult.utils.DensityUtil;
import com.dralenex.chantoutresult.utils.LogUtils;
import com.dralenex.chantoutresult.utils.StringUtils;
import com.dralenex.chantoutresult.utils.UIUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName TwoClassItem
 */
public class TwoClassItem extends BaseActivity implements View.OnClickListener {

    /**
     * Two alternative question layouts; only the eighth level shows ll_invisible, and every other
     * level shows ll_visible.
     */
    private LinearLayout ll_invisible;
    private LinearLayout ll_visible;
    /**
     * Parts of the eighth level's equation: ll_one and ll_two hold the known operand and the
     * total, and ll_three receives the typed missing number.
     */
    private TextView ll_one;
    private TextView ll_two;
    private TextView ll_three;
    private TextView num_one;
    private TextView num_two;
    private TextView num_three;
    private TextView num_four;
    private TextView num_five;
    private TextView num_six;
    private TextView num_seven;
    private TextView num_eight;
    private TextView num_nine;
    private TextView num_zero;
    private TextView num_zerozero;
    private TextView num_confirm;
    private TextView num_dian;
    private TextView num_del;
    /**
     * Parts of every other level's equation: tv_one and tv_two hold the left side ending in "=",
     * and tv_three receives the typed answer.
     */
    private TextView tv_one;
    private TextView tv_two;
    private EditText tv_three;
    private TextView tv_answerNum;//答题页面题目序号
    private TextView tv_question;//题干信息

    private int firstOperand;//第一个运算数
    private int secondOperand;//第二个运算数
    private int thirdOperand;//第三个运算数
    private int factor;//乘数 加数
    private String[] classnames;
    private List<String[]> classlist;
    private List<String[]> exerciseList;//在练习模式中存放题干信息的集合
    private List<int[]> starList;//难度系数
    private int mode;//练习模式or闯关模式
    private int classitem;//点击年级
    private int item;//点击条目
    /**
     * Holds the answer to the question on screen, and during generation the previous answer, which
     * every level rejects as a repeat. It starts at 0, so in levels that could produce 0 the first
     * question never has 0 as its answer.
     */
    private int sum;//计算运算结果
    private String name;
    private TextView tv_time;//计时器
    private String str;
    private View viewDialog;//dialog对话框视图
    /**
     * Runs from 1 to 25 while questions are shown; showNext leaves it at 26 once the set is done.
     */
    public int AnswerNum = 1;//当前答题进行到的题数
    public int AnswerRight = 0;//总答题正确的个数
    public int AnswerWrong = 0;//总答题错误的个数
    public int AnswerTime = 0;//记录每题点击确定按钮的次数,解决多次答错问题 练习模式
    /**
     * Countdown state that the handler updates once per tick; the timer task reads both to decide
     * whether to post a tick.
     */
    private int minute =30;// 初始化时间
    private int second = 0;
    /**
     * Counts timer ticks (about one per second since initData) and goes to AnswerInfo as the total
     * time used.
     */
    private int times = 0;
    private Timer timer;
    private TimerTask timerTask;

    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread; the
     * timer task posts a message here instead of touching tv_time from the timer thread. Each
     * message moves the clock back one second and reformats it as two-digit minutes and seconds.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // In the last minute only the seconds fall. At 00:01 the time-out text is shown and
            // second stays at 1, so each later tick shows that same text again.
            if(minute==0)
            {
                if(second==1){
                    tv_time.setText("Time out !");
                }else{
                    second--;
                    if(second>=10){
                        tv_time.setText("0"+minute+":"+second);
                    }else{
                        tv_time.setText("0"+minute+":0"+second);
                    }
                }
            }else{// 当分钟数不等于0
                // Borrows a minute when the seconds run out. The first tick turns 30:00 into
                // 29:59, and at 10:00 the minute becomes 9, which is shown as "09:59".
                if(second==0){//当秒==0时
                    second=59;
                    minute--;
                    if(minute>=10){
                        tv_time.setText(minute+":"+second);
                    }else{
                        tv_time.setText("0"+minute+":"+second);
                    }
                }else{
                    // Padding is added to minutes and seconds separately. For example, minute 9
                    // and second 5 give "09:05", and minute 12 and second 30 give "12:30".
                    second--;
                    if(second>=10){
                        if(minute>=10){
                            tv_time.setText(minute+":"+second);
                        }else{
                            tv_time.setText("0"+minute+":"+second);
                        }
                    }else if(minute>=10){
                        tv_time.setText(minute+":0"+second);
                    }else
                        tv_time.setText("0"+minute+":0"+second);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the grade row, the entry column and the mode from the extras. The level name is
        // cell [grade][entry] of the ClassInfo table, with spaces trimmed. initView must run
        // before initData because initData attaches listeners to the views that initView finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_class_item);
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        classnames = classInfo.getClassnames();
        //点击获取的数据
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        classitem = bundle.getInt("年级条目ID");
        item = bundle.getInt("点击条目ID");
        mode = bundle.getInt("模式");
        // Every per-level choice in ShowOral and the answer dialog depends on an exact match of
        // this trimmed string.
        name = StringUtils.getTrimSpace(classlist.get(classitem)[item]);
        LogUtils.v(name+"..................");
        exerciseList=classInfo.getExerciseList();
        starList=classInfo.getStarList();
        //初始化控件
        initView();
        //调用初始化数据
        initData();
    }

    private void initData() {
        num_one.setOnClickListener(this);
        num_two.setOnClickListener(this);
        num_three.setOnClickListener(this);
        num_four.setOnClickListener(this);
        num_five.setOnClickListener(this);
        num_six.setOnClickListener(this);
        num_seven.setOnClickListener(this);
        num_eight.setOnClickListener(this);
        num_nine.setOnClickListener(this);
        num_zero.setOnClickListener(this);
        num_zerozero.setOnClickListener(this);
        num_confirm.setOnClickListener(this);
        num_del.setOnClickListener(this);
        num_dian.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        // Shows the starting 30:00 before the first tick, since the handler only writes the clock
        // after a tick.
        tv_time.setText(minute+":0"+second);
        timerTask=new TimerTask()
        {
            @Override
            public void run()
            {
                // Runs on the timer thread. It counts every tick, including ticks after 00:00, and
                // posts a UI update only while the clock has not reached 00:00.
                times++;
                if(minute!=0||second!=0)// 时间未到时刷新显示
                {
                    Message msg=new Message();
                    msg.what=0;
                    handler.sendMessage(msg);
                }
            }
        };
        timer=new Timer();
        // Delay 0 makes the first tick fire at once, so the clock leaves 30:00 right away and then
        // moves every 1000 ms.
        timer.schedule(timerTask, 0, 1000);// 每秒刷新一次
        //显示题目进度
        tv_answerNum.setText(AnswerNum + "/25");
        LogUtils.v("namename",name);
        //第八关切换题型布局
        if (name.equals("第八关")) {
            ll_invisible.setVisibility(View.VISIBLE);
            ll_visible.setVisibility(View.INVISIBLE);
        } else {
            ll_invisible.setVisibility(View.INVISIBLE);
            ll_visible.setVisibility(View.VISIBLE);
        }
        //显示题干信息
        ShowOral(name);

        // Caps both answer views at three characters, which fits the largest answers generated
        // here, such as 199. The cap also applies to setText, so the two-digit "00" key cannot
        // push past it.
        tv_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        ll_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        // TYPE_NULL marks the text as not editable through an input method, so answers arrive only
        // through the keypad handlers.
        tv_three.setInputType(InputType.TYPE_NULL);
        ll_three.setInputType(InputType.TYPE_NULL);
        //练习模式 显示题干信息
        if (mode == 1) {
            // The question label reads row 1 of the exercise or class tables, using item as the
            // column; in any mode other than 1 it adds a grade prefix to the trimmed level name.
            tv_question.setText(exerciseList.get(1)[item]);
        } else {
            tv_question.setText("二年级-"+StringUtils.getTrimSpace(classlist.get(1)[item]));
        }
        //第一题进入弹框提示
        showBeginDialog();
    }

    private void showBeginDialog() {
        // Shows the start dialog only before the first question; it is called once from initData,
        // when AnswerNum is still 1.
        if (AnswerNum == 1) {
            viewDialog = View.inflate(this, R.layout.activity_begin_dialog, null);
            final LogInDiaLog dialog = new LogInDiaLog(TwoClassItem.this, 600, 500, viewDialog, R.style.dialog);
            dialog.show();

            LinearLayout ll_star=(LinearLayout)viewDialog.findViewById(R.id.ll_star);
            Button bt_beginanswer = (Button) viewDialog.findViewById(R.id.bt_beginanswer);
            TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
            // Mode 1 titles the dialog with the level name and its exercise text and hides the
            // star row; other modes title it with the level name and draw the difficulty stars.
            if(mode==1){
                 tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item])+"　"+exerciseList.get(classitem)[item]);
                 ll_star.setVisibility(View.GONE);
            }else{
                ll_star.setVisibility(View.VISIBLE);
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + " 难度系数");
                // The difficulty rating for this level comes from starList at the same grade and
                // entry position as the level name.
                int star=starList.get(classitem)[item];
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width= DensityUtil.dip2px(this, 40);
                params.height=DensityUtil.dip2px(this, 40);
                params.setMargins(0, 0, 0, 0);
                // Ratings below 2 still show one star; higher ratings show rating/2 stars with
                // integer division, so a rating of 5 draws 2 stars and a rating of 6 draws 3.
                if(star<2){
                    ImageView imageView=new ImageView(this);
                    imageView.setImageResource(R.drawable.star);
                    imageView.setLayoutParams(params);
                    ll_star.addView(imageView);
                }else {
                    // Each star is its own 40 dp by 40 dp ImageView, and they share one
                    // LayoutParams object with no margins.
                    for (int j = 1; j <=star/2; j++) {
                        ImageView imageView=new ImageView(this);
                        imageView.setImageResource(R.drawable.star);
                        imageView.setLayoutParams(params);
                        ll_star.addView(imageView);
                    }
                }
            }

            bt_beginanswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void initView() {
        tv_answerNum = (TextView) findViewById(R.id.tv_answerNum);
        tv_one = (TextView) findViewById(R.id.tv_one);
        tv_two = (TextView) findViewById(R.id.tv_two);
        tv_three = (EditText) findViewById(R.id.tv_three);
        tv_time = (TextView) findViewById(R.id.tv_time);
        ll_invisible = (LinearLayout) findViewById(R.id.ll_invisible);
        ll_visible = (LinearLayout) findViewById(R.id.ll_visible);
        ll_one = (TextView) findViewById(R.id.ll_one);
        ll_two = (TextView) findViewById(R.id.ll_two);
        ll_three = (TextView) findViewById(R.id.ll_three);
        num_one = (TextView) findViewById(R.id.num_one);
        num_two = (TextView) findViewById(R.id.num_two);
        num_three = (TextView) findViewById(R.id.num_three);
        num_four = (TextView) findViewById(R.id.num_four);
        num_five = (TextView) findViewById(R.id.num_five);
        num_six = (TextView) findViewById(R.id.num_six);
        num_seven = (TextView) findViewById(R.id.num_seven);
        num_eight = (TextView) findViewById(R.id.num_eight);
        num_nine = (TextView) findViewById(R.id.num_nine);
        num_zero = (TextView) findViewById(R.id.num_zero);
        num_zerozero = (TextView) findViewById(R.id.num_zerozero);
        num_confirm = (TextView) findViewById(R.id.num_confirm);
        num_dian = (TextView) findViewById(R.id.num_dian);
        num_del = (TextView) findViewById(R.id.num_del);
        tv_question = (TextView) findViewById(R.id.tv_question);
    }

    private void showNext() {
        // Moves to the next question and resets the per-question confirm counter, so practice
        // scoring on the new question starts from a first try again.
        AnswerNum++;
        AnswerTime = 0;
        // Questions 2 to 25 reuse the current level: both answer views are cleared and ShowOral
        // draws an equation whose answer differs from the last one.
        if (AnswerNum <= 25) {
            tv_answerNum.setText(AnswerNum + "/25");
            tv_three.setText("");
            ll_three.setText("");
            ShowOral(name);
        } else {
            // After question 25 the results go to AnswerInfo under the same extra keys this screen
            // reads, so the next screen can identify the level, and this activity finishes.
            Intent intent = new Intent(TwoClassItem.this, AnswerInfo.class);
            intent.putExtra("AnswerRight", AnswerRight);
            intent.putExtra("AnswerWrong", AnswerWrong);
            // Passes the clock text as shown, for example "12:34" or the time-out text, not a
            // number.
            intent.putExtra("AnswerTime", tv_time.getText());
            intent.putExtra("总共用时", times);
            intent.putExtra("点击条目ID", item);
            intent.putExtra("年级条目ID", classitem);
            intent.putExtra("模式", mode);
            startActivity(intent);
            finish();
        }
    }

    private void ShowOral(String name) {
        // Picks the question generator by level name. The if blocks are independent, but name
        // never changes, so only the block that matches it runs. Each generator draws random
        // operands and redraws until its own rules hold, then writes the display text and stores
        // the answer in sum.
        if ("第一关".equals(name)) {
            LogUtils.v("执行了" + name);
            //自定义获取一个十以内的随机数
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            factor = getRandomNum(9, 1);
            //结果必须小于100，且不能与上一题的结果相同，所以用sum判断限制
            while (true) {
                // First level: three numbers from 1 to 9. The preferred form is first×factor +
                // second, which needs a product over 10, a total under 100 and no repeat of the
                // last answer. For example, 3, 5 and 4 give "12+" and "5=" with sum 17.
                if (!(firstOperand * factor + secondOperand < 100 && sum != firstOperand * factor + secondOperand && firstOperand * factor > 10)){
                    // Fallback form: first + second×factor under the same rules, so 3, 5 and 4
                    // would give "3+" and "20=". If neither form fits, all three numbers are
                    // redrawn.
                    if (firstOperand + secondOperand * factor < 100 && sum != firstOperand + secondOperand * factor && secondOperand * factor > 10) {
                        sum = firstOperand + secondOperand * factor;
                        tv_one.setText(firstOperand + "+");
                        tv_two.setText(secondOperand * factor + "=");
                        break;
                    }
                } else {
                    sum = firstOperand * factor + secondOperand;
                    tv_one.setText(firstOperand * factor + "+");
                    tv_two.setText(secondOperand + "=");
                    break;
                }
                //在循环中再次重新获取新的随机数
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                factor = getRandomNum(9, 1);
            }
        }
        if ("第二关".equals(name)) {
            // Two-digit plus one-digit with a carry: the ones digits must add to more than 10 and
            // the total must stay under 100. For example, 47+5 passes (7+5=12) and gives 52.
            firstOperand = getRandomNum(100, 11);
            secondOperand = getRandomNum(9, 1);
            while (!(firstOperand + secondOperand < 100 && sum != firstOperand + secondOperand && firstOperand % 10 + secondOperand > 10)) {
                firstOperand = getRandomNum(100, 11);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        if ("第三关".equals(name)) {
            // Subtracts 1–9 from 30–99; the difference is at most 98, so only the repeat check can
            // force a redraw.
            firstOperand = getRandomNum(99, 30);
            secondOperand = getRandomNum(9, 1);
            while (!(firstOperand - secondOperand < 100 && sum != firstOperand - secondOperand )) {
                firstOperand = getRandomNum(99, 30);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        if ("第四关".equals(name)) {
            // Subtraction with a borrow: the ones digit of the first number must be smaller than
            // the second number. For example, 53−7 passes (3<7) and gives 46.
            firstOperand = getRandomNum(99, 30);
            secondOperand = getRandomNum(9, 1);
            while (!(firstOperand - secondOperand < 100 && firstOperand % 10 < secondOperand && sum != firstOperand - secondOperand)) {
                firstOperand = getRandomNum(99, 30);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        if ("第五关".equals(name)) {
            // Both operands fall in 20–100 here, so a sum under 100 needs two numbers from the low
            // end, such as 35+42=77.
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            while (!(firstOperand + secondOperand < 100 && sum != firstOperand + secondOperand)) {
                firstOperand = getRandomNum(100, 20);
                secondOperand = getRandomNum(100, 20);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        if ("第六关".equals(name)) {
            // Differences run from 0 to 80 because both operands are at least 20; a difference of
            // 0 is kept out only when the last answer was 0.
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            while (!(firstOperand - secondOperand < 100 && firstOperand - secondOperand >= 0 && sum != firstOperand - secondOperand)) {
                firstOperand = getRandomNum(100, 20);
                secondOperand = getRandomNum(100, 20);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        if ("第七关".equals(name)) {
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            // The parity of the first drawn operand fixes the operation for this question: even
            // gives addition and odd gives subtraction. The loops redraw both numbers without
            // changing that choice.
            if (firstOperand % 2 == 0)
            {
                while (!(firstOperand + secondOperand < 100 && sum != firstOperand + secondOperand)) {
                    firstOperand = getRandomNum(100, 20);
                    secondOperand = getRandomNum(100, 20);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");
            } else {
                while (!(firstOperand - secondOperand < 100 && firstOperand - secondOperand >= 0 && sum != firstOperand - secondOperand)) {
                    firstOperand = getRandomNum(100, 20);
                    secondOperand = getRandomNum(100, 20);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }
        if ("第八关".equals(name)) {
            // Eighth level, with operands 21–99. Even first draw: the screen shows "+first" and
            // "=second", and the missing number is second−first, so second must be the larger. For
            // example, 22 and 78 give an answer of 56.
            firstOperand = getRandomNum(99, 21);
            secondOperand = getRandomNum(99, 21);
            if (firstOperand % 2 == 0)
            {
                while (!(secondOperand > firstOperand && secondOperand - firstOperand != sum)) {
                    firstOperand = getRandomNum(99, 21);
                    secondOperand = getRandomNum(99, 21);
                }
                sum = secondOperand - firstOperand;
                ll_one.setText("+"+firstOperand);
                ll_two.setText("=" + secondOperand);
            } else {

                // Odd first draw: the screen shows "-first" and "=second", so the missing number
                // is second+first, kept under 100. For example, 31 and 40 give 71.
                while (!(secondOperand + firstOperand < 100 && secondOperand + firstOperand != sum)) {
                    firstOperand = getRandomNum(99, 21);
                    secondOperand = getRandomNum(99, 21);
                }
                sum = secondOperand + firstOperand;
                ll_one.setText("-"+firstOperand);
                ll_two.setText("=" + secondOperand);
            }
        }
        if ("第九关".equals(name)) {
            // Addition with a carry in the ones column (digit sum over 10) and a total under 100.
            // For example, 38+47 passes (8+7=15) and gives 85.
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            while (!(firstOperand + secondOperand < 100 && firstOperand % 10 + secondOperand % 10 > 10 && sum != firstOperand + secondOperand)) {
                firstOperand = getRandomNum(100, 20);
                secondOperand = getRandomNum(100, 20);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十关".equals(name)) {
            // Subtraction with a borrow: the first number's ones digit is smaller than the
            // second's and the result is not negative. For example, 62−27 passes (2<7) and gives
            // 35.
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            while (!(firstOperand - secondOperand >= 0 && firstOperand % 10 < secondOperand % 10 && firstOperand - secondOperand != sum)) {
                firstOperand = getRandomNum(100, 20);
                secondOperand = getRandomNum(100, 20);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十一关".equals(name)) {
            firstOperand = getRandomNum(100, 20);
            secondOperand = getRandomNum(100, 20);
            // Mixes the carry-addition and borrow-subtraction rules of the two previous levels,
            // with the first draw's parity choosing between them.
            if (firstOperand % 2 == 0)
            {
                while (!(firstOperand + secondOperand < 100 && firstOperand % 10 + secondOperand % 10 > 10 && sum != firstOperand + secondOperand)) {
                    firstOperand = getRandomNum(100, 20);
                    secondOperand = getRandomNum(100, 20);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");
            } else {
                while (!(firstOperand - secondOperand >= 0 && firstOperand % 10 < secondOperand % 10 && sum != firstOperand - secondOperand)) {
                    firstOperand = getRandomNum(100, 20);
                    secondOperand = getRandomNum(100, 20);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }
        if ("第十二关".equals(name)) {
            // Three addends from 11 to 100 with a total from 41 to 99. For example, 20+15+30 gives
            // 65; the last two addends share the second view as "15+30=".
            firstOperand = getRandomNum(100, 11);
            secondOperand = getRandomNum(100, 11);
            thirdOperand = getRandomNum(100, 11);
            while (!(firstOperand + secondOperand + thirdOperand < 100 && firstOperand + secondOperand + thirdOperand > 40 && sum != firstOperand + secondOperand + thirdOperand)) {
                firstOperand = getRandomNum(100, 11);
                secondOperand = getRandomNum(100, 11);
                thirdOperand = getRandomNum(100, 11);
            }
            sum = firstOperand + secondOperand + thirdOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "+" + thirdOperand + "=");
        }
        if ("第十三关".equals(name)) {
            // Three numbers from 1 to 100; the first must exceed the second and the full
            // difference must not be negative. For example, 90−25−40 gives 25.
            firstOperand = getRandomNum(100, 1);
            secondOperand = getRandomNum(100, 1);
            thirdOperand = getRandomNum(100, 1);
            while (!(firstOperand - secondOperand - thirdOperand >= 0 && sum != firstOperand - secondOperand - thirdOperand && firstOperand > secondOperand)) {
                firstOperand = getRandomNum(100, 1);
                secondOperand = getRandomNum(100, 1);
                thirdOperand = getRandomNum(100, 1);
            }
            sum = firstOperand - secondOperand - thirdOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "-" + thirdOperand + "=");
        }
        if ("第十四关".equals(name)) {
            firstOperand = getRandomNum(99, 1);
            secondOperand = getRandomNum(99, 1);
            thirdOperand = getRandomNum(99, 1);
            // Three numbers from 1 to 99; an even first draw gives a+b−c and an odd one gives
            // a−b+c. Both results stay from 0 to 99.
            if (firstOperand % 2 == 0)
            {
                while (!(firstOperand + secondOperand - thirdOperand >= 0 && firstOperand + secondOperand - thirdOperand < 100 && sum != firstOperand + secondOperand - thirdOperand)) {
                    firstOperand = getRandomNum(99, 1);
                    secondOperand = getRandomNum(99, 1);
                    thirdOperand = getRandomNum(99, 1);
                }
                sum = firstOperand + secondOperand - thirdOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "-" + thirdOperand + "=");
            } else {
                // The odd form also requires a−b to be at least 0, so the left-to-right partial
                // result is never negative.
                while (!(firstOperand - secondOperand + thirdOperand >= 0 && firstOperand - secondOperand + thirdOperand < 100 && firstOperand - secondOperand >= 0 && sum != firstOperand - secondOperand + thirdOperand)) {
                    firstOperand = getRandomNum(99, 1);
                    secondOperand = getRandomNum(99, 1);
                    thirdOperand = getRandomNum(99, 1);
                }
                sum = firstOperand - secondOperand + thirdOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "+" + thirdOperand + "=");
            }
        }
        if ("第十五关".equals(name)) {
            // Factors 1–4, so the product bounds always hold and only a repeated answer forces a
            // redraw.
            firstOperand = getRandomNum(4, 1);
            secondOperand = getRandomNum(4, 1);
            while (!(firstOperand * secondOperand <= 16 && firstOperand* secondOperand >0 && sum != firstOperand * secondOperand)) {
                firstOperand = getRandomNum(4, 1);
                secondOperand = getRandomNum(4, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十六关".equals(name)) {
            // Factors 1–5. As in the previous level, the bounds on the product always hold, so the
            // loop only rejects a repeated answer.
            firstOperand = getRandomNum(5, 1);
            secondOperand = getRandomNum(5, 1);
            while (!(firstOperand* secondOperand <=25 && firstOperand * secondOperand >0 && sum != firstOperand* secondOperand)) {
                firstOperand = getRandomNum(5, 1);
                secondOperand = getRandomNum(5, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十七关".equals(name)) {
            // Factors 1–7 with a product of at least 7, which drops tiny products such as 2×3.
            firstOperand = getRandomNum(7, 1);
            secondOperand = getRandomNum(7, 1);
            while (!(firstOperand *secondOperand >=7 && sum != firstOperand * secondOperand )) {
                firstOperand = getRandomNum(7, 1);
                secondOperand = getRandomNum(7, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十八关".equals(name)) {
            // Factors 1–8 with a product of at least 8.
            firstOperand = getRandomNum(8, 1);
            secondOperand = getRandomNum(8, 1);
            while (!(firstOperand * secondOperand >= 8 && sum != firstOperand * secondOperand)) {
                firstOperand = getRandomNum(8, 1);
                secondOperand = getRandomNum(8, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }
        if ("第十九关".equals(name)) {
            // Factors 1–9 with a product of at least 9.
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            while (!(firstOperand * secondOperand >= 9 && sum != firstOperand * secondOperand)) {
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十关".equals(name)) {
            // a×b+c with each number from 1 to 9, giving 2 to 90; only a repeated answer forces a
            // redraw.
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            while (!(sum != firstOperand * secondOperand + thirdOperand)) {
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                thirdOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand + thirdOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "+" + thirdOperand + "=");
        }
        if ("第二十一关".equals(name)) {
            // a×b−c with each number from 1 to 9, redrawn while the result is negative. For
            // example, 2×3−9 is rejected and 4×5−6 gives 14.
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            while (!(firstOperand * secondOperand - thirdOperand >= 0 && sum != firstOperand * secondOperand - thirdOperand)) {
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                thirdOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand - thirdOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "-" + thirdOperand + "=");
        }
        if ("第二十二关".equals(name)) {
            // Two numbers from 10 to 99 whose total must pass 100, so answers run from 101 to 198.
            firstOperand = getRandomNum(99, 10);
            secondOperand = getRandomNum(99, 10);
            while (!(firstOperand + secondOperand > 100 && sum != firstOperand + secondOperand)) {
                firstOperand = getRandomNum(99, 10);
                secondOperand = getRandomNum(99, 10);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十三关".equals(name)) {
            // Numbers from 1 to 200 whose total lies strictly between 100 and 200. For example,
            // 120+60 gives 180.
            firstOperand = getRandomNum(200, 1);
            secondOperand = getRandomNum(200, 1);
            while (!(firstOperand + secondOperand < 200 && firstOperand + secondOperand > 100 && sum != firstOperand + secondOperand)) {
                firstOperand = getRandomNum(200, 1);
                secondOperand = getRandomNum(200, 1);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十四关".equals(name)) {
            // Subtracts 1–200 from 100–200 and keeps only positive results, so the answer is at
            // least 1.
            firstOperand = getRandomNum(200, 100);
            secondOperand = getRandomNum(200, 1);
            while(!(firstOperand - secondOperand >0 && sum != firstOperand - secondOperand)) {
                firstOperand = getRandomNum(200, 100);
                secondOperand = getRandomNum(200, 1);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十五关".equals(name)) {
            firstOperand = getRandomNum(200, 1);
            secondOperand = getRandomNum(200, 1);
            // An even first draw gives a positive difference of numbers from 1 to 200. An odd one
            // gives a sum strictly between 100 and 200, as in the twenty-third level.
            if (firstOperand % 2 == 0)
            {
                while (!(firstOperand - secondOperand > 0 && sum != firstOperand - secondOperand)) {
                    firstOperand = getRandomNum(200, 1);
                    secondOperand = getRandomNum(200, 1);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            } else {
                while (!(firstOperand + secondOperand < 200 && firstOperand + secondOperand > 100 && sum != firstOperand + secondOperand)) {
                    firstOperand = getRandomNum(200, 1);
                    secondOperand = getRandomNum(200, 1);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");
            }
        }
        if ("第二十六关".equals(name)) {
            LogUtils.v("执行到关没有26");
            // Exact division: a dividend from 1 to 81 and a divisor from 1 to 9 with no remainder
            // and a quotient from 1 to 5. For example, 35÷7 gives 5, and 36÷6 is rejected.
            firstOperand = getRandomNum(81, 1);
            secondOperand = getRandomNum(9, 1);
            //判断除数余数必须为0，而且不能除出被除数等于0的结果
            while (!((firstOperand / secondOperand < 6) && (firstOperand / secondOperand > 0) && firstOperand % secondOperand == 0 && sum != firstOperand / secondOperand)) {
                firstOperand = getRandomNum(81, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand / secondOperand;
            tv_one.setText(firstOperand + "÷");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十七关".equals(name)) {
            LogUtils.v("执行到关没有27");
            firstOperand = getRandomNum(81, 1);
            secondOperand = getRandomNum(9, 1);
            //判断除数余数必须为0，而且不能除出被除数等于0的结果
            while (!(firstOperand / secondOperand > 0 && firstOperand % secondOperand == 0 && firstOperand / secondOperand != sum)) {
                firstOperand = getRandomNum(81, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand / secondOperand;
            tv_one.setText(firstOperand + "÷");
            tv_two.setText(secondOperand + "=");
        }
        if ("第二十八关".equals(name)) {
            LogUtils.v("执行到关没有28");
            firstOperand = getRandomNum(81, 1);
            secondOperand = getRandomNum(9, 1);
            // An even first draw gives the bounded exact division of the twenty-sixth level; an
            // odd one switches to multiplication with fresh factors.
            if (firstOperand % 2 == 0)
            {
                //判断除数余数必须为0，而且不能除出被除数等于0的结果
                while (!((firstOperand / secondOperand < 6) && (firstOperand / secondOperand > 0) && firstOperand % secondOperand == 0 && sum != firstOperand / secondOperand)) {
                    firstOperand = getRandomNum(81, 1);
                    secondOperand = getRandomNum(9, 1);
                }
                sum = firstOperand / secondOperand;
                tv_one.setText(firstOperand + "÷");
                tv_two.setText(secondOperand + "=");
            } else {
                // Multiplication factors are redrawn from 1 to 6; a product below 36 leaves out
                // only 6×6.
                firstOperand = getRandomNum(6, 1);
                secondOperand = getRandomNum(6, 1);
                while (!(firstOperand* secondOperand < 36 && firstOperand * secondOperand > 0 && firstOperand * secondOperand != sum)) {
                    firstOperand = getRandomNum(6, 1);
                    secondOperand = getRandomNum(6, 1);
                }
                sum = firstOperand * secondOperand;
                tv_one.setText(firstOperand + "×");
                tv_two.setText(secondOperand + "=");
            }
        }
        if ("第二十九关".equals(name)) {
            LogUtils.v("执行到关没有29");
            // The first draw's parity decides the operation before the loop runs: even gives
            // division and odd gives multiplication. The loop may then redraw an odd dividend for
            // division.
            firstOperand = getRandomNum(6, 1);
            secondOperand = getRandomNum(6, 1);
            // 单数乘法双数除法
            if (firstOperand % 2 == 0)
            {
                //判断除数余数必须为0，而且不能除出被除数等于0的结果
                while (!(firstOperand % secondOperand == 0 && firstOperand >= secondOperand && sum != firstOperand / secondOperand)) {
                    firstOperand = getRandomNum(6, 1);
                    secondOperand = getRandomNum(6, 1);
                }
                sum = firstOperand / secondOperand;
                tv_one.setText(firstOperand + "÷");
                tv_two.setText(secondOperand + "=");
            } else {
                // Factors 1–6 never multiply past 36, so only a repeated answer forces a redraw.
                while (!(firstOperand* secondOperand <= 36 && sum != firstOperand * secondOperand)) {
                    firstOperand = getRandomNum(6, 1);
                    secondOperand = getRandomNum(6, 1);
                }
                sum = firstOperand * secondOperand;
                tv_one.setText(firstOperand + "×");
                tv_two.setText(secondOperand + "=");
            }
        }
    }

    /**
     * 获取随机数
     */
    public int getRandomNum(int max, int min) {
        // A new Random is made on every call. nextInt(max) gives 0..max−1, the modulo folds that
        // into 0..max−min, and adding min shifts it up.
        Random random = new Random();
        // For example, max 100 and min 11: 0–99 mod 90 gives 0–89, then 11–100. Draws 90–99 wrap
        // onto 0–9, so 11–20 come up twice as often. With max 9 and min 1 the range is simply 1–9.
        int randomNum = (random.nextInt(max) % (max - min + 1) + min);
        return randomNum;
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so the tick task stops posting, then drops both references; the
        // countdown fields are set to −1 only after that.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
        minute = -1;
        second = -1;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    public void onClick(View v) {
        // All keypad keys, back and confirm share this listener and are told apart by view id.
        switch (v.getId()) {
            case R.id.ib_back:
                showMyDialog();
                break;
            case R.id.num_one:
                getText("1");
                break;
            case R.id.num_two:
                getText("2");
                break;
            case R.id.num_three:
                getText("3");
                break;
            case R.id.num_del:
                // Deletes the last character from both answer views together. getText always
                // appends to both, so they normally hold the same text.
                if (tv_three.getText().toString().isEmpty() && ll_three.getText().toString().isEmpty()) {
                } else {
                    tv_three.setText(tv_three.getText().toString().substring(0, tv_three.getText().toString().length() - 1));
                    ll_three.setText(ll_three.getText().toString().substring(0, ll_three.getText().toString().length() - 1));
                }
                break;
            case R.id.num_four:
                getText("4");
                break;
            case R.id.num_five:
                getText("5");
                break;
            case R.id.num_six:
                getText("6");
                break;
            case R.id.num_seven:
                getText("7");
                break;
            case R.id.num_eight:
                getText("8");
                break;
            case R.id.num_nine:
                getText("9");
                break;
            case R.id.num_zero:
                getText("0");
                break;
            case R.id.num_dian:
                getText(".");
                break;
            case R.id.num_zerozero:
                getText("00");
                break;
            case R.id.num_confirm:
                // An empty answer only shows a toast, and the question stays on screen without
                // being counted.
                if (tv_three.getText().toString().isEmpty() && ll_three.getText().toString().isEmpty()) {
                    CustomToast.INSTANCE.showToast(this, "答案不能为空");
                    LogUtils.v("答案不能为空", "" + tv_three.getText());
                    break;
                } else if (tv_three.getText().toString().equals("" + sum) || ll_three.getText().toString().equals("" + sum)) {
                    // Practice mode counts only the first confirm of each question. A wrong first
                    // try followed by the right answer counts only as wrong. Any other mode counts
                    // every confirm and always moves on.
                    if (mode == 1) {
                        AnswerTime++;
                        if (AnswerTime == 1) {
                            AnswerRight++;
                        }
                    }
                    if (mode != 1) {
                        AnswerRight++;
                    }
                    showNext();
                } else {
                    // A wrong answer in practice mode counts as wrong only on the first confirm
                    // and keeps the question open through showWrong. Other modes count it as wrong
                    // and move on at once.
                    if (mode == 1) {
                        AnswerTime++;
                        if (AnswerTime == 1) {
                            AnswerWrong++;
                        }
                        showWrong();
                    }
                    // Outside practice mode a wrong answer advances like a right one, so every
                    // question is answered exactly once and right plus wrong comes to 25.
                    if (mode != 1) {
                        AnswerWrong++;
                        showNext();
                    }
                }
                LogUtils.v("three", "" + sum);
                LogUtils.v("tv_three.getText()", "" + tv_three.getText());
                break;
        }
    }
    /**
     * Appends the pressed key to both answer views, so the answer can be read from either view
     * whichever layout is visible. Entry stops at three characters because of the length filter.
     */
    private void getText(String num) {
        if (tv_three.getText().toString().isEmpty()) {
            tv_three.setText(num);
        } else {
            tv_three.setText(tv_three.getText() + num);
        }
        if (ll_three.getText().toString().isEmpty()) {
            ll_three.setText(num);
        } else {
            ll_three.setText(ll_three.getText() + num);
        }
    }
    @Override
    public void onBackPressed() {
        // The system back action opens the same quit dialog as the on-screen back button.
        showMyDialog();
    }
    private void showMyDialog() {
        //模式不同加载的布局也不同.
        if(mode==1){
            // Mode 1 loads one quit-dialog layout and other modes load another; both layouts must
            // contain the give-up and continue buttons looked up below.
            viewDialog = View.inflate(this, R.layout.activity_exercise_dialog, null);
        }else{
            viewDialog = View.inflate(this, R.layout.activity_forgetpwd_dialog, null);
        }
        // Builds a 600 by 500 dialog around the inflated view.
        final LogInDiaLog dialog = new LogInDiaLog(TwoClassItem.this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        // Giving up opens TwoClassActivity with the current mode and finishes this screen, so
        // nothing is sent to AnswerInfo.
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UIUtils.getContext(), TwoClassActivity.class);
                intent.putExtra("模式", mode);
                startActivity(intent);
                TwoClassItem.this.finish();
            }
        });
        bt_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * Only reached in practice mode after a wrong confirm. The user can retry the same question or
     * give up and see the correct answer.
     */
    private void showWrong() {

        View viewDialog = View.inflate(this, R.layout.activity_wrong_dialog, null);
        final LogInDiaLog dialog = new LogInDiaLog(TwoClassItem.this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Giving up opens a second dialog with the correct equation next to the user's
                // answer; its continue button calls showNext.
                showAnswer();
            }

            // The eighth level puts the missing number in front of the shown parts. For example,
            // answer 56 with "+22" and "=78" reads "56+22=78". Other levels put sum after the
            // shown left side.
            private void showAnswer() {
                View viewDialog = View.inflate(TwoClassItem.this, R.layout.activity_answer_dialog, null);
                final LogInDiaLog dialog = new LogInDiaLog(TwoClassItem.this, 600, 500, viewDialog, R.style.dialog);
                dialog.show();
                TextView tv_rightanswer = (TextView) viewDialog.findViewById(R.id.tv_rightanswer);
                TextView tv_youanswer = (TextView) viewDialog.findViewById(R.id.tv_youanswer);
                if (name.equals("第八关")) {
                    tv_rightanswer.setText("正确答案: " + sum+ll_one.getText()+ll_two.getText());
                    tv_youanswer.setText("你的答案: " + ll_three.getText());
                } else {
                    tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + sum);
                    tv_youanswer.setText("你的答案: " + tv_three.getText());
                }

                Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
                bt_goon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showNext();
                    }
                });
            }
        });
        // Retrying clears both answer views but keeps AnswerTime, so a later correct answer to
        // this question does not count as right.
        bt_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_three.setText("");
                ll_three.setText("");

            }
        });
    }
    @Override
    protected void initPageStart() {
        // Marks the start of analytics page tracking under this screen's name.
        MobclickAgent.onPageStart("TwoClassItem");
    }

    @Override
    protected void initPageEnd() {
        // Reports one analytics event with the grade, the mode label and the level name. The count
        // field caps AnswerNum at 25, since it reaches 26 once all questions are done.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("class","二年级");
        if(mode == 1){
            map.put("modle","练习模式");
        }else{
            map.put("modle","闯关模式");
        }
        map.put("title",name);
        map.put("count",""+Math.min(25,Math.max(AnswerNum,0)));
        MobclickAgent.onEvent(this,"problecount",map);
        MobclickAgent.onPageEnd("TwoClassItem");
    }
}
