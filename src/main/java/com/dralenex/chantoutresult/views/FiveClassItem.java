/*
 * Runs one timed 25-question drill for a grade-five level. onCreate reads the grade row, level
 * index and mode from the launching Intent and looks up the level name, and initData wires the
 * keypad, starts a one-second Timer and shows the first question. ShowOral draws each question for
 * the level name and stores its expected answer in shared fields: substring for the decimal levels
 * 第一关 to 第三关, and fzzg with fmzg for the fraction levels. The confirm key in onClick and the
 * answer dialog read those fields later. Keypad presses go through getText into the single decimal
 * field or into the numerator or denominator field that fenzidianji selects. After an answer is
 * scored, a mode 1 miss opens showWrong, and every other case moves on through showNext, which
 * after the 25th question opens AnswerInfo with the totals and finishes.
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

//五年级
public class FiveClassItem extends BaseActivity implements View.OnClickListener {
    /**
     * Counts Timer ticks, one about every second from the start, and keeps counting after the
     * countdown text reaches its time-out state; showNext passes it to AnswerInfo as the total
     * time used.
     */
    private int times = 0;
    /**
     * Raw numerator A, denominator A (shared by both fractions on some levels) and numerator B,
     * each drawn in 2..19 by ShowOral; the screen shows them divided by a gcd, while the answer is
     * computed from the raw values.
     */
    private int fza;
    private int fma;
    private int fzb;
    /**
     * Gcd of fza and fma; it reduces fraction A for display, and also fraction B on the levels
     * where both fractions share fma.
     */
    private int gongyushu;
    private int gongyushuC;
    /**
     * Expected reduced numerator and denominator of the current fraction question. Before ShowOral
     * overwrites them, levels 第四关, 第五关, 第六关, 第八关 and 第十关 read them to redraw any candidate whose
     * answer repeats the last numerator or denominator. Both start at 0, and no answer on these
     * levels is 0.
     */
    private int fzzg;
    private int fmzg;
    /**
     * Gcd of fzb and fmb, used to reduce fraction B for display when the two denominators differ.
     */
    private int gongyushuB;
    /**
     * Denominator of fraction B, drawn only on 第六关, 第七关, 第九关 and 第十一关, where the two fractions
     * have different denominators.
     */
    private int fmb;
    /**
     * Expected answer of the current decimal question; confirm and the answer dialog both use it
     * through StringUtils.getTrimZero.
     */
    private String substring;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may update tv_time. The TimerTask runs on the Timer's own thread and only sends messages
     * here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message is one second. From the initial 30:00 the second == 0 branch borrows a
            // minute and shows 29:59. Later ticks count seconds down and zero-pad both parts, e.g.
            // minute 9, second 5 shows 09:05.
            if (minute == 0) {
                if (second == 1) {
                    // At 00:01 the text becomes Time out ! and second stays at 1, so every later
                    // tick lands here again and rewrites the same text.
                    tv_time.setText("Time out !");
                } else {
                    second--;
                    // Minute is 0 in this branch, so the literal 0 in front makes it 00.
                    if (second >= 10) {
                        tv_time.setText("0" + minute + ":" + second);

                    } else {
                        tv_time.setText("0" + minute + ":0" + second);
                    }

                }
            } else if (second == 0) {
                // Borrowing a minute, e.g. 10:00 becomes 09:59; second needs no padding here
                // because it is 59.
                second = 59;
                minute--;
                if (minute >= 10) {
                    tv_time.setText(minute + ":" + second);
                } else {
                    tv_time.setText("0" + minute + ":" + second);
                }

            } else {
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
    };
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Countdown state. The Handler writes it on the main thread and the TimerTask reads it on the
     * Timer thread; it starts at 30 minutes.
     */
    private int second = 0;
    private int minute = 30;
    private TextView tv_answerNum;
    /**
     * One-based index of the current question; showNext increments it and ends the drill once it
     * passes 25.
     */
    public int AnswerNum = 1;
    /**
     * Right and wrong totals handed to AnswerInfo at the end; in mode 1 each question adds to at
     * most one of them.
     */
    public int AnswerRight = 0;
    public int AnswerWrong = 0;
    /**
     * Confirm presses on the current question. In mode 1 only the press that brings it to 1 is
     * scored, and showNext resets it to 0.
     */
    public int AnswerTime = 0;
    /**
     * Rows of level names from ClassInfo, indexed by grade row and then by level index; classitem
     * and item pick one entry.
     */
    private List<String[]> classlist;
    /**
     * Per-row texts that replace the level name in the title when mode is 1.
     */
    private List<String[]> exerciseList;
    private TextView tv_one;
    private TextView tv_two;
    /**
     * Whole numbers drawn by the decimal levels; the operands on screen are derived from them by
     * scaling by 10.
     */
    private int operandA;
    private int operandB;
    /**
     * Single answer field for the decimal levels. It is an EditText set to TYPE_NULL, so text
     * arrives only through the on-screen keypad.
     */
    private EditText tv_three;
    private int sum;
    private TextView tv_time;
    private String str;
    /**
     * Level column and grade row from the Intent; they index ClassInfo's lists and are sent on to
     * AnswerInfo.
     */
    private int item;
    private int classitem;
    /**
     * Difficulty values per row and level; showBeginDialog turns the current one into star images.
     */
    private List<int[]> starList;
    /**
     * Trimmed level name. Every branch compares it with the literals 第一关 to 第十一关 to pick the
     * generator, the panel and the answer check.
     */
    private String name;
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
    private TextView num_del;
    private TextView num_dian;
    private TextView num_confirm;
    /**
     * Question fraction views: numerator and denominator of the left (A) and right (B) operand,
     * filled by ShowOral and copied by the answer dialog.
     */
    private TextView fenziA;
    private TextView fenziB;
    private TextView fenmuB;
    private TextView fenmuA;
    /**
     * Numerator answer field; fenmujieguocc is the denominator answer field. Tapping either one
     * makes it the keypad target.
     */
    private TextView fenzijiguo;
    private float secondDecimal;
    private float firstDecimal;
    /**
     * Mode 1 scores only the first attempt and lets a wrong answer be retried through showWrong;
     * any other value scores every confirm and always advances.
     */
    private int mode;
    private String[] classnames;
    private TextView fenmujieguocc;
    /**
     * True while the numerator field is the keypad target and false for the denominator. It starts
     * false and showNext sets it false again, so each fraction question starts on the denominator.
     */
    private Boolean fenzidianji;
    /**
     * Two panels: initData shows ll_visible for the decimal levels and ll_invisible for the
     * fraction levels.
     */
    private LinearLayout ll_visible;
    private LinearLayout ll_invisible;
    /**
     * Operator sign between the two question fractions, also copied into the answer dialog.
     */
    private TextView fuhao;
    private TextView tv_question;
    private float ssum;
    /**
     * Holds the inflated view for whichever dialog showBeginDialog or showMyDialog opened last.
     */
    private View viewDialog;
    private View viewAnswerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five_class_item);
        ClassInfo classInfo = new ClassInfo();
        classlist = classInfo.getList();
        classnames = classInfo.getClassnames();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The bundle is used without a null check, so the launching Intent must carry these three
        // extras.
        classitem = bundle.getInt("年级条目ID");
        item = bundle.getInt("点击条目ID");
        mode = bundle.getInt("模式");
        // The name must be set before initData, because ShowOral, the panel choice and every
        // keypad branch depend on it.
        name = StringUtils.getTrimSpace(classlist.get(classitem)[item]);
        starList = classInfo.getStarList();
        // The denominator field starts as the keypad target.
        fenzidianji = false;
        exerciseList = classInfo.getExerciseList();
        // initView must run first, because initData registers listeners on the views it finds.
        initView();
        initData();
    }

    /**
     * Registers this activity as the click listener for every keypad key, both fraction answer
     * fields and the back button, so all input goes through onClick. It then starts the countdown,
     * picks the panel, draws the first question and shows the start dialog.
     */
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
        fenmujieguocc.setOnClickListener(this);
        fenzijiguo.setOnClickListener(this);
        findViewById(R.id.ib_back).setOnClickListener(this);
        // Initial text is 30:00: second is 0, so the :0 literal pads it.
        tv_time.setText(minute + ":0" + second);
        // Runs on the Timer thread, so it only counts and posts a message, leaving all view
        // updates to the handler.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                times++;
                // No message is posted when both parts are zero.
                if (minute == 0 && second == 0) {
                } else {
                    Message msg = new Message();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }

            }
        };
        timer = new Timer();
        // Zero delay and a one-second period: the first tick fires at once, so 29:59 replaces
        // 30:00 almost immediately.
        timer.schedule(timerTask, 0, 1000);
        tv_answerNum.setText(AnswerNum + "/25");
        //如果当前是第一关和第二关，第三关不能使用其他按键显示隐藏来模拟显示
        if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")) {
            ll_invisible.setVisibility(View.INVISIBLE);
            ll_visible.setVisibility(View.VISIBLE);
        } else {
            ll_invisible.setVisibility(View.VISIBLE);
            ll_visible.setVisibility(View.INVISIBLE);
        }
        // The first question is drawn before the start dialog opens, so it is already in place
        // behind the dialog.
        ShowOral(name);
        // TextView applies length filters in setText as well, so keypad appends past 5 characters,
        // or 3 in the fraction fields, are cut off. TYPE_NULL keeps the soft keyboard from
        // appearing.
        tv_three.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        tv_three.setInputType(InputType.TYPE_NULL);
        fenzijiguo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        fenzijiguo.setInputType(InputType.TYPE_NULL);
        fenmujieguocc.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        fenmujieguocc.setInputType(InputType.TYPE_NULL);
        // Mode 1 shows an exercise text and other modes show a grade prefix with the level name;
        // both read row 4 of the lists.
        if (mode == 1) {
            tv_question.setText(exerciseList.get(4)[item]);
        } else {
            tv_question.setText("五年级-" + StringUtils.getTrimSpace(classlist.get(4)[item]));
        }
        showBeginDialog();
    }

    /**
     * Opens the start dialog only while on the first question; initData calls it once, after the
     * first question is drawn.
     */
    private void showBeginDialog() {
        if (AnswerNum == 1) {
            viewDialog = View.inflate(FiveClassItem.this, R.layout.activity_begin_dialog, null);
            final LogInDiaLog dialog = new LogInDiaLog(FiveClassItem.this, 600, 500, viewDialog, R.style.dialog);
            dialog.show();
            LinearLayout ll_star = (LinearLayout) viewDialog.findViewById(R.id.ll_star);
            Button bt_beginanswer = (Button) viewDialog.findViewById(R.id.bt_beginanswer);
            TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
            if (mode == 1) {//说明是联系非闯关模式的时候当前LOG信息不同
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + "　" + exerciseList.get(classitem)[item]);
                ll_star.setVisibility(View.GONE);

            } else {
                ll_star.setVisibility(View.VISIBLE);
                tv_title.setText(StringUtils.getTrimSpace(classlist.get(classitem)[item]) + " 难度系数");
                // The star count is half the stored difficulty, rounded down, with a minimum of
                // one: 1 gives one star, 5 gives two and 6 gives three.
                int star = starList.get(classitem)[item];
                // Each star is a 40dp square.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = DensityUtil.dip2px(FiveClassItem.this, 40);
                params.height = DensityUtil.dip2px(FiveClassItem.this, 40);
                params.setMargins(0, 0, 0, 0);
                if (star < 2) {
                    ImageView imageView = new ImageView(FiveClassItem.this);
                    imageView.setImageResource(R.drawable.star);
                    imageView.setLayoutParams(params);
                    ll_star.addView(imageView);
                } else {
                    for (int j = 1; j <= star / 2; j++) {
                        ImageView imageView = new ImageView(FiveClassItem.this);
                        imageView.setImageResource(R.drawable.star);
                        imageView.setLayoutParams(params);
                        ll_star.addView(imageView);
                    }
                }
            }
            // The button only dismisses the dialog; the countdown is already running.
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
        fenziA = (TextView) findViewById(R.id.fenziA);
        fenziB = (TextView) findViewById(R.id.fenziB);
        fenmuA = (TextView) findViewById(R.id.fenmuA);
        fenmuB = (TextView) findViewById(R.id.fenmuB);
        fenzijiguo = (TextView) findViewById(R.id.fenzijiguo);
        fenmujieguocc = (TextView) findViewById(R.id.fenmujieguocc);
        ll_visible = (LinearLayout) findViewById(R.id.ll_visible);
        ll_invisible = (LinearLayout) findViewById(R.id.ll_invisible);
        fuhao = (TextView) findViewById(R.id.fuhao);
        tv_question = (TextView) findViewById(R.id.tv_question);
    }

    /**
     * Moves to the next question. While AnswerNum is at most 25 it clears all three answer fields,
     * points the keypad at the denominator and draws a new question. After the 25th question it
     * hands the totals to AnswerInfo and closes this screen.
     */
    private void showNext() {
        AnswerNum++;
        // A new question starts with no attempts, so in mode 1 its next confirm is scored.
        AnswerTime = 0;
        if (AnswerNum <= 25) {
            tv_answerNum.setText(AnswerNum + "/25");
            tv_three.setText("");
            fenmujieguocc.setText("");
            fenzijiguo.setText("");
            fenzidianji = false;
            // This background pair matches onClick, where the active field gets bg_btntwo.
            fenzijiguo.setBackgroundResource(R.drawable.bg_btn);
            fenmujieguocc.setBackgroundResource(R.drawable.bg_btntwo);
            ShowOral(name);
        } else {

            Intent intent = new Intent(FiveClassItem.this, AnswerInfo.class);
            intent.putExtra("AnswerRight", AnswerRight);
            intent.putExtra("AnswerWrong", AnswerWrong);
            // Sends the remaining time exactly as displayed, e.g. 12:34, while times carries the
            // tick count.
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
     * Draws a new question for the given level name and writes both the displayed operands and the
     * expected answer fields. Each level redraws all its values until none of its rejection
     * conditions hold. A name outside the listed levels leaves the question and answer fields
     * unchanged.
     */
    private void ShowOral(String name) {
        float z1;
        if ("第一关".equals(name)) {
            // operandA falls in 11..99 and operandB in 2..9. Multiples of 10 are redrawn, so the
            // shown decimal always has a nonzero tenths digit; e.g. 37 and 4 show 3.7×4=.
            operandA = getRandomNum(99, 11);
            operandB = getRandomNum(9, 2);
            //处理其中哟一个数是整10的情况，重新生成一个数
            while (operandA % 10 == 0) {
                operandA = getRandomNum(99, 11);
                operandB = getRandomNum(9, 2);
            }
            LogUtils.v("第一关生成的整数" + operandA);
            LogUtils.v("第一关生成的整数" + operandB);
            //将被乘数除以 十后 以字符串的形式在显示
            z1 = operandA / 10f;
            LogUtils.v("第一关生成的小数" + z1);
            // The expected answer is held as Float.toString text; confirm compares the typed text
            // with it trimmed of trailing zeros, as the answer dialog shows it.
            substring = Float.toString(ArithUtils.mul(z1, operandB));
            LogUtils.e("第一关生成的小数结果" + substring);
            tv_one.setText(z1 + "×");
            tv_two.setText(operandB + "=");
        }
        if ("第二关".equals(name)) {
            // Both operands fall in 11..99, are never multiples of 10 and are each shown divided
            // by 10. The answer is their whole-number product divided by 100, e.g. 23 and 45 show
            // 2.3×4.5= and ArithUtils computes 1035 / 100.
            operandA = getRandomNum(99, 11);
            operandB = getRandomNum(99, 11);
            while (operandA % 10 == 0 || operandB % 10 == 0) {
                operandA = getRandomNum(99, 11);
                operandB = getRandomNum(99, 11);
            }
            float s1;
            float s2;
            s1 = operandA / 10f;
            s2 = operandB / 10f;
            float v = ArithUtils.div(ArithUtils.mul(operandA, operandB), 100);
            substring = Float.toString(v);
            LogUtils.v("第二关关生成的整数" + operandA);
            LogUtils.v("第二关关生成的整数" + operandB);
            LogUtils.v("第二关关生成的小数" + s1);
            LogUtils.v("第二关生成的整数" + s2);

            LogUtils.e("第二关生成的小数结果" + substring);
            tv_one.setText(s1 + "×");
            tv_two.setText(s2 + "=");
        }
        if ("第三关".equals(name)) {
            // operandA in 2..99 is shown times 10, giving 20..990, and operandB in 11..99 (not a
            // multiple of 10) is shown divided by 10; e.g. 7 and 34 show 70×3.4=. The answer comes
            // from ArithUtils.mul over operandA, 10 and the shown decimal.
            operandA = getRandomNum(99, 2);
            operandB = getRandomNum(99, 11);
            while (operandB % 10 == 0) {
                operandA = getRandomNum(99, 2);
                operandB = getRandomNum(99, 11);
            }
            float zz = operandB / 10f;
            substring = Float.toString(ArithUtils.mul(operandA, 10f, zz));
            tv_one.setText((operandA * 10) + "×");
            tv_two.setText(zz + "=");
        }
        if ("第四关".equals(name)) {
            //生成分母相同的两个分数的和
            LogUtils.v("执行到第四关了没?");
            // Same-denominator addition. The loop redraws when the numerators have different gcds
            // with fma, because the reduced denominators would then differ. It also redraws when
            // the answer repeats the last fzzg or fmzg, when either operand is a whole number, or
            // when the sum reduces to a whole number. E.g. 2, 7, 3 give gcds 1 and 1 and an answer
            // of 5/7.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            while (calculateGongyueshu(fza, fma) != calculateGongyueshu(fzb, fma) || fzzg == ((fza + fzb) / calculateGongyueshu(fza + fzb, fma)) || fmzg == fma / calculateGongyueshu(fza + fzb, fma) || fza % fma == 0 || fzb % fma == 0 || (fza + fzb) / calculateGongyueshu(fza + fzb, fma) % (fma / calculateGongyueshu(fza + fzb, fma)) == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
            }
            // Both fractions are divided by the same gcd, e.g. raw 8, 6, 2 show 4/3 + 1/3, and the
            // answer below is 10 over 6 reduced to 5/3.
            gongyushu = calculateGongyueshu(fza, fma);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushu));
            fenmuB.setText("" + (fma / gongyushu));
            fuhao.setText(" + ");
            // The answer is computed from the raw numbers; reducing by gcd(sum, fma) gives the
            // same value as adding the shown fractions.
            fzzg = (fza + fzb) / calculateGongyueshu(fza + fzb, fma);
            fmzg = fma / calculateGongyueshu(fza + fzb, fma);
        }
        if ("第五关".equals(name)) {
            // Same-denominator subtraction. fza must exceed fzb, so the difference is positive and
            // calculateGongyueshu never receives 0; the other rules match 第四关. E.g. 9, 4, 3 show
            // 9/4 - 3/4, and the answer is 6 over 4 reduced to 3/2.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            while (fza - fzb <= 0 || calculateGongyueshu(fza, fma) != calculateGongyueshu(fzb, fma) || fzzg == ((fza - fzb) / calculateGongyueshu(fza - fzb, fma)) || fmzg == fma / calculateGongyueshu(fza - fzb, fma) || (((fza - fzb) / calculateGongyueshu(fza - fzb, fma)) % (fma / calculateGongyueshu(fza - fzb, fma))) == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
            }
            gongyushu = calculateGongyueshu(fza, fma);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushu));
            fenmuB.setText("" + (fma / gongyushu));
            fuhao.setText(" - ");
            fzzg = (fza - fzb) / calculateGongyueshu(fza - fzb, fma);
            fmzg = fma / calculateGongyueshu(fza - fzb, fma);

        }
        if ("第六关".equals(name)) {
            // Addition with different denominators. Among its tests, the loop redraws when the
            // reduced denominators are equal, when the answer repeats the last numerator or
            // denominator, or when either operand is a whole number. The answer cross-multiplies:
            // 3/4 + 5/6 gives 38 over 24, reduced by 2 to 19/12.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            fmb = getRandomNum(19, 2);


            while (fmb / calculateGongyueshu(fzb, fmb) == fma / calculateGongyueshu(fza, fma) || fzzg == ((fza * fmb + fzb * fma) / calculateGongyueshu(fza * fmb + fzb * fma, fma * fmb)) || fmzg == (fma * fmb) / calculateGongyueshu(fza * fmb + fzb * fma, fma * fmb) || ((fza * fmb + fzb * fma) / calculateGongyueshu(fza * fmb + fzb * fma, fma * fmb)) % (fma * fmb) / calculateGongyueshu(fza * fmb + fzb * fma, fma * fmb) == 0 || fza % fma == 0 || fzb % fmb == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
                fmb = getRandomNum(19, 2);
            }
            // Each fraction is reduced by its own gcd for display, e.g. raw 6/8 shows as 3/4.
            gongyushu = calculateGongyueshu(fza, fma);
            gongyushuB = calculateGongyueshu(fzb, fmb);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushuB));
            fenmuB.setText("" + (fmb / gongyushuB));
            fuhao.setText(" + ");
            int zi = fza * fmb + fzb * fma;
            int mu = fma * fmb;
            int zizi = zi / calculateGongyueshu(zi, mu);
            int mumu = mu / calculateGongyueshu(zi, mu);
            fzzg = zizi;
            fmzg = mumu;
        }
        if ("第七关".equals(name)) {
            // Subtraction with different denominators. fza*fmb - fzb*fma must exceed 1, so the
            // result is positive and zi is never 0. The reduced denominators must differ and
            // neither operand may be whole, but there is no check against the previous answer.
            // E.g. 5/3 - 2/5 gives 25 - 6 = 19 over 15.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            fmb = getRandomNum(19, 2);


            while (fza * fmb - fzb * fma <= 1 || fmb / calculateGongyueshu(fzb, fmb) == fma / calculateGongyueshu(fza, fma) || fza % fma == 0 || fzb % fmb == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
                fmb = getRandomNum(19, 2);
            }
            gongyushu = calculateGongyueshu(fza, fma);
            gongyushuB = calculateGongyueshu(fzb, fmb);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushuB));
            fenmuB.setText("" + (fmb / gongyushuB));
            fuhao.setText(" - ");
            int zi = fza * fmb - fzb * fma;
            int mu = fma * fmb;
            int zizi = zi / calculateGongyueshu(zi, mu);
            int mumu = mu / calculateGongyueshu(zi, mu);
            fzzg = zizi;
            fmzg = mumu;
        }
        if ("第八关".equals(name)) {
            // Same-denominator multiplication: the answer is fza*fzb over fma squared, reduced,
            // e.g. 3/4 × 5/4 gives 15/16. The loop redraws on unequal gcds, a repeated numerator
            // or denominator, or a whole-number operand.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);


            while (calculateGongyueshu(fza, fma) != calculateGongyueshu(fzb, fma) || fzzg == (fza * fzb) / calculateGongyueshu(fza * fzb, fma * fma) || fmzg == (fma * fma) / calculateGongyueshu(fza * fzb, fma * fma) || fza % fma == 0 || fzb % fma == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);

            }
            gongyushu = calculateGongyueshu(fza, fma);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushu));
            fenmuB.setText("" + (fma / gongyushu));
            fuhao.setText(" × ");
            fzzg = (fza * fzb) / calculateGongyueshu(fza * fzb, fma * fma);
            fmzg = (fma * fma) / calculateGongyueshu(fza * fzb, fma * fma);
        }
        if ("第九关".equals(name)) {
            // Multiplication with different reduced denominators, where neither operand may be
            // whole. The answer multiplies straight across and may reduce to a whole number: 3/2 ×
            // 4/3 gives 12 over 6, which is 2/1, so the expected denominator is 1.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            fmb = getRandomNum(19, 2);

            while (fmb / calculateGongyueshu(fzb, fmb) == fma / calculateGongyueshu(fza, fma) || fza % fma == 0 || fzb % fmb == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
                fmb = getRandomNum(19, 2);
            }
            gongyushu = calculateGongyueshu(fza, fma);
            gongyushuB = calculateGongyueshu(fzb, fmb);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushuB));
            fenmuB.setText("" + (fmb / gongyushuB));
            fuhao.setText(" × ");
            int zi = fza * fzb;
            int mu = fma * fmb;
            int zizi = zi / calculateGongyueshu(zi, mu);
            int mumu = mu / calculateGongyueshu(zi, mu);
            fzzg = zizi;
            fmzg = mumu;
        }
        if ("第十关".equals(name)) {
            // Same-denominator division, which cancels to fza over fzb, reduced: 3/5 ÷ 2/5 gives
            // 15 over 10, reduced to 3/2. The loop redraws on unequal gcds, a repeated answer
            // part, a whole-number operand or a whole-number quotient.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);


            while (calculateGongyueshu(fza, fma) != calculateGongyueshu(fzb, fma) || fzzg == (fza * fma) / calculateGongyueshu(fza * fma, fzb * fma) || fmzg == (fzb * fma) / calculateGongyueshu(fza * fma, fzb * fma) || fza % fma == 0 || fzb % fma == 0 || ((fza * fma) / calculateGongyueshu(fza * fma, fzb * fma)) % ((fzb * fma) / calculateGongyueshu(fza * fma, fzb * fma)) == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);

            }
            gongyushu = calculateGongyueshu(fza, fma);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushu));
            fenmuB.setText("" + (fma / gongyushu));
            fuhao.setText(" ÷ ");
            fzzg = (fza * fma) / calculateGongyueshu(fza * fma, fzb * fma);
            fmzg = (fzb * fma) / calculateGongyueshu(fza * fma, fzb * fma);
        }
        if ("第十一关".equals(name)) {
            // Division with different reduced denominators, done by multiplying by the reciprocal:
            // 2/3 ÷ 4/5 gives 10 over 12, reduced to 5/6. Only the denominators and the operands
            // are checked, not the answer.
            fza = getRandomNum(19, 2);
            fma = getRandomNum(19, 2);
            fzb = getRandomNum(19, 2);
            fmb = getRandomNum(19, 2);

            while (fmb / calculateGongyueshu(fzb, fmb) == fma / calculateGongyueshu(fza, fma) || fza % fma == 0 || fzb % fmb == 0) {
                fza = getRandomNum(19, 2);
                fma = getRandomNum(19, 2);
                fzb = getRandomNum(19, 2);
                fmb = getRandomNum(19, 2);
            }
            gongyushu = calculateGongyueshu(fza, fma);
            gongyushuB = calculateGongyueshu(fzb, fmb);
            fenziA.setText("" + (fza / gongyushu));
            fenmuA.setText("" + (fma / gongyushu));
            fenziB.setText("" + (fzb / gongyushuB));
            fenmuB.setText("" + (fmb / gongyushuB));
            fuhao.setText(" ÷ ");
            int zi = fza * fmb;
            int mu = fzb * fma;
            int zizi = zi / calculateGongyueshu(zi, mu);
            int mumu = mu / calculateGongyueshu(zi, mu);
            fzzg = zizi;
            fmzg = mumu;
        }

        LogUtils.e("生成的小数结果" + substring);
        LogUtils.e("生成的分子结果" + fzzg);
        LogUtils.e("生成的分母结果" + fmzg);

    }

    /**
     * Euclid's algorithm recurses on (b, a mod b) until b is 0, e.g. (12, 18) → (18, 12) → (12, 6)
     * → (6, 0) gives 6. Every caller here passes positive values, so the result is at least 1 and
     * dividing by it never divides by zero.
     */
    private int calculateGongyueshu(int a, int b) {
        return b != 0 ? calculateGongyueshu(b, a % b) : a;
    }

    /**
     * Returns a value in min..max when max is at least min. nextInt(max) gives 0..max-1, the
     * modulo folds that into 0..max-min, and min is added. E.g. for (19, 2), 0..18 mod 18 gives
     * 0..17 and then 2..19; a draw of 18 folds to 0 and returns 2.
     */
    public int getRandomNum(int max, int min) {
        Random random = new Random();
        int randomNum = random.nextInt(max) % (max - min + 1) + min;//其中max是最大值，min是最小值
        return randomNum;
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops further ticks, so the TimerTask posts no more messages to the
        // handler.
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
        switch (view.getId()) {
            case R.id.ib_back:
                showMyDialog();
                break;
            case R.id.fenzijiguo:
                LogUtils.v("点击分子");
                // The numerator becomes the target and takes the bg_btntwo highlight, while the
                // denominator goes back to bg_btn.
                fenzidianji = true;
                fenzijiguo.setBackgroundResource(R.drawable.bg_btntwo);
                fenmujieguocc.setBackgroundResource(R.drawable.bg_btn);
                break;
            case R.id.fenmujieguocc:
                LogUtils.v("点击分母");
                fenzidianji = false;
                fenzijiguo.setBackgroundResource(R.drawable.bg_btn);
                fenmujieguocc.setBackgroundResource(R.drawable.bg_btntwo);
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
                // Decimal levels edit tv_three; fraction levels edit whichever field fenzidianji
                // selects. An empty field is left alone, so substring never gets an end index of
                // -1.
                if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")) {
                    if (!tv_three.getText().toString().isEmpty()) {
                        tv_three.setText(tv_three.getText().toString().substring(0, tv_three.getText().toString().length() - 1));
                    }
                } else {
                    if (fenzidianji) {
                        if (!fenzijiguo.getText().toString().isEmpty()) {
                            fenzijiguo.setText(fenzijiguo.getText().toString().substring(0, fenzijiguo.getText().toString().length() - 1));
                        }
                    } else {
                        if (!fenmujieguocc.getText().toString().isEmpty()) {
                            fenmujieguocc.setText(fenmujieguocc.getText().toString().substring(0, fenmujieguocc.getText().toString().length() - 1));
                        }
                    }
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
                //判断答案是否正确
                if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")) {
                    // In mode 1 only the first attempt on a question counts as right or wrong.
                    // AnswerTime is reset in showNext, and a wrong answer stays on the question.
                    // In any other mode every confirm counts once and always advances.
                    if (!tv_three.getText().toString().isEmpty()) {
                        LogUtils.e("判断答案是否正确:现在答案" + tv_three.getText().toString() + "正确答案" + substring);
                        if (StringUtils.isEquals(StringUtils.getTrimZero(substring), tv_three.getText().toString().trim())) {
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
                                showWrong();
                            }
                            if (mode != 1) {
                                AnswerWrong++;
                                showNext();
                            }

                        }
                    } else {
                        CustomToast.INSTANCE.showToast(FiveClassItem.this, "答案不能为空");
                    }
                } else {
                    // Both parts must be filled. The denominator is compared trimmed through
                    // StringUtils.isEquals and the numerator as exact text, so each must be typed
                    // in lowest terms: 10/6 is marked wrong when the answer is 5/3.
                    if (!fenmujieguocc.getText().toString().isEmpty() && !fenzijiguo.getText().toString().isEmpty()) {
                        if (StringUtils.isEquals(fmzg + "", fenmujieguocc.getText().toString().trim()) && fenzijiguo.getText().toString().equals(fzzg + "")) {
                            // Scoring matches the decimal branch: mode 1 scores only the first
                            // attempt and keeps a wrong answer on screen, while other modes score
                            // every confirm and advance.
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
                                showWrong();
                            }
                            if (mode != 1) {
                                AnswerWrong++;
                                showNext();
                            }

                        }
                    } else {
                        CustomToast.INSTANCE.showToast(FiveClassItem.this, "分子或分母不能为空");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Appends the key's text to the current target: tv_three on the decimal levels, otherwise the
     * numerator or denominator field that fenzidianji selects. The length filters set in initData
     * cap how many characters are kept.
     */
    private void getText(String num) {
        if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")) {
            if (tv_three.getText().toString().isEmpty()) {
                tv_three.setText(num);
            } else {
                tv_three.setText(tv_three.getText() + num);
            }
        } else {
            if (fenzidianji) {
                if (fenzijiguo.getText().toString().isEmpty()) {
                    fenzijiguo.setText(num);
                } else {
                    fenzijiguo.setText(fenzijiguo.getText() + num);
                }
            } else {
                if (fenmujieguocc.getText().toString().isEmpty()) {
                    fenmujieguocc.setText(num);
                    LogUtils.v("是否执行到这上" + num);
                } else {
                    fenmujieguocc.setText(fenmujieguocc.getText() + num);
                    LogUtils.v("是否执行到这下" + num);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        showMyDialog();
    }

    /**
     * Asks whether to abandon the drill. The layout differs by mode, but each must contain
     * bt_giveup and bt_goon. Giving up starts FiveClassActivity with the same mode and finishes
     * this activity; continuing only dismisses, and nothing here pauses the countdown.
     */
    private void showMyDialog() {
        if (mode == 1) {
            viewDialog = View.inflate(FiveClassItem.this, R.layout.activity_exercise_dialog, null);
        } else {
            viewDialog = View.inflate(FiveClassItem.this, R.layout.activity_forgetpwd_dialog, null);
        }
        final LogInDiaLog dialog = new LogInDiaLog(FiveClassItem.this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(UIUtils.getContext(), FiveClassActivity.class);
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
     * Opens only in mode 1, after a wrong answer. bt_goon clears all answer fields for another try
     * at the same question; that try cannot change the score, since AnswerTime is already at least
     * 1. bt_giveup reveals the answer.
     */
    private void showWrong() {
        View viewDialog = View.inflate(FiveClassItem.this, R.layout.activity_wrong_dialog, null);
        final LogInDiaLog dialog = new LogInDiaLog(FiveClassItem.this, 600, 500, viewDialog, R.style.dialog);
        dialog.show();
        Button bt_giveup = (Button) viewDialog.findViewById(R.id.bt_giveup);
        Button bt_goon = (Button) viewDialog.findViewById(R.id.bt_goon);
        bt_giveup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //显示正确答案
                showAnswer();
            }

            // Builds the answer dialog from the current question's views and expected fields. Its
            // continue button leads to showNext; AnswerWrong was already counted on the first
            // miss.
            private void showAnswer() {
                if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")
                        ) {
                    viewAnswerDialog = View.inflate(FiveClassItem.this, R.layout.activity_answer_dialog, null);
                }else {
                    viewAnswerDialog = View.inflate(FiveClassItem.this, R.layout.activity_answerfenmu_dialog, null);
                }
                final LogInDiaLog dialog = new LogInDiaLog(FiveClassItem.this, 600, 500, viewAnswerDialog, R.style.dialog);
                dialog.show();
                TextView tv_rightanswer = (TextView) viewAnswerDialog.findViewById(R.id.tv_rightanswer);
                if (name.equals("第一关") || name.equals("第二关") || name.equals("第三关")
                        ) {
                    // Rebuilds the whole equation from the shown operand texts, e.g. 3.7× and 4=
                    // followed by the trimmed expected result.
                    tv_rightanswer.setText("正确答案: " + tv_one.getText() + tv_two.getText() + StringUtils.getTrimZero(substring));
                    TextView tv_youanswer = (TextView) viewAnswerDialog.findViewById(R.id.tv_youanswer);
                    tv_youanswer.setText("你的答案: " + tv_three.getText());
                } else {
                    tv_rightanswer.setText("正确答案: ");
                    TextView fzA = (TextView) viewAnswerDialog.findViewById(R.id.fenziA);
                    TextView fzB = (TextView) viewAnswerDialog.findViewById(R.id.fenziB);
                    TextView fh = (TextView) viewAnswerDialog.findViewById(R.id.fuhao);
                    TextView fmA = (TextView) viewAnswerDialog.findViewById(R.id.fenmuA);
                    TextView fmB = (TextView) viewAnswerDialog.findViewById(R.id.fenmuB);
                    // Copies the question fractions and sign, so the dialog repeats the equation
                    // beside the expected and typed parts.
                    fzA.setText(fenziA.getText());
                    fzB.setText(fenziB.getText());
                    fmA.setText(fenmuA.getText());
                    fmB.setText(fenmuB.getText());
                    fh.setText(fuhao.getText());
                    TextView tv_zhenfenzi = (TextView) viewAnswerDialog.findViewById(R.id.tv_zhenfenzi);
                    tv_zhenfenzi.setText(fzzg + "");
                    TextView tv_zhenfenmu = (TextView) viewAnswerDialog.findViewById(R.id.tv_zhenfenmu);
                    tv_zhenfenmu.setText(fmzg + "");
                    TextView tv_youfenzi = (TextView) viewAnswerDialog.findViewById(R.id.tv_youfenzi);
                    tv_youfenzi.setText(fenzijiguo.getText());
                    TextView tv_youfenmu = (TextView) viewAnswerDialog.findViewById(R.id.tv_youfenmu);
                    tv_youfenmu.setText(fenmujieguocc.getText());
                }

                Button bt_goon = (Button) viewAnswerDialog.findViewById(R.id.bt_goon);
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
                fenzijiguo.setText("");
                fenmujieguocc.setText("");
            }
        });
    }

    @Override
    protected void initPageStart() {
        MobclickAgent.onPageStart("FiveClassItem");
    }

    @Override
    protected void initPageEnd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class", "五年级");
        if (mode == 1) {
            map.put("modle", "练习模式");
        } else {
            map.put("modle", "闯关模式");
        }

        map.put("title", name);
        map.put("count", Math.min(25, Math.max(AnswerNum, 0)) + "");
        MobclickAgent.onEvent(FiveClassItem.this, "problecount", map);//自定义事件-分科题数目统计
        MobclickAgent.onPageEnd("FiveClassItem");
    }
}
