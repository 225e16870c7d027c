/*
 * Robolectric tests that drive the five grades' quiz screens through their keypads, using Screens
 * to read each question, compute its answer and type it. Each quiz is launched with mode, grade
 * and level extras, and its opening dialog is dismissed through bt_beginanswer. finish then
 * answers the remaining questions correctly and returns the result intent. The tests cover a full
 * run, every level, a repeated level checked against hangs, how modes count wrong answers, the
 * rules for decimal and fraction input, and giving up.
 */
package com.dralenex.chantoutresult;

import static com.dralenex.chantoutresult.Screens.answer;
import static com.dralenex.chantoutresult.Screens.answerWith;
import static com.dralenex.chantoutresult.Screens.click;
import static com.dralenex.chantoutresult.Screens.clickDialog;
import static com.dralenex.chantoutresult.Screens.follow;
import static com.dralenex.chantoutresult.Screens.launch;
import static com.dralenex.chantoutresult.Screens.started;
import static com.dralenex.chantoutresult.Screens.tap;
import static com.dralenex.chantoutresult.Screens.text;
import static com.dralenex.chantoutresult.Screens.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dralenex.chantoutresult.bean.ClassInfo;
import com.dralenex.chantoutresult.views.AnswerInfo;
import com.dralenex.chantoutresult.views.FiveClassActivity;
import com.dralenex.chantoutresult.views.FiveClassItem;
import com.dralenex.chantoutresult.views.FourClassActivity;
import com.dralenex.chantoutresult.views.FourClassItem;
import com.dralenex.chantoutresult.views.OneClassActivity;
import com.dralenex.chantoutresult.views.OneClassItem;
import com.dralenex.chantoutresult.views.ThreeClassActivity;
import com.dralenex.chantoutresult.views.ThreeClassItem;
import com.dralenex.chantoutresult.views.TwoClassActivity;
import com.dralenex.chantoutresult.views.TwoClassItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * The index is the grade index sent in the grade extra, so QUIZZES[0] is grade one's quiz
     * screen and GRIDS[0] is its level grid.
     */
    static final Class<?>[] QUIZZES = {OneClassItem.class, TwoClassItem.class, ThreeClassItem.class,
            FourClassItem.class, FiveClassItem.class};
    static final Class<?>[] GRIDS = {OneClassActivity.class, TwoClassActivity.class,
            ThreeClassActivity.class, FourClassActivity.class, FiveClassActivity.class};

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> quiz(int mode, int grade, int level) {
        // The arrays hold Class<?>, so the cast is unchecked, and grade must be 0 to 4.
        Class<Activity> cls = (Class<Activity>) QUIZZES[grade];
        ActivityController<Activity> controller = launch(cls, with(cls, mode, grade, level));
        // The quiz opens with a dialog, and answering starts only after bt_beginanswer is clicked.
        clickDialog(R.id.bt_beginanswer);
        return controller;
    }

    /** A wrong answer that the keypad can type: the right one with another first digit. */
    private static String wrong(String right) {
        // Changing only the first digit keeps the text typeable: "15" becomes "25", "7" becomes
        // "1" and "0.5" becomes "1.5".
        return (right.charAt(0) == '1' ? "2" : "1") + right.substring(1);
    }

    /** Answers the questions left right and returns the intent of the result screen. */
    private static Intent finish(ActivityController<Activity> controller) {
        Activity quiz = controller.get();
        // The loop is capped at 25, so a screen that refuses a right answer ends it and fails the
        // next assertion instead of spinning.
        for (int i = 0; i < 25 && !quiz.isFinishing(); i++) {
            answerWith(quiz, answer(quiz));
        }
        assertTrue("a right answer was refused", quiz.isFinishing());
        Intent result = started(quiz);
        // The screen is paused, stopped and destroyed before the next quiz is launched.
        controller.pause().stop().destroy();
        return result;
    }

    @Test
    public void answeringEveryQuestionRightEndsOnTheResultScreen() throws Exception {
        OneClassActivity grid = launch(OneClassActivity.class, with(OneClassActivity.class, 2, 0, 0)).get();
        tap(grid, 0);
        OneClassItem quiz = follow(grid);
        assertEquals("第一关 难度系数", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_title));
        clickDialog(R.id.bt_beginanswer);
        assertEquals("一年级-第一关", text(quiz, R.id.tv_question));
        // A real sleep lets wall-clock time pass, and idling the main looper then runs whatever
        // the timer posted, so the 30-minute countdown reads 29:5 and a digit.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(quiz, R.id.tv_time), text(quiz, R.id.tv_time).startsWith("29:5"));

        // Confirming an empty answer only shows a toast and leaves the counter on the first
        // question.
        click(quiz, R.id.num_confirm);
        assertEquals("答案不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("1/25", text(quiz, R.id.tv_answerNum));
        // Typing a digit and deleting it must leave the answer field tv_three empty.
        click(quiz, R.id.num_one);
        click(quiz, R.id.num_del);
        assertEquals("", text(quiz, R.id.tv_three));

        for (int i = 1; i <= 25; i++) {
            assertEquals(i + "/25", text(quiz, R.id.tv_answerNum));
            answerWith(quiz, answer(quiz));
        }
        AnswerInfo result = follow(quiz);
        assertEquals("答对25题", text(result, R.id.tv_right));
        assertEquals("100", text(result, R.id.tv_score));
    }

    @Test
    public void everyLevelAcceptsTheAnswerToTheQuestionItShows() {
        ClassInfo info = new ClassInfo();
        for (int grade = 0; grade < 5; grade++) {
            // Walks every level index that ClassInfo lists for each grade, in challenge mode.
            for (int level = 0; level < info.getList().get(grade).length; level++) {
                Intent result = finish(quiz(2, grade, level));
                assertEquals("grade " + grade + " level " + level, 25, result.getIntExtra("AnswerRight", -1));
            }
        }
    }

    /** A hang loops on the screen's thread for good, so a guard stops that thread after a minute. */
    @Test
    @SuppressWarnings("deprecation")
    public void gradeOneLevelThreeNeverHangs() {
        // The test thread is captured so the guard, which runs on its own daemon timer thread, can
        // stop it if a round never returns.
        final Thread screen = Thread.currentThread();
        Timer guard = new Timer(true);
        guard.schedule(new TimerTask() {
            @Override
            public void run() {
                screen.stop();
            }
        }, 60000);
        try {
            for (int round = 0; round < 40; round++) {
                assertEquals(25, finish(quiz(2, 0, 2)).getIntExtra("AnswerRight", -1));
            }
        } finally {
            // The guard is cancelled in finally so that a passing run leaves no pending stop.
            guard.cancel();
        }
    }

    @Test
    public void practiceScoresTheFirstTryAndKeepsTheQuestionWhileAnyOtherModeMovesOn() {
        for (int grade = 0; grade < 5; grade++) {
            // In practice mode a wrong answer keeps the question and the counter, and bt_goon lets
            // the same question be tried again.
            ActivityController<Activity> controller = quiz(1, grade, 0);
            Activity quiz = controller.get();
            String right = answer(quiz);
            answerWith(quiz, wrong(right));
            assertEquals("1/25", text(quiz, R.id.tv_answerNum));
            clickDialog(R.id.bt_goon);
            // The retry is right, so the counter moves to 2/25, but the result still counts this
            // question as wrong.
            answerWith(quiz, right);
            assertEquals("2/25", text(quiz, R.id.tv_answerNum));

            right = answer(quiz);
            answerWith(quiz, wrong(right));
            // Giving up shows the right answer, and bt_goon then moves on to question three.
            clickDialog(R.id.bt_giveup);
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_rightanswer)
                    .startsWith("正确答案: "));
            clickDialog(R.id.bt_goon);
            assertEquals("3/25", text(quiz, R.id.tv_answerNum));
            Intent result = finish(controller);
            // Questions one and two were wrong at the first try, so 23 right and 2 wrong make up
            // the 25.
            assertEquals(23, result.getIntExtra("AnswerRight", -1));
            assertEquals(2, result.getIntExtra("AnswerWrong", -1));

            // challenge mode, and a start whose mode reads 0
            for (int mode : new int[]{2, 0}) {
                controller = quiz(mode, grade, 0);
                quiz = controller.get();
                answerWith(quiz, wrong(answer(quiz)));
                // Any mode other than 1 moves on after a wrong answer, so the final tally is 24
                // right and 1 wrong.
                assertEquals("mode " + mode, "2/25", text(quiz, R.id.tv_answerNum));
                result = finish(controller);
                assertEquals(24, result.getIntExtra("AnswerRight", -1));
                assertEquals(1, result.getIntExtra("AnswerWrong", -1));
            }
        }
    }

    @Test
    public void gradeFourDecimalLevelsTakeAWholeAnswerWithoutItsPointAndNoLevelTakesZero() {
        Activity quiz = quiz(1, 3, 0).get();
        // "0.0" is refused on grade four's first level, and the counter stays at 1/25.
        answerWith(quiz, "0.0");
        assertEquals("1/25", text(quiz, R.id.tv_answerNum));
        boolean whole = false;
        for (int round = 0; round < 20 && !whole; round++) {
            // Alternates between grade four's levels 6 and 7 for up to 20 rounds, until some
            // question has a whole-number answer such as "5.0".
            ActivityController<Activity> controller = quiz(1, 3, 6 + round % 2);
            quiz = controller.get();
            // Zero is never accepted, and bt_goon then dismisses the wrong-answer dialog.
            answerWith(quiz, "0");
            assertEquals("1/25", text(quiz, R.id.tv_answerNum));
            clickDialog(R.id.bt_goon);
            for (int i = 0; i < 25 && !whole; i++) {
                String right = answer(quiz);
                whole = right.endsWith(".0");
                String before = text(quiz, R.id.tv_answerNum);
                // A whole answer is typed without its ".0", for example "5" for "5.0"; other
                // answers are typed as shown.
                answerWith(quiz, whole ? right.substring(0, right.length() - 2) : right);
                // In practice mode the counter only advances on an accepted answer, so a changed
                // counter or a finishing screen proves the answer was taken.
                assertTrue(right, quiz.isFinishing() || !before.equals(text(quiz, R.id.tv_answerNum)));
            }
            controller.pause().stop().destroy();
        }
        assertTrue("no whole answer came up", whole);
    }

    @Test
    public void gradeFiveFractionsTakeOnlyTheReducedAnswer() {
        for (int level = 3; level < 11; level++) {
            ActivityController<Activity> controller = quiz(1, 4, level);
            Activity quiz = controller.get();
            String[] right = answer(quiz).split("/");
            // Doubling both parts gives an equal but unreduced fraction, for example "6/8" for
            // "3/4", which must be refused.
            answerWith(quiz, Integer.parseInt(right[0]) * 2 + "/" + Integer.parseInt(right[1]) * 2);
            assertEquals("level " + level, "1/25", text(quiz, R.id.tv_answerNum));
            clickDialog(R.id.bt_goon);
            answerWith(quiz, right[0] + "/" + right[1]);
            assertEquals("2/25", text(quiz, R.id.tv_answerNum));
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void givingUpReturnsToTheLevelGrid() {
        for (int grade = 0; grade < 5; grade++) {
            // Grades 0, 2 and 4 use practice mode 1, and grades 1 and 3 use mode 2.
            int mode = grade % 2 + 1;
            Activity quiz = quiz(mode, grade, 1).get();
            // The back button opens a dialog, and bt_goon closes it without starting any screen.
            click(quiz, R.id.ib_back);
            clickDialog(R.id.bt_goon);
            assertNull(started(quiz));
            // The system back key shows the same dialog, and bt_giveup starts the grade's level
            // grid with the current mode and finishes the quiz.
            quiz.onBackPressed();
            clickDialog(R.id.bt_giveup);
            Intent grid = started(quiz);
            assertEquals(GRIDS[grade].getName(), grid.getComponent().getClassName());
            assertEquals(mode, grid.getIntExtra("模式", 0));
            assertTrue(quiz.isFinishing());
        }
    }
}
