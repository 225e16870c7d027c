/*
 * Runs a timed arithmetic drill of 25 questions. onCreate reads the grade row, level item and mode
 * from the Intent extras. initData wires an on-screen keypad, starts a one-second Timer whose
 * ticks reach the main-thread Handler to count down from 30:00, and asks ShowOral for the first
 * question. ShowOral picks a generator by the trimmed level name and stores the expected answer in
 * strsum. Keypad presses write the same text into two answer fields, and confirm compares either
 * one with strsum. showNext advances the counter and, after question 25, passes the tallies and
 * timings to AnswerInfo and finishes.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as its own click listener: onClick handles every keypad key and the back button that
 * initData registers.
 */
public class OneClassItem extends BaseActivity implements View.OnClickListener {
    /**
     * Size limit for stringList. ShowOral clears the list once it holds more than 8 answers, and
     * levels one to three allow equal operands only once it holds more than answernum/2, that is 5
     * or more.
     */
    int answernum = 8;
    private List<String[]> classlist;
    private String[] classnames;
    private TextView tv_question,tv_answerNum,tv_one,tv_two,ll_one,ll_two,ll_three,
            num_one, num_two, num_three, num_four, num_five, num_six, num_seven, num_eight, num_nine, num_zero, num_zerozero, num_confirm, num_del,num_dian;
    private LinearLayout ll_invisible, ll_visible;
    /**
     * One-based number of the question on screen. showNext raises it and ends the round when it
     * passes 25, so it reads 26 after the last question.
     */
    public int AnswerNum = 1;
    public int AnswerRight = 0;
    public int AnswerWrong = 0;
    /**
     * Counts confirm presses on the current question in mode 1. Only the press that makes it 1 is
     * scored, and showNext resets it to 0 for the next question.
     */
    public int AnswerTime = 0;
    /**
     * Answer field for the ordinary layout. ll_three holds the same text for levels 4 and 15,
     * whose known terms go in ll_one and ll_two.
     */
    private EditText tv_three;
    private TextView tv_time;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Countdown starts at 30 minutes; the Handler lowers minute and second together on each tick.
     */
    private int minute = 30;
    private int second = 0;
    /**
     * item is the column and classitem the row into the ClassInfo tables; mode 1 is practice, any
     * other value is the challenge run.
     */
    private int item;
    private int classitem;
    private int mode;
    private int firstOperand, secondOperand, thirdOperand;
    /**
     * Expected answer as a decimal string, compared as text with what the keypad typed.
     */
    private String strsum, name;
    private List<String[]> exerciseList;
    private String[] exerciseClassnames;
    private View viewDialog;
    List<String> stringList;//最近出过的答案，用来避免重复

