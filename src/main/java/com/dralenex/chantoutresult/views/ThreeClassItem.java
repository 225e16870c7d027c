/*
 * Generates random arithmetic questions for the chosen level and checks keypad answers against the
 * stored result. After question 25 it hands the tally to AnswerInfo. onCreate reads the grade row,
 * level index and mode from the launching intent and binds the views. initData then wires the
 * keypad, starts a one-second Timer and draws the first question. Each Timer tick runs off the
 * main thread, so it only counts seconds and posts a message, while the Handler does the clock
 * arithmetic and redraws the time. The field sum is shared: ShowOral writes the expected answer,
 * confirm compares input to it, and the next ShowOral reads it so the result is not repeated.
 */
package com.dralenex.chantoutresult.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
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
 * Quiz screen for one third-grade level: it shows 25 generated questions, reads answers from an
 * on-screen keypad and counts down from 30:00. mode 1 is practice mode, which allows retries; any
 * other value moves on after every answer.
 */
public class ThreeClassItem extends BaseActivity implements View.OnClickListener {

    /**
     * Rows of level names from ClassInfo; the entry at row classitem, column item becomes name,
     * which selects the question generator in ShowOral.
     */
    private List<String[]> classlist;
    private String[] classnames;
    private TextView tv_answerNum;
    private TextView tv_one, tv_two;
    private EditText tv_three;
    /**
     * Expected answer for the question on screen, also read by the next ShowOral call to reject a
     * repeat of the same result; as an int field it starts at 0, so a first subtraction question
     * can never have equal operands.
     */
    private int sum;
    private int firstOperand;
    private int secondOperand;
    /**
     * Only the 第十七关 branch uses this, as its one-digit multiplier.
     */
    private int thirdOperand;
    private TextView tv_time;
    private String name;
    private TextView tv_question;
    /**
     * AnswerNum is the 1-based number of the question on screen; AnswerTime counts confirm presses
     * on that question in mode 1 and is reset by showNext, so only the first attempt moves
     * AnswerRight or AnswerWrong.
     */
    public int AnswerNum = 1, AnswerRight = 0, AnswerWrong = 0, AnswerTime = 0;
    private int classitem;
    private List<String[]> exerciseList;
    private int item;
    /**
     * Read from the 模式 extra; the value 1 changes scoring in onClick, which dialog layout
     * showMyDialog inflates, the begin dialog title and the analytics label.
     */
    private int mode;
    private String str;
    /**
     * Incremented on every Timer tick, even after the clock text has switched to the time-out
     * message, and sent to AnswerInfo as 总共用时.
     */
    private int times;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_class_item);
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        classnames = classInfo.getClassnames();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // All three extras are read with getInt, so a missing key yields 0 rather than failing
        // here.
        classitem = bundle.getInt("年级条目ID");
        item = bundle.getInt("点击条目ID");
        mode = bundle.getInt("模式");
        // Trimmed so it can be compared exactly against the level names tested in ShowOral.
        name = StringUtils.getTrimSpace(classlist.get(classitem)[item]);

        // exerciseList supplies the practice-mode title texts; starList supplies the difficulty
        // values drawn as stars in showBeginDialog.
        exerciseList = classInfo.getExerciseList();
        starList = classInfo.getStarList();
        // Views must be bound before initData uses them, and starList must be set before
        // showBeginDialog reads it.
        initView();

        initData();
    }

    private TextView num_zero;
    private TextView num_two;
    private TextView num_three;
    private TextView num_four;
    private TextView num_five;
    private TextView num_six;
    private TextView num_seven;
    private TextView num_eight;
    private TextView num_nine;
    private TextView num_one;
    private TextView num_zerozero;
    private TextView num_confirm;
    private TextView num_dian;
    private TextView num_del;
    /**
     * Difficulty values indexed like classlist, by row classitem and column item.
     */
    private List<int[]> starList;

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
        // The first tick runs at delay 0 and turns 30:00 into 29:59 straight away.
        tv_time.setText(minute + ":0" + second);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                times++;
                // Posts a message only while minute or second is non-zero; times is counted either
                // way.
                if (minute != 0 || second != 0) {
                    // The task runs on the Timer's own thread and touches no views; message what=0
                    // is handed to handler, which updates tv_time on the main thread.
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            }
        };

        timer = new Timer();
        // The task keeps running until onDestroy cancels the Timer.
        timer.schedule(timerTask, 0, 1000);// 立即启动任务，每1s执行一次
        // Starts the counter at 1/25, matching the initial AnswerNum.
        tv_answerNum.setText(AnswerNum + "/25");

        ShowOral(name);
        // At most five characters; the largest possible answer, 9999×9=89991 from 第十四关, has
        // exactly five digits.
        tv_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // TYPE_NULL keeps the system soft keyboard from opening, so input arrives only through the
        // on-screen keys handled in onClick.
        tv_three.setInputType(InputType.TYPE_NULL);
        // Practice mode titles the screen from exerciseList; any other mode shows a grade prefix
        // plus the trimmed level name.
        if (mode == 1) {
            tv_question.setText(exerciseList.get(2)[item]);
        } else {
            tv_question.setText("三年级-" + StringUtils.getTrimSpace(classlist.get(2)[item]));
        }
        // Shown after the Timer has started, so the clock is already running while this dialog is
        // open.
        showBeginDialog();
    }

    private void showBeginDialog() {
        final LogInDiaLog dialog;
        // Only true before any answer is scored, since showNext increments AnswerNum.
        if (AnswerNum == 1) {
            viewDialog = View.inflate(this, R.layout.activity_begin_dialog, null);
            dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
            dialog.show();
            LinearLayout ll_star = (LinearLayout) viewDialog.findViewById(R.id.ll_star);
            Button bt_beginanswer = (Button) viewDialog.findViewById(R.id.bt_beginanswer);
            TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
            if (mode == 1) {
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + "　" + exerciseList.get(classitem)[item]);
                ll_star.setVisibility(View.GONE);
            } else {
                ll_star.setVisibility(View.VISIBLE);
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + " 难度系数");
                int star = starList.get(classitem)[item];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = DensityUtil.dip2px(this, 40);//40dp转为像素
                params.height = DensityUtil.dip2px(this, 40);//40dp转为像素
                params.setMargins(0, 0, 0, 0);
                // Values below 2 still show one star; otherwise one star per two points, rounded
                // down, so 5 gives 2 stars and 6 gives 3.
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

            // The start button only closes the dialog; it does not start or reset the clock.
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

    /**
     * Reached after a correct answer, after any scored answer outside mode 1, or from the answer
     * dialog in mode 1; AnswerTime is reset so practice scoring starts fresh on the next question.
     */
    private void showNext() {  // 题的个数不能超过25.
        AnswerNum++;
        AnswerTime = 0;
        // AnswerNum 26 is never displayed: that value sends the results to AnswerInfo and finishes
        // this screen.
        if (AnswerNum <= 25) {
            tv_answerNum.setText(AnswerNum + "/25");
            tv_three.setText("");
            ShowOral(name);
        } else {
            Intent intent = new Intent(this, AnswerInfo.class);
            intent.putExtra("AnswerRight", AnswerRight);
            intent.putExtra("AnswerWrong", AnswerWrong);
            // Sends the clock text as displayed, which is the remaining time, while times carries
            // the number of elapsed ticks.
            intent.putExtra("AnswerTime", tv_time.getText());
            intent.putExtra("总共用时", times);
            intent.putExtra("点击条目ID", item);
            intent.putExtra("年级条目ID", classitem);
            intent.putExtra("模式", mode);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Draws operands for the level named by name, redrawing until that level's rules hold and the
     * result differs from the previous sum, then stores the result in sum and writes the two
     * halves of the equation to tv_one and tv_two. The if blocks are independent; a name that
     * matches none leaves the earlier question and sum in place.
     */
    private void ShowOral(String name) {
        if ("第一关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            // getRandomNum(1000, 100) can return 1000, so sums are checked: 640+420=1060 is
            // redrawn, while 340+420 gives 760.
            while (firstOperand + secondOperand >= 1000 || firstOperand + secondOperand == sum) { // 两数之和不能超过三位数，也不能与上一题结果相同
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }

        if ("第二关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            // On the first question sum is 0, so a draw such as 400-400 is redrawn along with any
            // negative result.
            while (firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) {  // 不能产生负数，也不能与上一题结果相同
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }

        if ("第三关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            // The parity of the first draw fixes the operator; redraws inside the chosen loop keep
            // that operator even if later first operands are odd.
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand >= 1000 || sum == firstOperand + secondOperand) { // 两数之和不能超过三位数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");

            } else {
                while (firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) { // 不能产生负数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }

        if ("第四关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            while (firstOperand + secondOperand >= 1000 || sum == firstOperand + secondOperand) { // 两数之和不能超过三位数，也不能与上一题结果相同
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }

        if ("第五关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            while (firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) {  // 不能产生负数，也不能与上一题结果相同
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }

        if ("第六关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand >= 1000 || firstOperand + secondOperand == sum) { // 两数之和不能超过三位数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");

            } else {
                while (firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) { // 不能产生负数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }


        if ("第七关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            // The units digits must add to more than 10: 125+135 (5+5=10) is redrawn, while
            // 127+135 (7+5=12) gives 262.
            while (firstOperand + secondOperand >= 1000 || firstOperand % 10 + secondOperand % 10 <= 10 || sum == firstOperand + secondOperand) { // 随机数个位数相加须满10进位
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand + secondOperand;
            tv_one.setText(firstOperand + "+");
            tv_two.setText(secondOperand + "=");
        }

        if ("第八关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            // The first units digit must be smaller than the second so the subtraction borrows:
            // 523-118 (3 below 8) gives 405, while 528-113 is redrawn.
            while (firstOperand - secondOperand < 0 || firstOperand % 10 >= secondOperand % 10 || sum == firstOperand - secondOperand) {  // 随机数个位数相减须往前借位，且两数之差不能与上一题相同
                firstOperand = getRandomNum(1000, 100);
                secondOperand = getRandomNum(1000, 100);
            }
            sum = firstOperand - secondOperand;
            tv_one.setText(firstOperand + "-");
            tv_two.setText(secondOperand + "=");
        }

        if ("第九关".equals(name)) {
            firstOperand = getRandomNum(1000, 100);
            secondOperand = getRandomNum(1000, 100);
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand >= 1000 || sum == firstOperand + secondOperand) { // 两数之和不能超过三位数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");

            } else {
                while (firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) { // 不能产生负数
                    firstOperand = getRandomNum(1000, 100);
                    secondOperand = getRandomNum(1000, 100);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }

        if ("第十关".equals(name)) {
            // Here nextInt(9999) gives 0..9998, the modulo by 8999 folds that into 0..8998, and
            // adding 1001 yields four-digit operands from 1001 to 9999.
            firstOperand = getRandomNum(9999, 1001);
            secondOperand = getRandomNum(9999, 1001);
            if (firstOperand % 2 == 0) {
                while (firstOperand + secondOperand >= 10000 || sum == firstOperand + secondOperand) { // 两数之和不能超过四位数
                    firstOperand = getRandomNum(9999, 1001);
                    secondOperand = getRandomNum(9999, 1001);
                }
                sum = firstOperand + secondOperand;
                tv_one.setText(firstOperand + "+");
                tv_two.setText(secondOperand + "=");

            } else {
                // Either order of operands can be drawn, so a draw such as 2345-6789 is redrawn
                // until the first is not smaller.
                while (firstOperand - secondOperand >= 10000 || firstOperand - secondOperand < 0 || sum == firstOperand - secondOperand) { // 不能产生负数
                    firstOperand = getRandomNum(9999, 1001);
                    secondOperand = getRandomNum(9999, 1001);
                }
                sum = firstOperand - secondOperand;
                tv_one.setText(firstOperand + "-");
                tv_two.setText(secondOperand + "=");
            }
        }

        if ("第十一关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            // The displayed first factor is a multiple of ten: draws 3 and 4 show as 30×4= with
            // sum 120; on odd question numbers a multiplier of 1 is redrawn.
            while ((firstOperand * secondOperand * 10 == sum) || ((AnswerNum % 2 != 0 && secondOperand == 1))) { // 乘于整十的数字
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand * 10;
            tv_one.setText((firstOperand * 10) + "×");
            tv_two.setText(secondOperand + "=");
        }

        if ("第十二关".equals(name)) {
            firstOperand = getRandomNum(99, 1);
            secondOperand = getRandomNum(9, 1);
            // Same odd-question rule as 第十一关, applied to a first factor from 1 to 99, e.g. 47×6
            // gives 282.
            while (firstOperand * secondOperand == sum || ((AnswerNum % 2 != 0) && secondOperand == 1)) {  //两位数乘以一位数
                firstOperand = getRandomNum(99, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }

        if ("第十三关".equals(name)) {
            // Operands run from 1 to 999 here, since nextInt(999) gives 0..998, which the modulo
            // by 999 leaves unchanged before adding 1.
            firstOperand = getRandomNum(999, 1);
            secondOperand = getRandomNum(9, 1);
            while (firstOperand * secondOperand == sum) {  //三位数乘以一位数
                firstOperand = getRandomNum(999, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }

        if ("第十四关".equals(name)) {
            // Here nextInt(9999) gives 0..9998, the modulo by 9000 folds that into 0..8999, and
            // adding 1000 yields 1000..9999.
            firstOperand = getRandomNum(9999, 1000);
            secondOperand = getRandomNum(9, 1);
            while (firstOperand * secondOperand == sum) {  //  四位数乘以一位数
                firstOperand = getRandomNum(9999, 1000);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }

        if ("第十五关".equals(name)) {
            // Here nextInt(99) gives 0..98, the modulo by 90 folds that into 0..89, and adding 10
            // yields two-digit operands from 10 to 99.
            firstOperand = getRandomNum(99, 10);
            secondOperand = getRandomNum(99, 10);
            while (firstOperand * secondOperand == sum) {  // 两位数乘以两位数
                firstOperand = getRandomNum(99, 10);
                secondOperand = getRandomNum(99, 10);
            }
            sum = firstOperand * secondOperand;
            tv_one.setText(firstOperand + "×");
            tv_two.setText(secondOperand + "=");
        }

        if ("第十六关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            // The first draw is shown as hundreds: 4 and 6 display as 400×6= with sum 2400.
            while (sum == firstOperand * 100 * secondOperand) { // 整百数乘以一位数
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
            }
            sum = firstOperand * 100 * secondOperand;
            tv_one.setText(firstOperand * 100 + "×");
            tv_two.setText(secondOperand + "=");

        }

        if ("第十七关".equals(name)) {
            firstOperand = getRandomNum(9, 1);
            secondOperand = getRandomNum(9, 1);
            thirdOperand = getRandomNum(9, 1);
            // Builds a three-digit number with a zero tens digit: draws 4, 7 and 3 show as 407×3=
            // with sum 1221.
            while ((firstOperand * 100 + secondOperand) * thirdOperand == sum) {// 十位为0的三位数乘以一位数
                firstOperand = getRandomNum(9, 1);
                secondOperand = getRandomNum(9, 1);
                thirdOperand = getRandomNum(9, 1);
            }
            sum = (firstOperand * 100 + secondOperand) * thirdOperand;
            tv_one.setText(firstOperand * 100 + secondOperand + "×");
            tv_two.setText(thirdOperand + "=");

        }

    }


    /**
     * 获取 min~max 之间的随机数
     *
     * @param max 最大值
     * @param min 最小值
     * @return 不超过max/min表示的范围的随机数字
     */
    public int getRandomNum(int max, int min) {
        // A new Random is created on every call.
        Random random = new Random();
        // nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min, and adding min
        // shifts it to min..max; for (1000, 100), 950 becomes 950 % 901 = 49, giving 149, and 900
        // gives 1000.
        int randomNum = random.nextInt(max) % (max - min + 1) + min;
        return randomNum;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks, so the task no longer posts to handler after
        // the activity is destroyed.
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

    /**
     * These lifecycle overrides only pass through to BaseActivity.
     */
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
        // Digit, 00 and point keys append through getText; num_del removes one character;
        // num_confirm scores the entry against sum.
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
                if (!tv_three.getText().toString().isEmpty()) {
                    // Drops the last character; an empty field is left untouched, so substring is
                    // never called with end -1.
                    tv_three.setText(tv_three.getText().toString().substring(0, tv_three.getText().toString().length() - 1));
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
                // Empty input only shows a toast and writes a log line; nothing is scored and the
                // question stays.
                if (!tv_three.getText().toString().isEmpty()) {
                    // Compares text, so the entry must match the decimal form of sum exactly: 405
                    // matches, while 0405 or 405.0 does not.
                    if (tv_three.getText().toString().equals("" + sum)) {
                        // In mode 1 only the first confirm on a question scores, so a wrong try
                        // followed by a right retry counts one wrong and no right.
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
                        // In mode 1 a wrong answer opens showWrong and keeps the question; in
                        // other modes it is scored and the next question loads at once.
                        if (mode == 1) {
                            AnswerTime++;
                            if (AnswerTime == 1) {
                                AnswerWrong++;
                            }
                            showWrong();
                        }
                        if (mode != 1) {
                            AnswerWrong++;
                            showNext();
                        }
                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "答案不能为空");
                    LogUtils.v("答案不能为空", "" + tv_three.getText());
                }
                break;
            default:
                break;
        }
    }


    private View viewDialog;

    @Override
    public void onBackPressed() {
        showMyDialog();
    }

    private void showMyDialog() {
        final LogInDiaLog dialog;
        // The inflated layout differs by mode, and both layouts must contain bt_giveup and bt_goon
        // for the lookups below.
        if (mode == 1) {
            viewDialog = View.inflate(this, R.layout.activity_exercise_dialog, null);
        } else {
            viewDialog = View.inflate(this, R.layout.activity_forgetpwd_dialog, null);
        }
        dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Giving up opens ThreeClassActivity with the same mode and finishes this screen,
                // so AnswerInfo is not shown.
                Intent intent = new Intent(UIUtils.getContext(), ThreeClassActivity.class);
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

    /**
     * Appends the key's text to the entry; the LengthFilter set in initData caps the total at five
     * characters, and 00 adds two at once.
     */
    private void getText(String num) {
        if (tv_three.getText().toString().isEmpty()) {
            tv_three.setText(num);
        } else {
            tv_three.setText(tv_three.getText() + num);
        }
    }


    /**
     * Only reached from a wrong confirm in mode 1, offering a retry or a look at the correct
     * answer.
     */
    private void showWrong() {
        final LogInDiaLog dialog;
        View viewDialog = View.inflate(this, R.layout.activity_wrong_dialog, null);
        dialog = new LogInDiaLog(this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAnswer();
            }

            private void showAnswer() {
                final LogInDiaLog dialog;
                View viewDialog = View.inflate(ThreeClassItem.this, R.layout.activity_answer_dialog, null);
                dialog = new LogInDiaLog(ThreeClassItem.this, 600, 500, viewDialog, R.style.dialog);
                dialog.show();
                TextView tv_rightanswer = (TextView) viewDialog.findViewById(R.id.tv_rightanswer);
                // Rebuilds the equation from the displayed halves: 523- and 118= with sum 405 read
                // 正确答案: 523-118=405.
                tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + sum);
                TextView tv_youanswer = (TextView) viewDialog.findViewById(R.id.tv_youanswer);
                tv_youanswer.setText("你的答案: " + tv_three.getText());
                Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
                bt_goon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // This is the only path that leaves a question after a wrong practice
                        // answer.
                        showNext();
                    }
                });
            }
        });

        bt_goon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Retry keeps the same question and sum; the next confirm raises AnswerTime past
                // 1, so it will not change the tally.
                tv_three.setText("");
            }
        });
    }

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Remaining time shown in tv_time; only handler and onDestroy change it.
     */
    private int minute = 30, second = 0;

    /**
     * The no-argument Handler binds to the thread that constructs the activity, the main thread,
     * which is why tv_time can be updated here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no minutes left, the tick at 00:01 switches to the time-out text without
            // lowering second, so later ticks keep showing that text.
            if (minute == 0) {
                if (second == 1) {
                    tv_time.setText("Time out !");
                } else {
                    second--;
                    if (second >= 10) {
                        tv_time.setText("0" + minute + ":" + second);
                    } else {
                        tv_time.setText("0" + minute + ":0" + second);
                    }
                }
            } else {
                // Borrows a minute when seconds hit 0: 30:00 becomes 29:59, and 10:00 becomes
                // 09:59 with the padded minute.
                if (second == 0) {  //秒数走到0，借一分钟
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        tv_time.setText(minute + ":" + second);
                    } else {
                        tv_time.setText("0" + minute + ":" + second);
                    }
                } else {
                    // Otherwise one second is taken and each part below 10 gets a leading zero:
                    // 09:05 becomes 09:04.
                    second--;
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

    @Override
    protected void initPageStart() {
        MobclickAgent.onPageStart("ThreeClassItem");
    }

    @Override
    protected void initPageEnd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class", "三年级");
        if (mode == 1) {
            map.put("modle", "练习模式");
        } else {
            map.put("modle", "闯关模式");
        }
        map.put("title", name);
        // AnswerNum is 26 after the last question, so min caps the count at 25; before then it is
        // the number of the question reached.
        map.put("count", "" + Math.min(25, Math.max(AnswerNum, 0)));

        // Reports grade, mode, level name and question count as one analytics event before the
        // page end is recorded.
        MobclickAgent.onEvent(this, "problecount", map);

        MobclickAgent.onPageEnd("ThreeClassItem");
    }
}
