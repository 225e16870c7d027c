/*
 * Runs a timed drill of 25 arithmetic questions for one level of the fourth-grade screen. onCreate
 * reads the grade row, item index and mode from the Intent and loads level names, exercise texts
 * and star values from ClassInfo. initData then wires the on-screen keypad, starts a one-second
 * Timer and shows the first question. ShowOral draws random operands for the level held in `name`
 * and stores the expected answer in `sum` (integer levels) or `ssum` (第七关 and 第八关), which the
 * confirm key checks against the typed text. Scores build up in AnswerRight and AnswerWrong, and
 * after question 25 showNext hands them, the countdown text and the elapsed seconds to AnswerInfo.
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
import com.dralenex.chantoutresult.utils.ArithUtils;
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

public class FourClassItem extends BaseActivity implements View.OnClickListener {

    private TextView tv_answerNum;
    private TextView tv_one;
    private TextView tv_two;
    private EditText tv_three;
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
    private TextView num_del;
    private String str;
    /**
     * 题目名称
     **/
    private String name;
    /**
     * Filled from ClassInfo.getClassnames() in onCreate.
     */
    private String[] classnames;
    /**
     * Level names indexed first by grade row and then by item, so classlist.get(classitem)[item]
     * yields the level name for this screen.
     */
    private List<String[]> classlist;
    /**
     * Expected integer answer for levels 第一关 to 第六关, starting at 0. ShowOral's retry loops also
     * read it as the previous answer, so two questions in a row never share an answer.
     */
    private int sum;
    /**
     * Expected decimal answer for 第七关 and 第八关, and the previous answer that the next draw must
     * differ from.
     */
    private float ssum;
    /**
     * 被除数 除数
     **/
    private int dividend, divisor;
    /**
     * 第几道题 及 本题作答次数
     **/
    public int AnswerNum = 1;
    /**
     * Confirm presses made on the current question. In practice mode only the first press changes
     * the score; showNext resets it to 0.
     */
    public int AnswerTime = 0;
    /**
     * 战绩
     **/
    public int AnswerRight = 0;
    /**
     * Wrong answers counted so far, sent to AnswerInfo together with AnswerRight.
     */
    public int AnswerWrong = 0;
    private TextView tv_time;
    /**
     * Created and scheduled in initData; cancelled and cleared in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * 总共用时(秒) 及 倒计时的分秒
     **/
    private int times = 0;
    /**
     * Countdown starting at 30:00. The Handler is the only writer while the timer runs, and the
     * seconds field `times` above counts up separately and keeps counting after the countdown
     * ends.
     */
    private int minute = 30;
    private int second = 0;
    private TextView num_dian;
    private TextView tv_question;
    /**
     * Star value per grade row and item; showBeginDialog draws half of it as star icons, with at
     * least one.
     */
    private List<int[]> starList;

    /**
     * 练习模式为1 闯关模式为2
     **/
    private int mode;
    /**
     * Holds whichever dialog view showBeginDialog or showMyDialog inflated last; showWrong uses
     * its own local view instead.
     */
    private View viewDialog;

    /**
     * Exercise description per grade row and item, shown in practice mode only.
     */
    private List<String[]> exerciseList;
    /**
     * 年级界面对应的条目ID
     **/
    private int classitem;
    /**
     * 年级界面的点击条目ID
     **/
    private int item;

    // 每秒递减倒计时并刷新显示
    private Handler handler = new Handler() {
        // Runs on the main thread once for each message posted by timerTask, moves the countdown
        // back one second and writes it as mm:ss with zero padding. At minute 0 and second 1 it
        // shows "Time out !" and does not decrement, so later ticks keep showing that text.
        @Override
        public void handleMessage(Message msg) {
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
            } else if (second == 0) {
                // Borrows a minute when the seconds reach zero, e.g. 10:00 becomes minute 9,
                // second 59 and is shown as "09:59".
                second = 59;
                minute--;
                if (minute >= 10) {
                    tv_time.setText(minute + ":" + second);
                } else {
                    tv_time.setText("0" + minute + ":" + second);
                }
            } else {
                // Ordinary tick, e.g. 5:10 becomes second 9 and takes the last branch, giving
                // "05:09".
                second--;
                if (second >= 10) {
                    if (minute >= 10) {
                        tv_time.setText(minute + ":" + second);
                    } else {
                        tv_time.setText("0" + minute + ":" + second);
                    }
                } else if (minute >= 10) {
                    tv_time.setText(minute + ":0" + second);
                } else {
                    tv_time.setText("0" + minute + ":0" + second);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four_class_item);
        ClassInfo classInfo = new ClassInfo();
        // 获得所有的年级信息
        classlist = classInfo.getList();
        // 获得第几关信息
        classnames = classInfo.getClassnames();
        // 获得从年级界面传过来的值
        Intent intent = getIntent();
        // The launching screen must supply the extras 年级条目ID, 点击条目ID and 模式; getExtras returns
        // null when an Intent has none.
        Bundle bundle = intent.getExtras();
        classitem = bundle.getInt("年级条目ID");
        item = bundle.getInt("点击条目ID");
        mode = bundle.getInt("模式");

        // ShowOral, the confirm check and showWrong all branch on this trimmed name, so it has to
        // match one of the level strings such as "第一关" exactly.
        name = StringUtils
                .getTrimSpace(classlist.get(classitem)[item]);
        LogUtils.v(name + "点击第八关的名字");

        // 获取习题
        exerciseList = classInfo.getExerciseList();
        // 获取星
        starList = classInfo.getStarList();

        // initView must run first because initData and ShowOral use the views it looks up.
        initView();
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

        // Produces the starting "30:00": minute 30, then ":0", then second 0.
        tv_time.setText(this.minute + ":0" + this.second);
        // Runs on the Timer's background thread. It only bumps the elapsed-seconds count and posts
        // a message, because the view update has to happen in the Handler on the main thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                times++;
                // 30分钟到了就不用再发消息了
                if (minute == 0 && second == 0)
                    return;

                Message msg = new Message();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        };
        // Zero delay and a 1000 ms period, so the first tick arrives at once and the display reads
        // 29:59 almost immediately.
        timer = new Timer();
        // 立即开始, 1s为间隔 开启定时器
        timer.schedule(timerTask, 0, 1000);

        // 设置第几道题
        tv_answerNum.setText(AnswerNum + "/25");
        // 设置答案和问号
        ShowOral(name);
        // 限制位数
        tv_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // 不弹出系统软件盘
        tv_three.setInputType(InputType.TYPE_NULL);
        // Row 3 is read directly here, matching the "四年级" label; showBeginDialog reads row classitem
        // instead.
        if (mode == 1)
            tv_question.setText(exerciseList.get(3)[item]);
        else
            tv_question.
                    setText("四年级-" + StringUtils.getTrimSpace(classlist.get(3)[item]));
        // The first question is already on screen, so the dialog opens over it while the timer is
        // running.
        showBeginDialog();
    }

    /**
     * Only acts on the first question. Practice mode shows the level name plus its exercise text
     * and hides the stars; any other mode shows one 40 dp star per two points of the star value,
     * using integer division with a minimum of one. For example, a value of 5 draws 2 stars, and a
     * value of 1 or 0 draws 1 star.
     */
    private void showBeginDialog() {
        if (AnswerNum == 1) {
            viewDialog = View.inflate(this, R.layout.activity_begin_dialog, null);
            LogInDiaLog dialog = new LogInDiaLog(FourClassItem.this, 600, 500,
                    viewDialog, R.style.dialog);
            dialog.show();
            LinearLayout ll_star = (LinearLayout) viewDialog.findViewById(R.id.ll_star);
            Button bt_beginanswer = (Button) viewDialog.findViewById(R.id.bt_beginanswer);
            TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
            if (mode == 1) {
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + "　"
                        + exerciseList.get(classitem)[item]);
                ll_star.setVisibility(View.GONE);
            } else {
                ll_star.setVisibility(View.VISIBLE);
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item])+" 难度系数");
                //以难度系数显示星星个数
                int star = starList.get(classitem)[item];
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Converts 40 dp to pixels so the star size stays the same across screen
                // densities.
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
            bt_beginanswer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing this dialog does not touch the timer, which has been counting since
                    // initData.
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 初始化控件
     */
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
     * 1. 显示下一道题 2. 判断是否到达25道题等 3. 传递下一道题数据 名称字段
     */
    private void showNext() {
        // The counter goes up before the check, so finishing question 25 makes it 26 and takes the
        // result branch. AnswerTime is cleared so the next question starts with no attempts.
        AnswerNum++;
        AnswerTime = 0;
        if (AnswerNum <= 25) {
            tv_answerNum.setText(AnswerNum + "/25");
            tv_three.setText("");
            ShowOral(name);

        } else {
            // 传递战绩数据
            Intent intent = new Intent(this, AnswerInfo.class);
            intent.putExtra("AnswerRight", AnswerRight);
            intent.putExtra("AnswerWrong", AnswerWrong);
            // This is the remaining countdown text as displayed, e.g. "12:34", not a number of
            // seconds; the elapsed seconds go in the next extra.
            intent.putExtra("AnswerTime", tv_time.getText());

            intent.putExtra("总共用时", times);

            intent.putExtra("点击条目ID", item);

            intent.putExtra("年级条目ID", classitem);

            intent.putExtra("模式", mode);

            startActivity(intent);
            // Finishing here stops the back key from returning to a completed drill.
            finish();
        }

    }

    /**
     * At most one level block matches, and each block draws operands until its own rules hold,
     * then writes both display halves into tv_one and tv_two. The answer itself is stored only in
     * sum or ssum.
     */
    private void ShowOral(String name) {
        if ("第一关".equals(name)) {
            // 随机产生 10-99, 1-9
            dividend = getRandomNum(99, 10);
            divisor = getRandomNum(9, 1);

            // 商正好为整数
            while (dividend % divisor != 0 || sum == dividend / divisor
                    || (divisor == 1 && (AnswerNum % 2) == 0)) {
                dividend = getRandomNum(99, 10);
                divisor = getRandomNum(9, 1);
            }

            sum = dividend / divisor;

            tv_one.setText(dividend + "÷");
            tv_two.setText(divisor + "=");

        }
        if ("第二关".equals(name)) {

            // 随机产生 1_9的数，
            dividend = getRandomNum(9, 1);
            divisor = getRandomNum(9, 1);

            // The display shows 100 times the drawn dividend, e.g. 3 and 4 give "300÷4=" with
            // answer 75, while 1 and 3 are redrawn because 100 is not divisible by 3.
            while (dividend * 100 % divisor != 0
                    || sum == (dividend * 100) / divisor) {
                dividend = getRandomNum(9, 1);
                divisor = getRandomNum(9, 1);
            }

            sum = (dividend * 100) / divisor;
            tv_one.setText(100 * dividend + "÷");
            tv_two.setText(divisor + "=");

        }
        if ("第三关".equals(name)) {

            // 随机产生 100-999，
            // 10 - 99
            dividend = getRandomNum(999, 100);
            divisor = getRandomNum(99, 10);

            // A three-digit number divided by a two-digit number with an exact quotient, e.g. 336
            // ÷ 16 = 21.
            while (dividend % divisor != 0 || sum == dividend / divisor) {
                dividend = getRandomNum(999, 100);
                divisor = getRandomNum(99, 10);
            }

            sum = dividend / divisor;
            tv_one.setText(dividend + "÷");
            tv_two.setText(divisor + "=");

        }

        if ("第四关".equals(name)) {
            // 随机产生 1-99, 1-9
            LogUtils.v("有没有执行到第四关");

            dividend = getRandomNum(99, 1);
            divisor = getRandomNum(9, 1);

            while (dividend % divisor != 0 || sum == dividend / divisor) {
                dividend = getRandomNum(99, 1);
                divisor = getRandomNum(9, 1);
            }

            sum = dividend / divisor;
            // Both operands are shown ten times larger, so the quotient is unchanged: 24 and 6
            // appear as "240÷60=" with answer 4.
            tv_one.setText(10 * dividend + "÷");
            tv_two.setText(divisor * 10 + "=");

        }

        if ("第五关".equals(name)) {

            // 随机产生 1-9， 1-9

            dividend = getRandomNum(9, 1);
            divisor = getRandomNum(9, 1);

            // Only a repeat of the previous product forces a redraw; e.g. 3 and 4 give "300×40="
            // and an answer of 12000.
            while ((dividend * 100) * (divisor * 10) == sum) {
                dividend = getRandomNum(9, 1);
                divisor = getRandomNum(9, 1);
            }

            sum = (dividend * 100) * (divisor * 10);
            tv_one.setText(100 * dividend + "×");
            tv_two.setText(divisor * 10 + "=");

        }

        if ("第六关".equals(name)) {

            // 随机产生 100-999, 10_99
            dividend = getRandomNum(999, 100);
            divisor = getRandomNum(99, 10);

            // Largest possible product is 999 × 99 = 98901, which still fits the five-character
            // input limit.
            while (dividend * divisor == sum) {
                dividend = getRandomNum(999, 100);
                divisor = getRandomNum(99, 10);
            }
            sum = dividend * divisor;
            tv_one.setText(dividend + "×");
            tv_two.setText(divisor + "=");

        }
        // Operands as decimals with two places, shared by the 第七关 and 第八关 blocks below.
        float c1, c2;
        if ("第七关".equals(name)) {

            // 随机产生 101-999之间的数
            dividend = getRandomNum(999, 101);
            divisor = getRandomNum(999, 101);
            // 第一个数为偶数时出减法题, 否则出加法题, 换算成两位小数
            if (dividend % 2 == 0) {
                c1 = dividend / 100f;
                c2 = divisor / 100f;

                // Subtraction needs a positive result that differs from the last answer, and
                // neither drawn number may end in 0, so both operands show two decimals, e.g. 456
                // and 123 give 4.56 - 1.23.
                while (!((c1 - c2) > 0) || (c1 - c2) == ssum || dividend % 10 == 0 || divisor % 10 == 0) {

                    dividend = getRandomNum(999, 101);
                    divisor = getRandomNum(999, 101);
                    c1 = dividend / 100f;
                    c2 = divisor / 100f;
                }

                ssum = ArithUtils.sub(c1, c2);
                LogUtils.v("恩恩恩结果c1-c2" + ssum);
                tv_one.setText(StringUtils.getTrimZero(Float.toString(c1))
                        .concat("-"));
                tv_two.setText(StringUtils.getTrimZero(Float.toString(c2))
                        .concat("="));

                LogUtils.v("答案出来了" + ssum);

            } else {

                c1 = dividend / 100f;
                c2 = divisor / 100f;

                // The addition branch was chosen by the first draw and stays fixed, even though
                // the redraws below may produce an even dividend. Here the sum must stay below 10,
                // e.g. 3.45 + 2.17.
                while (!((c1 + c2) < 10) || ssum == (c1 + c2) || dividend % 10 == 0 || divisor % 10 == 0) {

                    dividend = getRandomNum(999, 100);
                    divisor = getRandomNum(999, 100);

                    c1 = dividend / 100f;
                    c2 = divisor / 100f;

                }

                ssum = ArithUtils.add(c1, c2);
                tv_one.setText(StringUtils.getTrimZero(Float.toString(c1))
                        .concat("+"));
                tv_two.setText(StringUtils.getTrimZero(Float.toString(c2))
                        .concat("="));

                LogUtils.v("答案出来了" + ssum);

            }

        }

        if ("第八关".equals(name)) {
            // Larger operands such as 45.67 get a 40 size font; the size is only set here and
            // stays for the rest of the drill.
            tv_one.setTextSize(40);
            tv_two.setTextSize(40);
            LogUtils.v("执行到第八关了?");
            // 随机产生 1001-9999之间的数
            dividend = getRandomNum(9999, 1001);
            divisor = getRandomNum(9999, 1001);
            // 第一个数为偶数时出减法题, 否则出加法题, 换算成两位小数
            if (dividend % 2 == 0) {
                c1 = dividend / 100f;
                c2 = divisor / 100f;

                // Same rules as 第七关, but with operands from 10.01 to 99.99 and a sum limit of 100
                // in the addition branch.
                while (!(c1 > c2) || (c1 - c2) == ssum || dividend % 10 == 0 || divisor % 10 == 0) {

                    dividend = getRandomNum(9999, 1001);
                    divisor = getRandomNum(9999, 1001);
                    c1 = dividend / 100f;
                    c2 = divisor / 100f;
                }

                ssum = ArithUtils.sub(c1, c2);

                tv_one.setText(StringUtils.getTrimZero(Float.toString(c1))
                        .concat("-"));
                tv_two.setText(StringUtils.getTrimZero(Float.toString(c2))
                        .concat("="));
                LogUtils.v("答案出来了" + ssum);

            } else {
                c1 = dividend / 100f;
                c2 = divisor / 100f;

                while (!((c1 + c2) < 100) || ssum == (c1 + c2) || dividend % 10 == 0 || divisor % 10 == 0) {

                    dividend = getRandomNum(9999, 1001);
                    divisor = getRandomNum(9999, 1001);

                    c1 = dividend / 100f;
                    c2 = divisor / 100f;

                }

                ssum = ArithUtils.add(c1, c2);
                tv_one.setText(StringUtils.getTrimZero(Float.toString(c1))
                        .concat("+"));
                tv_two.setText(StringUtils.getTrimZero(Float.toString(c2))
                        .concat("="));
                LogUtils.v("答案出来了" + ssum);

            }
        }

    }

    /**
     * 随机生产区间内的数
     */
    public int getRandomNum(int a_big, int b_small) {

        Random random = new Random();
        // nextInt(a_big) gives 0 to a_big-1, the modulo limits it to 0 to a_big-b_small, and
        // adding b_small gives a value from b_small to a_big inclusive. This needs a_big > 0 and
        // a_big >= b_small. For example, with (99, 10) a draw of 95 gives 95 % 90 + 10 = 15.
        int randomNum = random.nextInt(a_big) % (a_big - b_small + 1) + b_small;

        return randomNum;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelling the Timer stops further runs of timerTask, so no more tick messages are
            // posted after this.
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
        // 监听点击事件
        switch (v.getId()) {
            // The on-screen back button opens the same leave dialog as the system back key.
            case R.id.ib_back:
                showMyDialog();
                break;
            case R.id.num_one:
                // Digit keys append to the answer through getText; the five-character LengthFilter
                // from initData also applies to these setText calls.
                getText("1");
                break;

            case R.id.num_two:
                getText("2");
                break;

            case R.id.num_three:
                getText("3");
                break;

            case R.id.num_del:
                // The empty check keeps substring from being called with an end index of -1.
                if (!tv_three.getText().toString().isEmpty()) {
                    tv_three.setText(tv_three
                            .getText()
                            .toString()
                            .substring(0,
                                    tv_three.getText().toString().length() - 1));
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

                // Empty input only shows a toast and is not counted as an attempt.
                if (!tv_three.getText().toString().isEmpty()) {

                    // Integer levels compare the trimmed input with sum. Decimal levels (7 and 8)
                    // compare the input with ssum, both without trailing zeros, so a whole result
                    // may be typed as "5" or "5.0". Each level checks only its own answer field.
                    boolean decimal = name.equals("第七关") || name.equals("第八关");
                    if (!decimal && StringUtils.isEquals(Integer.toString(sum), tv_three
                            .getText().toString().trim())
                            || decimal && StringUtils.isEquals(StringUtils.getTrimZero(Float.toString(ssum)),
                            StringUtils.getTrimZero(tv_three.getText().toString()))) {
                        // 答对加1 , 设置
                        if (mode == 1) {
                            AnswerTime++;
                            if (AnswerTime == 1) {
                                AnswerRight++;
                            }
                        }
                        // In challenge mode, or any mode but 1, every answer is scored once and
                        // the next question follows at once.
                        if (mode != 1) {
                            AnswerRight++;
                        }
                        showNext();

                    } else {
                        // A wrong answer in practice mode counts only on the first attempt and
                        // opens showWrong, which lets the user retry or reveal the answer; the
                        // question is not advanced here.
                        if (mode == 1) {
                            AnswerTime++;
                            if (AnswerTime == 1) {
                                AnswerWrong++;
                            }
                            showWrong();
                        }
                        LogUtils.v("似乎没有走这一步" + mode);
                        // Outside practice mode a wrong answer is scored and the next question
                        // follows with no feedback.
                        if (mode != 1) {
                            AnswerWrong++;
                            showNext();
                        }

                    }
                } else {
                    CustomToast.INSTANCE.showToast(this, "答案不能为空");

                }

                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Leaving always goes through the confirm dialog instead of closing the screen directly.
        showMyDialog();
    }

    /**
     * Both layouts must contain bt_giveup and bt_goon. Giving up returns to FourClassActivity with
     * only the mode and no scores; continuing just closes the dialog while the timer keeps
     * running.
     */
    private void showMyDialog() {
        if (mode == 1)
            viewDialog = View.inflate(this, R.layout.activity_exercise_dialog,
                    null);
        else
            viewDialog = View.inflate(this, R.layout.activity_forgetpwd_dialog,
                    null);
        LogInDiaLog dialog = new LogInDiaLog(FourClassItem.this, 600, 500,
                viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UIUtils.getContext(),
                        FourClassActivity.class);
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
     * Appends the key's text, e.g. "1" followed by "00" gives "100". An empty field ends up with
     * the same result through either branch.
     */
    private void getText(String num) {
        if (tv_three.getText().toString().isEmpty()) {
            tv_three.setText(num);
        } else {
            tv_three.setText(tv_three.getText() + num);
        }
    }

    /**
     * bt_giveup replaces this dialog with the answer dialog, and bt_goon clears the input for
     * another try at the same question. The local viewDialog leaves the field of the same name
     * untouched.
     */
    private void showWrong() {
        final View viewDialog = View.inflate(this, R.layout.activity_wrong_dialog,
                null);
        final LogInDiaLog dialog = new LogInDiaLog(FourClassItem.this, 600, 500,
                viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAnswer();
            }

            // Shows the full equation with the expected answer, e.g. "正确答案: 84÷7=12", and the
            // user's input. ssum is joined as a raw float without trimming, and the continue
            // button calls showNext, which resets the attempt count.
            private void showAnswer() {
                final View viewDialog = View.inflate(FourClassItem.this, R.layout.activity_answer_dialog,
                        null);
                final LogInDiaLog dialog = new LogInDiaLog(FourClassItem.this, 600, 500,
                        viewDialog, R.style.dialog);
                dialog.show();
                TextView tv_rightanswer = (TextView) viewDialog.findViewById(R.id.tv_rightanswer);
                TextView tv_youanswer = (TextView) viewDialog.findViewById(R.id.tv_youanswer);
                if (name.equals("第七关") || name.equals("第八关")) {
                    tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + ssum);
                } else {
                    tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + sum);
                }
                tv_youanswer.setText("你的答案: " + tv_three.getText());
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
        bt_goon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                tv_three.setText("");
            }
        });
    }


    @Override
    protected void initPageStart() {
        // Starts the analytics page timer under the fixed page name "FourClassItem".
        MobclickAgent.onPageStart("FourClassItem");
    }

    @Override
    protected void initPageEnd() {
        // Records the grade label, mode label, level name and question count as one analytics
        // event. The count is clamped to 0–25, so a finished drill with AnswerNum at 26 reports
        // 25.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("class", "四年级");
        if (mode == 1) {
            map.put("modle", "练习模式");
        } else {
            map.put("modle", "闯关模式");
        }
        map.put("title", name);
        map.put("count", "" + Math.min(25, Math.max(AnswerNum, 0)));
        MobclickAgent.onEvent(this, "problecount", map);
        MobclickAgent.onPageEnd("FourClassItem"); // Activity完成计时
    }

}
