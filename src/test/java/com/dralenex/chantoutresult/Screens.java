/*
 * Holds static helpers for the Robolectric tests. Screens are built from explicit intents, and
 * started and follow pick up the intents a screen sent, so a test can step from one screen to the
 * next. answer tells apart three question layouts and computes the expected text, and answerWith
 * types that text on the keypad before confirming.
 */
package com.dralenex.chantoutresult;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dralenex.chantoutresult.views.FourClassItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Test helpers: follows the screens as the app starts them, reads the question a quiz screen
 * shows, works out its answer and types it on the keypad.
 */
final class Screens {

    /**
     * Indexed by digit, so type maps a character c to KEYS[c - '0'].
     */
    private static final int[] KEYS = {R.id.num_zero, R.id.num_one, R.id.num_two, R.id.num_three,
            R.id.num_four, R.id.num_five, R.id.num_six, R.id.num_seven, R.id.num_eight, R.id.num_nine};

    private Screens() {
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        // setup runs the activity from create through resume and makes it visible, so its views
        // and any dialog shown while starting are in place.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static Intent with(Class<?> cls, int mode, int grade, int level) {
        // The component is set by name so follow and the assertions can read it back; grade and
        // level are zero-based indexes.
        return new Intent().setClassName("com.dralenex.chantoutresult", cls.getName())
                .putExtra("模式", mode).putExtra("年级条目ID", grade).putExtra("点击条目ID", level);
    }

    /** The intent the screen started last, or null. */
    static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gets the next
        // intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts the screen that the given one started, from the intent it sent. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) {
        Intent intent = started(from);
        assertNotNull("no screen started", intent);
        try {
            // Only explicit intents work here, since the class is loaded from the component name.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(cls, intent).get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** Clicks a button of the dialog shown last. */
    static void clickDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    static View cell(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_class);
        // Builds a fresh view from the adapter with no recycled view, so it shows the adapter's
        // current data rather than an on-screen child.
        return grid.getAdapter().getView(position, null, grid);
    }

    static void tap(Activity activity, int position) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_class);
        // The position is passed as both the position and the row id.
        grid.performItemClick(cell(activity, position), position, position);
    }

    static boolean shows(View parent, int id) {
        View view = parent.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The answer to the question on screen: digits with an optional point, or "numerator/denominator"
     * for grade five's fractions.
     */
    static String answer(Activity quiz) {
        View screen = quiz.getWindow().getDecorView();
        // A visible ll_invisible together with a fuhao view marks a fraction question; without
        // fuhao it is a fill-in-the-blank question.
        if (shows(screen, R.id.ll_invisible) && quiz.findViewById(R.id.fuhao) != null) {
            return fraction(quiz);
        }
        if (shows(screen, R.id.ll_invisible)) {
            // blank, "+a" or "-a", "=b"
            BigDecimal a = new BigDecimal(text(quiz, R.id.ll_one).substring(1));
            BigDecimal b = new BigDecimal(text(quiz, R.id.ll_two).substring(1));
            // A blank plus a equal to b gives b - a, and a blank minus a gives b + a, so "+3" and
            // "=10" give 7.
            return plain(text(quiz, R.id.ll_one).startsWith("+") ? b.subtract(a) : b.add(a));
        }
        String shown = text(quiz, R.id.tv_one) + text(quiz, R.id.tv_two);
        // The text of tv_one and tv_two together loses its last character before evaluation, so
        // "3+4×2" followed by one more character gives 11.
        BigDecimal value = evaluate(shown.substring(0, shown.length() - 1));
        // grade four's decimal levels take the answer as the app's float text, "5.0" for a whole one
        return quiz instanceof FourClassItem && shown.contains(".")
                ? Float.toString(value.floatValue()) : plain(value);
    }

    private static String plain(BigDecimal value) {
        // stripTrailingZeros alone turns 100 into 1E+2, and toPlainString writes it back as "100";
        // "3.50" becomes "3.5".
        return value.stripTrailingZeros().toPlainString();
    }

    /** Sums of products, left to right, as the questions are written. */
    static BigDecimal evaluate(String expression) {
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal term = null;
        char termOp = '+';
        char factorOp = '×';
        int i = 0;
        // × and ÷ build a term from left to right, and each + or - adds the finished term to the
        // sum with the sign before it: "2+3×4-6÷3" gives 2, then 14, then 14 - 2 = 12.
        while (i < expression.length()) {
            int j = i;
            while (j < expression.length() && (Character.isDigit(expression.charAt(j)) || expression.charAt(j) == '.')) {
                j++;
            }
            BigDecimal number = new BigDecimal(expression.substring(i, j));
            // A new term starts from its first number, and later factors multiply on × or divide,
            // to 10 places rounding half up, on any other operator.
            term = term == null ? number : factorOp == '×' ? term.multiply(number)
                    : term.divide(number, 10, RoundingMode.HALF_UP);
            // The end of the text counts as +, so the last term is always added.
            char op = j < expression.length() ? expression.charAt(j) : '+';
            if (op == '+' || op == '-') {
                sum = termOp == '+' ? sum.add(term) : sum.subtract(term);
                term = null;
                termOp = op;
            } else {
                factorOp = op;
            }
            // Skips the operator character after the number.
            i = j + 1;
        }
        return sum;
    }

    private static String fraction(Activity quiz) {
        long a = Long.parseLong(text(quiz, R.id.fenziA));
        long b = Long.parseLong(text(quiz, R.id.fenmuA));
        long c = Long.parseLong(text(quiz, R.id.fenziB));
        long d = Long.parseLong(text(quiz, R.id.fenmuB));
        String op = text(quiz, R.id.fuhao).trim();
        // Cross-multiplies a/b op c/d; division multiplies by the reciprocal, so there n = a*d and
        // m = b*c.
        long n = op.equals("+") ? a * d + c * b : op.equals("-") ? a * d - c * b : op.equals("×") ? a * c : a * d;
        long m = op.equals("÷") ? b * c : b * d;
        // Dividing by the gcd reduces the result: 1/2 + 1/3 gives 5/6, and a zero numerator gives
        // 0/1.
        long g = BigInteger.valueOf(n).gcd(BigInteger.valueOf(m)).longValue();
        return n / g + "/" + m / g;
    }

    /** Types the answer on the keypad (a fraction into its two fields) and confirms it. */
    static void answerWith(Activity quiz, String answer) {
        String[] parts = answer.split("/");
        // Two parts mean a fraction: the numerator field is selected and typed first, then the
        // denominator field.
        if (parts.length == 2) {
            click(quiz, R.id.fenzijiguo);
            type(quiz, parts[0]);
            click(quiz, R.id.fenmujieguocc);
            type(quiz, parts[1]);
        } else {
            type(quiz, answer);
        }
        click(quiz, R.id.num_confirm);
    }

    static void type(Activity quiz, String text) {
        // Only digits and points can be typed, so a minus sign or any other character fails the
        // test here.
        assertTrue("the keypad cannot type " + text, text.matches("[0-9.]+"));
        for (char c : text.toCharArray()) {
            click(quiz, c == '.' ? R.id.num_dian : KEYS[c - '0']);
        }
    }
}
