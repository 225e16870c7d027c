/*
 * Robolectric tests for the screens around the quizzes: start screen, grade grid, level grids,
 * level details and result screen. Passed levels are seeded through MySQLiteOpenHelperDao.
 * Practice records are stored under the grade name prefixed with "练习", and challenge records under
 * the bare grade name. Each screen is launched from an explicit intent built by grid, with or
 * result, and the grid cells are read through Screens.cell.
 */
package com.dralenex.chantoutresult;

import static com.dralenex.chantoutresult.Screens.cell;
import static com.dralenex.chantoutresult.Screens.click;
import static com.dralenex.chantoutresult.Screens.follow;
import static com.dralenex.chantoutresult.Screens.launch;
import static com.dralenex.chantoutresult.Screens.shows;
import static com.dralenex.chantoutresult.Screens.started;
import static com.dralenex.chantoutresult.Screens.tap;
import static com.dralenex.chantoutresult.Screens.text;
import static com.dralenex.chantoutresult.Screens.with;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dralenex.chantoutresult.dao.MySQLiteOpenHelperDao;
import com.dralenex.chantoutresult.views.AdvanceActivity;
import com.dralenex.chantoutresult.views.AnswerInfo;
import com.dralenex.chantoutresult.views.DifficultyshowActivity;
import com.dralenex.chantoutresult.views.FiveClassActivity;
import com.dralenex.chantoutresult.views.FiveClassItem;
import com.dralenex.chantoutresult.views.OneClassActivity;
import com.dralenex.chantoutresult.views.ThreeClassActivity;
import com.dralenex.chantoutresult.views.TwoClassActivity;
import com.dralenex.chantoutresult.views.TwoClassItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static Intent grid(Class<?> cls, int mode) {
        // Grid screens need only the mode extra.
        return new Intent().setClassName("com.dralenex.chantoutresult", cls.getName()).putExtra("模式", mode);
    }

    private static Intent result(int mode, int grade, int level, int right, int seconds) {
        // Wrong answers are set to 25 - right, and the time extra is in seconds.
        return with(AnswerInfo.class, mode, grade, level).putExtra("AnswerRight", right)
                .putExtra("AnswerWrong", 25 - right).putExtra("总共用时", seconds);
    }

    @Test
    public void startScreenOpensTheGradeGridInEachMode() {
        int[] buttons = {R.id.bt_exercise, R.id.bt_advance};
        for (int mode = 1; mode <= 2; mode++) {
            // A fresh start screen is built each round, since a button click finishes it.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName("com.dralenex.chantoutresult", MainActivity.class.getName());
            MainActivity main = launch(MainActivity.class, launcher).get();
            click(main, buttons[mode - 1]);
            assertTrue(main.isFinishing());
            AdvanceActivity grades = follow(main);
            assertEquals(mode, grades.getIntent().getIntExtra("模式", 0));
            assertEquals("一年级", text(cell(grades, 0), R.id.tv_class));
        }
    }

    @Test
    public void gradeGridShowsTheShareOfLevelsPassedInItsMode() {
        MySQLiteOpenHelperDao dao = new MySQLiteOpenHelperDao();
        // Grade two gets two practice passes and one challenge pass, and grade one gets none.
        dao.add("练习二年级", "0");
        dao.add("练习二年级", "1");
        dao.add("二年级", "0");
        AdvanceActivity practice = launch(AdvanceActivity.class, grid(AdvanceActivity.class, 1)).get();
        // Percent and progress count only the passes in the grid's own mode: two passes show 6 and
        // one shows 3.
        assertEquals("6%", text(cell(practice, 1), R.id.tv_percent));
        assertEquals(6, ((ProgressBar) cell(practice, 1).findViewById(R.id.pb_pb)).getProgress());
        assertEquals("0%", text(cell(practice, 0), R.id.tv_percent));
        AdvanceActivity challenge = launch(AdvanceActivity.class, grid(AdvanceActivity.class, 2)).get();
        assertEquals("3%", text(cell(challenge, 1), R.id.tv_percent));

        tap(challenge, 1);
        Intent level = started(challenge);
        assertEquals(TwoClassActivity.class.getName(), level.getComponent().getClassName());
        assertEquals(2, level.getIntExtra("模式", 0));
        // Both the back button and the system back key go to MainActivity.
        click(challenge, R.id.ib_back);
        assertEquals(MainActivity.class.getName(), started(challenge).getComponent().getClassName());
        practice.onBackPressed();
        assertEquals(MainActivity.class.getName(), started(practice).getComponent().getClassName());
    }

    @Test
    public void levelGridMarksPassedLevelsAndOpensOnlyUnlockedOnes() {
        MySQLiteOpenHelperDao dao = new MySQLiteOpenHelperDao();
        dao.add("练习一年级", "2");
        OneClassActivity practice = launch(OneClassActivity.class, grid(OneClassActivity.class, 1)).get();
        // The practice label names level 2's topic, and only the level with a record shows the
        // finished mark.
        assertEquals("10以内的加减法", text(cell(practice, 2), R.id.menu_btn_hard));
        assertTrue(shows(cell(practice, 2), R.id.iv_finsh));
        assertFalse(shows(cell(practice, 1), R.id.iv_finsh));
        // Practice mode opens level 5 with no record near it, and the intent carries the level and
        // grade indexes.
        tap(practice, 5);
        Intent quiz = started(practice);
        assertEquals(5, quiz.getIntExtra("点击条目ID", -1));
        assertEquals(0, quiz.getIntExtra("年级条目ID", -1));

        dao.add("三年级", "3");
        ThreeClassActivity challenge = launch(ThreeClassActivity.class, grid(ThreeClassActivity.class, 2)).get();
        // With a challenge record for level 3, level 0, the passed level and the level after it
        // are all unlocked.
        for (int level : new int[]{0, 3, 4}) {
            assertTrue("level " + level, !shows(cell(challenge, level), R.id.ll_lock));
        }
        assertTrue(shows(cell(challenge, 5), R.id.ll_lock));
        // The locked level 5 shows two star views, and tapping it starts nothing.
        assertEquals(2, ((LinearLayout) cell(challenge, 5).findViewById(R.id.lv_star)).getChildCount());
        tap(challenge, 5);
        assertNull(started(challenge));
        tap(challenge, 4);
        assertEquals(4, started(challenge).getIntExtra("点击条目ID", -1));

        // two records that both unlock a level start its quiz once
        dao.add("五年级", "1");
        dao.add("五年级", "2");
        // Level 2 is unlocked both by the pass of level 1 and by its own pass, yet a tap must
        // start only one quiz, going straight to FiveClassItem.
        for (int level : new int[]{0, 2}) {
            FiveClassActivity five = launch(FiveClassActivity.class, grid(FiveClassActivity.class, 2)).get();
            tap(five, level);
            assertEquals(FiveClassItem.class.getName(), started(five).getComponent().getClassName());
            assertNull("level " + level + " started twice", started(five));
            // Back from a level grid returns to the grade grid.
            five.onBackPressed();
            assertEquals(AdvanceActivity.class.getName(), started(five).getComponent().getClassName());
        }
    }

    @Test
    public void levelDetailsShowTheLevelAndBeginItsQuiz() {
        // Challenge mode with grade index 4 and level index 5: the title names the sixth level and
        // five star views are shown.
        DifficultyshowActivity details = launch(DifficultyshowActivity.class,
                with(DifficultyshowActivity.class, 2, 4, 5)).get();
        assertEquals("五年级", text(details, R.id.tv_classname));
        assertEquals("第六关", text(details, R.id.tv_title));
        assertEquals(5, ((LinearLayout) details.findViewById(R.id.lv_star)).getChildCount());
        click(details, R.id.bt_beginanswer);
        Intent quiz = started(details);
        assertEquals(FiveClassItem.class.getName(), quiz.getComponent().getClassName());
        assertEquals(5, quiz.getIntExtra("点击条目ID", -1));
        assertEquals(4, quiz.getIntExtra("年级条目ID", -1));

        // In practice mode the title adds the level's topic after a full-width space.
        details = launch(DifficultyshowActivity.class, with(DifficultyshowActivity.class, 1, 4, 5)).get();
        assertEquals("第六关　异分母加法", text(details, R.id.tv_title));
        // Back from the details starts the grade's level grid.
        click(details, R.id.ib_back);
        assertEquals(FiveClassActivity.class.getName(), started(details).getComponent().getClassName());
    }

    @Test
    public void resultSavesAPassOnceAndTheGridsShowIt() {
        // 25 right in 95 seconds gives a score of 100 and 95 / 25 = 3.8 seconds per question.
        AnswerInfo pass = launch(AnswerInfo.class, result(1, 1, 3, 25, 95)).get();
        assertEquals("100", text(pass, R.id.tv_score));
        assertEquals("恭喜你完成练习!", text(pass, R.id.tv_info));
        assertEquals("平均每题用时3.8秒", text(pass, R.id.tv_itemtime));
        click(pass, R.id.bt_continue);
        TwoClassActivity levels = follow(pass);
        // The pass is already stored when continue is clicked, so the level grid marks level 3
        // finished.
        assertTrue(shows(cell(levels, 3), R.id.iv_finsh));

        // Another pass of level 3 with 24 right adds no second record, 19 right on level 4 stores
        // nothing, and 20 right in 1799 seconds is a challenge pass.
        launch(AnswerInfo.class, result(1, 1, 3, 24, 90)).get().onBackPressed();
        launch(AnswerInfo.class, result(1, 1, 4, 19, 90)).get().onBackPressed();
        AnswerInfo challenge = launch(AnswerInfo.class, result(2, 1, 0, 20, 1799)).get();
        assertEquals("恭喜你完成闯关!", text(challenge, R.id.tv_info));
        click(challenge, R.id.ib_back);
        MySQLiteOpenHelperDao dao = new MySQLiteOpenHelperDao();
        // Grade two ends with one practice record and one challenge record.
        assertEquals(1, dao.query("练习二年级").size());
        assertEquals(1, dao.query("二年级").size());

        AdvanceActivity grades = launch(AdvanceActivity.class, grid(AdvanceActivity.class, 1)).get();
        // A single practice pass shows as 3%, and in challenge mode the pass of level 0 unlocks
        // level 1 but not level 2.
        assertEquals("3%", text(cell(grades, 1), R.id.tv_percent));
        levels = launch(TwoClassActivity.class, grid(TwoClassActivity.class, 2)).get();
        assertFalse(shows(cell(levels, 1), R.id.ll_lock));
        assertTrue(shows(cell(levels, 2), R.id.ll_lock));

        AnswerInfo again = launch(AnswerInfo.class, result(2, 1, 4, 25, 100)).get();
        // Playing again restarts the same grade's quiz at the same level index.
        click(again, R.id.bt_again);
        Intent quiz = started(again);
        assertEquals(TwoClassItem.class.getName(), quiz.getComponent().getClassName());
        assertEquals(4, quiz.getIntExtra("点击条目ID", -1));
    }

    @Test
    public void resultPassesTwentyRightUnderHalfAnHour() {
        // Fewer than 20 right fails, and 1800 seconds counts as out of time in either mode even
        // with 25 right, so a pass needs 20 or more right in under 1800 seconds.
        assertEquals("好遗憾啊,\n没能完成闯关!", text(launch(AnswerInfo.class, result(2, 0, 0, 19, 100)).get(), R.id.tv_info));
        assertEquals("好遗憾啊,\n时间到了,再试试吧!", text(launch(AnswerInfo.class, result(2, 0, 0, 25, 1800)).get(), R.id.tv_info));
        assertEquals("好遗憾啊,\n时间到了,再试试吧!", text(launch(AnswerInfo.class, result(1, 0, 0, 10, 1900)).get(), R.id.tv_info));
        AnswerInfo late = launch(AnswerInfo.class, result(1, 0, 0, 25, 1800)).get();
        // The late practice run stores no record after the screen is left.
        late.onBackPressed();
        assertEquals(0, new MySQLiteOpenHelperDao().query("练习一年级").size());
    }

    @Test
    public void shareSendsTheResultAsAnImage() throws IOException {
        AnswerInfo result = launch(AnswerInfo.class, result(2, 0, 0, 25, 95)).get();
        // Sharing starts a chooser that wraps an ACTION_SEND intent whose stream Uri points to a
        // file on disk.
        click(result, R.id.ibtn_share);
        Intent chooser = started(result);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        byte[] head = new byte[4];
        // The file's first four bytes must match the start of the PNG signature, which shows a
        // real image was written.
        InputStream in = new FileInputStream(new File(image.getPath()));
        in.read(head);
        in.close();
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }
}