    /**
     * Created as a field, so it binds to the main thread's looper; each message from the TimerTask
     * moves the countdown back one second and redraws tv_time with two-digit padding.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In the last minute the display stops at "Time out !" once second reaches 1 instead
            // of lowering it further. second stays at 1, so the TimerTask keeps posting and each
            // tick rewrites the same text.
            if (minute == 0) {
                if (second == 1) {
                    tv_time.setText("Time out !");
                } else {
                    second--;
                    if (second >= 10) {
                        // minute is 0 here, so the leading "0" gives "00:45" for 45 seconds left.
                        tv_time.setText("0" + minute + ":" + second);
                    } else {
                        tv_time.setText("0" + minute + ":0" + second);
                    }
                }
            } else {
                // Borrow a minute. Example: 30:00 becomes 29:59 on the very first tick, because
                // the timer starts with no delay.
                if (second == 0) {
                    second = 59;
                    minute--;
                    // second is 59 here, so only the minute may need a leading zero, e.g. 9
                    // minutes gives "09:59".
                    if (minute >= 10) {
                        tv_time.setText(minute + ":" + second);
                    } else {
                        tv_time.setText("0" + minute + ":" + second);
                    }
                } else {
                    second--;
                    // Pad each part below 10 with one zero, e.g. minute 5 and second 7 give
                    // "05:07".
                    if (second >= 10) {
                        if (minute >= 10) {
                            tv_time.setText(minute + ":" + second);
                        } else {
                            tv_time.setText("0" + minute + ":" + second);
                        }
                    } else {
                        if (minute >= 10) {
                            tv_time.setText(minute + ":0" + second);
                        } else {
                            tv_time.setText("0" + minute + ":0" + second);
                        }
                    }
                }
            }
        }
    };
    /**
     * Number of timer ticks, one per second, counted from the start including while the start
     * dialog is open and after the countdown stops. It goes to AnswerInfo as the total time.
     */
    private int times = 0;
    /**
     * Difficulty ratings indexed like classlist, [classitem][item]; showBeginDialog turns the
     * rating into star images.
     */
    private List<int[]> starList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_class_item);

        // ClassInfo supplies the tables that classitem and item index into: level names, exercise
        // titles and star ratings.
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        classnames = classInfo.getClassnames();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching Intent must carry extras, or these getInt calls run on a null Bundle; a
        // missing key reads as 0.
        classitem = bundle.getInt("年级条目ID");
        item = bundle.getInt("点击条目ID");
        mode = bundle.getInt("模式");
        // The trimmed level name picks the generator in ShowOral and the layout in initData, so it
        // must match one of those names exactly; a name matching none of them sets no question.
        name = StringUtils.getTrimSpace(classlist.get(classitem)[item]);
        exerciseList = classInfo.getExerciseList();
        // Must exist before initData, because ShowOral reads and appends to it for the first
        // question.
        stringList = new ArrayList<String>();
        starList = classInfo.getStarList();
        // initView runs first because initData attaches listeners to, and writes into, the views
        // it looks up.
        initView();
        initData();
    }

    private void initData() {
        // All digit keys, "00", ".", delete, confirm and the back button go to onClick.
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
        // This text shows until the first tick. With second at 0 it reads "30:00".
        tv_time.setText(minute + ":0" + second);

        //定义计时器
        timerTask = new TimerTask() {
            @Override
            public void run() {
                times++;
                if (minute != 0 || second != 0) {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        };
        timer = new Timer();
        // First run at delay 0, then every 1000 ms until onDestroy cancels the timer.
        timer.schedule(timerTask, 0, 1000);
        // Shows progress as question number over 25, the same limit showNext uses to end the
        // round.
        tv_answerNum.setText(AnswerNum + "/25");
        //填写格式
        if (name.equals("第四关") || name.equals("第十五关")) {
            ll_invisible.setVisibility(View.VISIBLE);
            ll_visible.setVisibility(View.INVISIBLE);
        } else {
            ll_invisible.setVisibility(View.INVISIBLE);
            ll_visible.setVisibility(View.VISIBLE);
        }
        //添加算数式的方法
        ShowOral(name);
        //限制EditText输入长度
        tv_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        // Both fields hold at most two characters, enough for the largest answer any level
        // produces, 50.
        ll_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        //屏蔽系统键盘
        tv_three.setInputType(InputType.TYPE_NULL);
        // TYPE_NULL keeps the system keyboard from opening, so only the on-screen keypad writes
        // into the fields.
        ll_three.setInputType(InputType.TYPE_NULL);
        // Mode 1 shows the exercise title from row 0 of exerciseList; other modes prefix the grade
        // label to the level name from row 0 of classlist.
        if (mode == 1) {
            tv_question.setText(exerciseList.get(0)[item]);
        } else {
            tv_question.setText("一年级-" + StringUtils.getTrimSpace(classlist.get(0)[item]));
        }
        //显示开始答题弹框
        showBeginDialog();
    }

    //开始答题弹框
    private void showBeginDialog() {
        // Shown only before any answer has been given, while AnswerNum is still 1.
        if (AnswerNum == 1) {
            viewDialog = View.inflate(this, R.layout.activity_begin_dialog, null);
            final LogInDiaLog dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
            dialog.show();
            LinearLayout ll_star = (LinearLayout) viewDialog.findViewById(R.id.ll_star);
            Button bt_beginanswer = (Button) viewDialog.findViewById(R.id.bt_beginanswer);
            TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
            if (mode == 1) {
                // Mode 1 titles the dialog with the level name plus its exercise description and
                // hides the star row.
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + "　" + exerciseList.get(classitem)[item]);
                ll_star.setVisibility(View.GONE);
            } else {
                ll_star.setVisibility(View.VISIBLE);
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + " 难度系数");
                // One star is drawn per two rating points, with at least one. A rating of 1 gives
                // 1 star, 5 gives 2 through integer division, and 6 gives 3.
                int star = starList.get(classitem)[item];
                // Each star is a 40 dp square, converted to pixels for this screen's density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.width = DensityUtil.dip2px(this, 40);
                params.height = DensityUtil.dip2px(this, 40);
                params.setMargins(0, 0, 0, 0);
                if (star < 2) {
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.drawable.star);
                    imageView.setLayoutParams(params);
                    ll_star.addView(imageView);
                } else {
                    for (int j = 1; j <= star / 2; j++) {
                        ImageView imageView = new ImageView(this);
                        imageView.setImageResource(R.drawable.star);
                        imageView.setLayoutParams(params);
                        ll_star.addView(imageView);
                    }
                }
            }
            // Dismissing only closes the dialog; the question and timer were already started.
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
        num_dian = (TextView)findViewById(R.id.num_dian);
        num_del = (TextView) findViewById(R.id.num_del);
        tv_question = (TextView) findViewById(R.id.tv_question);
    }

    ///////////////////////////////////////显示下一题////////////////////////////////////////////
    private void showNext() {
        // Resets AnswerTime so the next question's first confirm is the one that scores in mode 1.
        AnswerNum++;
        AnswerTime = 0;
        // Questions 2 to 25 clear both answer fields and generate a new question; the call after
        // question 25 ends the round.
        if (AnswerNum <= 25) {
            tv_answerNum.setText(AnswerNum + "/25");
            tv_three.setText("");
            ll_three.setText("");
            ShowOral(name);
        } else {
            // AnswerInfo receives the right and wrong tallies, the countdown text, the tick count
            // and the level identifiers.
            Intent intent = new Intent(this, AnswerInfo.class);
            intent.putExtra("AnswerRight", AnswerRight);
            intent.putExtra("AnswerWrong", AnswerWrong);
            // Sends the countdown exactly as displayed, such as "12:34" or "Time out !", alongside
            // the raw tick count in "总共用时".
            intent.putExtra("AnswerTime", tv_time.getText());
            intent.putExtra("总共用时", times);
            intent.putExtra("点击条目ID", item);
            intent.putExtra("年级条目ID", classitem);
            intent.putExtra("模式", mode);
            startActivity(intent);
            // Finishing removes the drill from the back stack, so back from the result screen does
            // not return to it.
            finish();
        }
    }

    //限定关卡答题项
    private void ShowOral(String name) {
        // Marks that the current draw's result was found in stringList; reset after each rejected
        // draw.
        boolean flag = false;
        //记录的答案数超过answernum时清空集合重新计数
        if (stringList.size() > answernum) {
            stringList.clear();
        }
        //第一关   10以内加法
        if ("第一关".equals(name)) {
            // Level one: operands 1..10 each. A draw is accepted when the sum is at most 10 and,
            // while four or fewer answers are remembered, the operands differ; then a sum already
            // in stringList is rejected. Example: list ["5","7"], draw 3+4 gives "7", found, so
            // flag resets and the loop draws again.
            while (true) {
                firstOperand = getRandomNum(10, 1);
                secondOperand = getRandomNum(10, 1);
                strsum = Integer.toString(firstOperand+secondOperand);
                // Example: 5+5 is refused while the list has 4 entries, but accepted once it has
                // 5, since the size test then passes.
                if (firstOperand + secondOperand <= 10 && (stringList.size() > answernum/2 || firstOperand!=secondOperand)) {
                    for (int i = 0; i < stringList.size(); i++) {
                        LogUtils.v("StringLiset" + stringList.get(i) + "......" + strsum);
                        if (stringList.get(i).equals(strsum)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        // Only an accepted answer is recorded, so the list grows by one per
                        // question until the clear at the top.
                        stringList.add(strsum);
                        tv_one.setText(firstOperand + "+");
                        tv_two.setText(secondOperand + "=");
                        break;
                    } else {
                        // Cleared so the next draw starts unmarked.
                        flag = false;
                    }
                } else {
                    continue;
                }
            }
        }
        //第二关   10以内减法
        if ("第二关".equals(name)) {
            // Level two: differences of 0..9 from operands 1..10. A difference of 0 comes only
            // from equal operands, which the same rule holds back until five answers are
            // remembered.
            while (true) {
                firstOperand = getRandomNum(10, 1);
                secondOperand = getRandomNum(10, 1);
                strsum = Integer.toString(firstOperand - secondOperand);
                if (firstOperand - secondOperand >= 0 && (stringList.size() > answernum/2 || firstOperand!=secondOperand)){
                    for (int i = 0; i < stringList.size(); i++) {
                        LogUtils.v("StringLiset" + stringList.get(i) + "......" + strsum);
                        if (stringList.get(i).equals(strsum)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        stringList.add(strsum);
                        tv_one.setText(firstOperand + "-");
                        tv_two.setText(secondOperand + "=");
                        break;
                    } else {
                        flag = false;
                    }
                } else {
                    continue;
                }
            }
        }
        //第三关   10以内加减法
        if ("第三关".equals(name)) {
            // getRandomNum(2, 1) yields 1 or 2. thirdOperand / 2 is 0 for 1, giving addition, and
            // 1 for 2, giving subtraction. The choice is made once before the loop, so redraws
            // keep the operator.
            thirdOperand = getRandomNum(2, 1);
            while (true) {
                firstOperand = getRandomNum(10, 1);
                secondOperand = getRandomNum(10, 1);
                if (thirdOperand / 2 == 0) {
                    strsum = Integer.toString(firstOperand + secondOperand);
                    // && binds tighter than ||. The draw is redrawn when the sum passes 10, or
                    // when the operands are equal while four or fewer answers are remembered.
                    if(!(firstOperand + secondOperand > 10 || stringList.size() <= answernum/2 && firstOperand==secondOperand)){
                        for (int i = 0; i < stringList.size(); i++) {
                            LogUtils.v("StringLiset" + stringList.get(i) + "......" + strsum);
                            if (stringList.get(i).equals(strsum)) {
                                flag = true;
                                break;
                            }
                        }
                    }else{
                        continue;
                    }
                } else {
                    strsum = Integer.toString(firstOperand - secondOperand);
                    // Subtraction in this level needs a positive difference, unlike level two,
                    // which allows 0.
                    if(!(firstOperand - secondOperand <= 0 || stringList.size() <= answernum/2 && firstOperand==secondOperand)){
                        for (int i = 0; i < stringList.size(); i++) {
                            LogUtils.v("StringLiset" + stringList.get(i) + "......" + strsum);
                            if (stringList.get(i).equals(strsum)) {
                                flag = true;
                                break;
                            }
                        }
                    }else{
                        continue;
                    }
                }
                // flag still false means the draw passed both the range rule and the repeat check.
                if (!flag) {
                    break;
                } else {
                    flag = false;
                }
            }
            // Addition and subtraction share the list, so a result of 5 from 3+2 also blocks 7-2
            // until the list is cleared.
            stringList.add(strsum);
            if (thirdOperand / 2 == 0) {
                tv_one.setText(firstOperand + "+");
            } else {
                tv_one.setText(firstOperand + "-");
            }
            tv_two.setText(secondOperand + "=");

        }
        //第四关    10以内求未知数
        if ("第四关".equals(name)) {
            // Level four: the blank comes first, with the known term in ll_one and the total in
            // ll_two.
            firstOperand = getRandomNum(10, 1);
            secondOperand = getRandomNum(10, 1);
            // The first draw's parity picks the form and stays fixed through redraws. Even: shows
            // "+a" "=b" and the blank is b-a, e.g. a=2, b=7 gives 5. Odd: shows "-a" "=b" and the
            // blank is b+a, e.g. a=3, b=4 gives 7.
            if (firstOperand % 2 == 0) {
                // Redraws from 1..9 until b-a lies in 1..9.
                while (secondOperand - firstOperand >= 10 || strsum == Integer.toString(secondOperand - firstOperand) || secondOperand - firstOperand<=0) {
                    firstOperand = getRandomNum(9, 1);
                    secondOperand = getRandomNum(9, 1);
                }
                strsum = Integer.toString(secondOperand - firstOperand);
                ll_one.setText("+" + firstOperand);
                ll_two.setText("=" +secondOperand);
            } else {
                // Redraws until b+a is below 10, so the blank is at most 9.
                while (secondOperand + firstOperand >= 10 || strsum == Integer.toString(secondOperand + firstOperand)) {
                    firstOperand = getRandomNum(9, 1);
                    secondOperand = getRandomNum(9, 1);
                }
                strsum = Integer.toString(secondOperand + firstOperand);
                ll_one.setText("-" + firstOperand);
                ll_two.setText("=" +secondOperand);
            }

        }
        //第五关    20以内不进位加法
        if ("第五关".equals(name)) {
            // Level five: addition within 20 without a carry. The ones digits must total under 10
            // and the sum must be at most 20. Example: 12+5 passes (2+5=7), while 8+5 is redrawn
            // (8+5=13).
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            while (firstOperand + secondOperand > 20 || firstOperand % 10 + secondOperand % 10 >= 10 || strsum == Integer.toString(firstOperand + secondOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand + secondOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        //第六关    20以内不退位减法
        if ("第六关".equals(name)) {
            // Level six: first term 10..19. The second term must be below the first term's ones
            // digit, so the difference never drops below 10. Example: 17-5 passes (7 > 5), 14-6 is
            // redrawn, and 10 as first term is always redrawn.
            firstOperand = getRandomNum(19, 10);
            secondOperand = getRandomNum(19, 1);
            while (firstOperand - secondOperand < 0 || firstOperand % 10 <= secondOperand || strsum == Integer.toString(firstOperand - secondOperand)) {
                firstOperand = getRandomNum(19, 10);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand - secondOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        //第七关    20以内进位加法
        if ("第七关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            // Level seven: the ones digits must total more than 10, so a total of exactly 10, as
            // in 3+7, is redrawn, and the sum stays at most 20. Example: 8+5 passes with 13.
            while (firstOperand + secondOperand > 20 || firstOperand % 10 + secondOperand % 10 <= 10 || strsum == Integer.toString(firstOperand + secondOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand + secondOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        //第八关    20以内加法
        if ("第八关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            // Level eight: any two terms 1..19 whose sum is at most 20.
            while (firstOperand + secondOperand > 20 || strsum == Integer.toString(firstOperand + secondOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand + secondOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        //第九关    连加法（10以内）
        if ("第九关".equals(name)) {
            // Level nine: three terms 1..9 with a sum of at most 10, so answers run from 3 to 10.
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            while (firstOperand + secondOperand + thirdOperand > 10 || strsum == Integer.toString(firstOperand + secondOperand + thirdOperand)) {
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                thirdOperand = getRandomNum(9, 1);
            }
            strsum = Integer.toString(firstOperand + secondOperand + thirdOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "+" + thirdOperand + "=");
        }

        //第十关    连减法（10以内）
        if ("第十关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            // Level ten: a-b-c must not go below 0; with terms 1..9 the answer lies in 0..7, e.g.
            // 9-1-1.
            while (firstOperand - secondOperand - thirdOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand - thirdOperand)) {
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                thirdOperand = getRandomNum(9, 1);
            }
            strsum = Integer.toString(firstOperand - secondOperand - thirdOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "-" + thirdOperand + "=");
        }

        //第十一关    连加减法（10以内）
        if ("第十一关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            // Level eleven: the first draw's parity fixes the form. Even gives a+b-c with a+b at
            // most 10; odd gives a-b+c with a-b at least 1. Either way the answer lies in 0..9.
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand - thirdOperand < 0||firstOperand + secondOperand - thirdOperand>=10 || strsum == Integer.toString(firstOperand + secondOperand - thirdOperand) || firstOperand + secondOperand > 10) {
                    firstOperand = getRandomNum(9, 1);
                    secondOperand = getRandomNum(9, 1);
                    thirdOperand = getRandomNum(9, 1);
                }
                strsum = Integer.toString(firstOperand + secondOperand - thirdOperand);
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "-" + thirdOperand + "=");
            } else {
                while (firstOperand - secondOperand + thirdOperand < 0||firstOperand - secondOperand + thirdOperand >=10||firstOperand - secondOperand<=0 || strsum == Integer.toString(firstOperand - secondOperand + thirdOperand)) {
                    firstOperand = getRandomNum(9, 1);
                    secondOperand = getRandomNum(9, 1);
                    thirdOperand = getRandomNum(9, 1);
                }
                strsum = Integer.toString(firstOperand - secondOperand + thirdOperand);
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "+" + thirdOperand +"=");
            }
        }

        //第十二关    20以内退位减法
        if ("第十二关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            // Level twelve: subtraction with borrowing. The first term's ones digit must be
            // smaller than the second's and the difference not negative. Example: 13-5 passes (3 <
            // 5), 15-3 is redrawn.
            while (firstOperand - secondOperand < 0 || firstOperand % 10 >= secondOperand % 10 || strsum == Integer.toString(firstOperand - secondOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand - secondOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }

        //第十三关    20以内减法
        if ("第十三关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            // Level thirteen: any terms 1..19 with a difference of at least 0.
            while (firstOperand - secondOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand - secondOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        //第十四关    20以内加减混合运算
        if ("第十四关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            // Level fourteen: an even first draw gives addition with the sum at most 20; an odd
            // one gives subtraction with a difference of at least 0.
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand > 20  || strsum == Integer.toString(firstOperand + secondOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(firstOperand + secondOperand);
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");
            } else {
                while (firstOperand - secondOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(firstOperand - secondOperand);
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }
        //第十五关    20以内求未知数
        if ("第十五关".equals(name)) {
            // Level fifteen: same layout as level four within 20. Even: the blank is b-a and must
            // lie in 1..18. Odd: the blank is b+a and must be at most 20, e.g. "-6" "=9" gives 15.
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            if (firstOperand % 2 == 0) {
                while (secondOperand - firstOperand >= 20 || secondOperand - firstOperand<=0 || strsum == Integer.toString(secondOperand - firstOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(secondOperand - firstOperand);
                ll_one.setText("+" + firstOperand);
                ll_two.setText("=" + secondOperand);
            } else {
                while (secondOperand + firstOperand > 20 || strsum == Integer.toString(secondOperand + firstOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(secondOperand + firstOperand);
                ll_one.setText("-" + firstOperand);
                ll_two.setText("=" +secondOperand);
            }
        }
        //第十六关    20以内的连加法
        if ("第十六关".equals(name)) {
            // Level sixteen: three terms 1..19 with a sum of at most 20.
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            thirdOperand = getRandomNum(19, 1);
            while (firstOperand + secondOperand + thirdOperand > 20 || strsum == Integer.toString(firstOperand + secondOperand + thirdOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
                thirdOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand + secondOperand + thirdOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "+" + thirdOperand + "=");
        }
        //第十七关    20以内的连减法
        if ("第十七关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            thirdOperand = getRandomNum(19, 1);
            // Level seventeen: a-b-c with a result of at least 0, for terms 1..19.
            while (firstOperand - secondOperand - thirdOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand - thirdOperand)) {
                firstOperand = getRandomNum(19, 1);
                secondOperand = getRandomNum(19, 1);
                thirdOperand = getRandomNum(19, 1);
            }
            strsum = Integer.toString(firstOperand - secondOperand - thirdOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "-" + thirdOperand + "=");
        }
        //第十八关    20以内连加减法
        if ("第十八关".equals(name)) {
            firstOperand = getRandomNum(19, 1);
            secondOperand = getRandomNum(19, 1);
            thirdOperand = getRandomNum(19, 1);
            // Level eighteen: the first draw's parity picks a+b-c or a-b+c. The result must lie in
            // 0..19, and the odd form also needs a-b of at least 0.
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand - thirdOperand < 0||firstOperand + secondOperand - thirdOperand >=20 || strsum == Integer.toString(firstOperand + secondOperand - thirdOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                    thirdOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(firstOperand + secondOperand - thirdOperand);
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "-" + thirdOperand + "=");
            } else {
                while (firstOperand - secondOperand + thirdOperand < 0||firstOperand - secondOperand + thirdOperand >=20||firstOperand - secondOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand + thirdOperand)) {
                    firstOperand = getRandomNum(19, 1);
                    secondOperand = getRandomNum(19, 1);
                    thirdOperand = getRandomNum(19, 1);
                }
                strsum = Integer.toString(firstOperand - secondOperand + thirdOperand);
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "+" + thirdOperand +"=");
            }
        }
        //第十九关    50以内两位数加法
        if ("第十九关".equals(name)) {
            // Level nineteen: both terms 10..49 with a sum of at most 50, so neither term exceeds
            // 40.
            firstOperand = getRandomNum(49, 10);
            secondOperand = getRandomNum(49, 10);
            while (firstOperand + secondOperand > 50 || strsum == Integer.toString(firstOperand + secondOperand)) {
                firstOperand = getRandomNum(49, 10);
                secondOperand = getRandomNum(49, 10);
            }
            strsum = Integer.toString(firstOperand + secondOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        //第二十关    50以内两位数减法
        if ("第二十关".equals(name)) {
            // Level twenty: two-digit terms 10..49 with a difference of at least 0.
            firstOperand = getRandomNum(49, 10);
            secondOperand = getRandomNum(49, 10);
            while ( firstOperand - secondOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand)) {
                firstOperand = getRandomNum(49, 10);
                secondOperand = getRandomNum(49, 10);
            }
            strsum = Integer.toString(firstOperand - secondOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }
        //第二十一关    50以内的进位加法
        if ("第二十一关".equals(name)) {
            firstOperand = getRandomNum(49, 10);
            secondOperand = getRandomNum(49, 10);
            // Level twenty-one: the ones digits must total more than 10 and the sum at most 50.
            // Example: 18+25 passes (8+5=13, sum 43); 13+27 is redrawn (3+7=10).
            while (firstOperand + secondOperand > 50 || firstOperand % 10 + secondOperand % 10 <= 10 || strsum == Integer.toString(firstOperand + secondOperand)) {
                firstOperand = getRandomNum(49, 10);
                secondOperand = getRandomNum(49, 10);
            }
            strsum = Integer.toString(firstOperand + secondOperand);
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }
        //第二十二关    50以内的退位减法
        if ("第二十二关".equals(name)) {
            firstOperand = getRandomNum(49, 10);
            secondOperand = getRandomNum(49, 10);
            // Level twenty-two: borrowing subtraction. The first term's ones digit must be below
            // the second's. Example: 42-17 passes (2 < 7), 45-12 is redrawn.
            while (firstOperand - secondOperand < 0||firstOperand % 10 - secondOperand % 10 >=0   || strsum == Integer.toString(firstOperand - secondOperand)) {
                firstOperand = getRandomNum(49, 10);
                secondOperand = getRandomNum(49, 10);
            }
            strsum = Integer.toString(firstOperand - secondOperand);
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }

        //第二十三关    50以内加减混合
        if ("第二十三关".equals(name)) {
            // Level twenty-three: an even first draw gives addition with the sum at most 50; an
            // odd one gives subtraction with a difference of at least 0.
            firstOperand = getRandomNum(49, 10);
            secondOperand = getRandomNum(49, 10);
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand > 50 || strsum == Integer.toString(firstOperand + secondOperand)) {
                    firstOperand = getRandomNum(49, 10);
                    secondOperand = getRandomNum(49, 10);
                }
                strsum = Integer.toString(firstOperand + secondOperand);
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");
            } else {
                while ( firstOperand - secondOperand < 0 || strsum == Integer.toString(firstOperand - secondOperand)) {
                    firstOperand = getRandomNum(49, 10);
                    secondOperand = getRandomNum(49, 10);
                }
                strsum = Integer.toString(firstOperand - secondOperand);
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }
    }

    //随机数方法 num--结尾   minNum--开头
    public int getRandomNum (int num,int minNum) {
        // Result range: nextInt(num) gives 0..num-1, and the modulo and offset map it into
        // minNum..num. Traces: (10,1) gives 1..10; (9,1) gives 1..9; (19,1) gives 1..19; (19,10)
        // gives 0..18 % 10 + 10 = 10..19; (49,10) gives 0..48 % 40 + 10 = 10..49; (2,1) gives 1 or
        // 2.
        int randomNum;
        Random random = new Random();
        //随机数结果
        randomNum = random.nextInt(num) % (num - minNum + 1) + minNum;
        return randomNum;
    }

    //结束，取消计时
    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further TimerTask runs, so no tick is posted after the
        // Activity is gone.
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
    public void onClick(View view) {
        // Digit keys append through getText; delete, confirm and back get their own handling
        // below.
        switch (view.getId()) {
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
                // Both fields are kept identical by getText, delete, showNext and the retry
                // button, so when one has text the other does too and each can lose its last
                // character.
                if (tv_three.getText().toString().isEmpty() && ll_three.getText().toString().isEmpty()) {
                    return;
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
                // Writes a decimal point; every strsum from ShowOral is a whole number, so an
                // entry containing it never matches.
                getText(".");
                break;
            case R.id.num_zerozero:
                // Appends two zeros, subject to the two-character limit on each field.
                getText("00");
                break;
            case R.id.num_confirm:
                // Empty input only shows a toast; it is not counted as an attempt and does not
                // advance.
                if (tv_three.getText().toString().isEmpty() && ll_three.getText().toString().isEmpty()) {
                    CustomToast.INSTANCE.showToast(this, "答案不能为空");
                    return;
                } else if (tv_three.getText().toString().equals(strsum) || ll_three.getText().toString().equals(strsum)) {
                    // In mode 1 only the first confirm on a question is scored. Example: wrong
                    // then right raises AnswerWrong by 1, leaves AnswerRight unchanged on the
                    // second press (AnswerTime is 2), and then advances.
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
                    if (mode == 1) {
                        AnswerTime++;
                        if (AnswerTime == 1) {
                            AnswerWrong++;
                        }
                        // The question stays on screen; the dialog lets the learner retry or give
                        // up.
                        showWrong();
                    }

                    // Any other mode scores every confirm and moves on, right or wrong.
                    if (mode != 1) {
                        AnswerWrong++;
                        showNext();
                    }
                }
                break;

            default:
                break;
        }
    }

    //答案错误弹框
    private void showWrong() {
        View viewDialog;

        // A fresh dialog is built for each wrong answer. Give up shows the answer and then
        // advances; go on clears the input for another try, and AnswerTime keeps the question
        // scored as wrong.
        viewDialog = View.inflate(this, R.layout.activity_wrong_dialog, null);
        final LogInDiaLog dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAnswer();
            }

            //显示题目答案
            private void showAnswer() {
                View viewDialog = View.inflate(OneClassItem.this, R.layout.activity_answer_dialog, null);
                final LogInDiaLog dialog = new LogInDiaLog(OneClassItem.this, 600, 500, viewDialog, R.style.dialog);
                dialog.show();
                TextView tv_rightanswer = (TextView) viewDialog.findViewById(R.id.tv_rightanswer);
                TextView tv_youanswer = (TextView) viewDialog.findViewById(R.id.tv_youanswer);
                // Levels 4 and 15 put the answer first, e.g. "5" + "+2" + "=7" reads 5+2=7. Other
                // levels append it, e.g. "3+" "4=" "7".
                if (name.equals("第四关") || name.equals("第十五关")) {
                    tv_rightanswer.setText("正确答案: " + strsum + ll_one.getText() + ll_two.getText());
                    tv_youanswer.setText("你的答案: " + ll_three.getText());
                } else {
                    tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + strsum);
                    tv_youanswer.setText("你的答案: " + tv_three.getText());
                }
                Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
                bt_goon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Advances without further scoring, since the first wrong confirm already
                        // counted this question.
                        showNext();
                    }
                });
            }
        });
        bt_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both fields so the retry starts empty; the question and strsum stay
                // unchanged.
                dialog.dismiss();
                tv_three.setText("");
                ll_three.setText("");
            }
        });
    }

    //系统返回键按下监听
    @Override
    public void onBackPressed() {
        // The system back key opens the same leave-or-stay dialog as the on-screen back button,
        // instead of closing at once.
        showMyDialog();
    }

    //退出按钮弹框
    private void showMyDialog() {
        // Mode 1 and the other modes use different dialog layouts; both must contain bt_giveup and
        // bt_goon, which are looked up below.
        if (mode == 1) {
            viewDialog = View.inflate(this, R.layout.activity_exercise_dialog, null);
        } else {
            viewDialog = View.inflate(this, R.layout.activity_forgetpwd_dialog, null);
        }
        final LogInDiaLog dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Returns to the level list with the same mode and finishes this drill without a
                // result screen.
                Intent intent = new Intent(UIUtils.getContext(), OneClassActivity.class);
                intent.putExtra("模式", mode);
                startActivity(intent);
                finish();
            }
        });

        bt_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //填写数字方法
    private void getText(String num) {
        // Appends the key's text to both fields so whichever layout is visible shows the entry.
        tv_three.setText(tv_three.getText() + num);
        ll_three.setText(ll_three.getText() + num);
    }

    @Override
    protected void initPageStart() {
        // Reports the page start to Umeng analytics under this Activity's name.
        MobclickAgent.onPageStart("OneClassItem");
    }

    @Override
    protected void initPageEnd() {
        // Event attributes: the grade, a mode label from mode 1 versus the rest, the level name
        // and a question count.
        Map<String, String> map = new HashMap<String, String>();
        map.put("class", "一年级");
        if (mode == 1) {
            map.put("modle", "练习模式");
        } else {
            map.put("modle", "闯关模式");
        }
        map.put("title", name);
        // Clamps the count to 0..25. After the last question AnswerNum is 26, so 25 is sent;
        // midway through question 7 it sends 7, even if that question is unanswered.
        map.put("count", "" + Math.min(25, Math.max(AnswerNum, 0)));

        MobclickAgent.onEvent(this, "problecount", map);

        MobclickAgent.onPageEnd("OneClassItem");
    }

}
