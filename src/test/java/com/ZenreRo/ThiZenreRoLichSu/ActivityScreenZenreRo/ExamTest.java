/*
 * Robolectric tests for the exam flow: the picker grid, the question pager, the answer check
 * dialog, the countdown, the back confirmation, the results screen and review mode. The helpers
 * build each screen from the intent the previous screen started. A test therefore follows the same
 * chain of extras the app uses: "mangdethi" into ActivitySilde, "mangcauhoi" into KetQuaThi, and
 * back again. The main looper is idled to move the countdown clock. The shared
 * SplashActivity.topics list is cleared after the test that fills it.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenZenreRo;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.SplashActivity;
import com.ZenreRo.ThiZenreRoLichSu.model.Question;
import com.ZenreRo.ThiZenreRoLichSu.model.Topic;
import com.github.mikephil.charting.charts.PieChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {
    /**
     * Raw sounds are addressed as android.resource URIs built from this prefix and the resource
     * id, matching what the results screen is expected to load.
     */
    private static final String PACKAGE = "android.resource://com.ZenreRo.ThiZenreRoLichSu/";

    @Before
    public void hostKnowsTheSounds() {
        // The host's part: Robolectric plays no media it has not been told of. A long length keeps
        // a sound playing until it is checked.
        for (int sound : new int[]{R.raw.dung, R.raw.sai}) {
            // MediaInfo takes a duration of 60000 ms and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(PACKAGE + sound), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
    }

    /** Taps a cell of the exam picker and returns the intent it starts. */
    private Intent pickExam(int cell) {
        // A new picker per call, so each tap starts exactly one intent.
        ActivityThiZenreRo picker = Robolectric.buildActivity(ActivityThiZenreRo.class).setup().get();
        GridView grid = picker.findViewById(R.id.gvbode15cau);
        // The grid gets no view, only the position, which doubles as the id.
        grid.performItemClick(null, cell, cell);
        return shadowOf(picker).getNextStartedActivity();
    }

    private ActivitySilde start(Intent intent) {
        return Robolectric.buildActivity(ActivitySilde.class, intent).setup().get();
    }

    private View page(ActivitySilde exam, int number) {
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            // Only fragments the pager has built are found; a page outside its loaded range ends
            // in the AssertionError below.
            if (((QuestionFragment) fragment).page == number) {
                return fragment.getView();
            }
        }
        throw new AssertionError("page " + number + " not built");
    }

    private static String startedClass(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Question> questions(Intent intent, String key) {
        // The extra holds a serializable ArrayList, so the cast is unchecked.
        return (ArrayList<Question>) intent.getSerializableExtra(key);
    }

    /** Results of set 1 (20 questions): the first `correct` answered right, the next `wrong` wrong, the rest unanswered. */
    private KetQuaThi results(int correct, int wrong) {
        // Set 1 holds 20 questions, each starting unanswered.
        ArrayList<Question> set = new QuestionLoader(RuntimeEnvironment.getApplication()).loadQuestionsFrom(1);
        for (int i = 0; i < correct + wrong; i++) {
            String right = set.get(i).getCorrectAnswer();
            // A wrong answer is "B" when the right one is "A" and "A" otherwise, so it never
            // matches. Example: results(10, 5) answers indices 0–9 right and 10–14 wrong, and
            // leaves 15–19 unanswered.
            set.get(i).setChosenAnswer(i < correct ? right : right.equals("A") ? "B" : "A");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KetQuaThi.class).putExtra("mangcauhoi", set);
        return Robolectric.buildActivity(KetQuaThi.class, intent).setup().get();
    }

    private static List<String> questionTexts(ActivitySilde exam) {
        List<String> texts = new ArrayList<>();
        for (Question question : exam.getQuestions()) {
            texts.add(question.getQuestion());
        }
        return texts;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void pickerOpensRandomExamOrFixedSetFromItsOffset() {
        ActivityThiZenreRo picker = Robolectric.buildActivity(ActivityThiZenreRo.class).setup().get();
        GridView grid = picker.findViewById(R.id.gvbode15cau);
        // Cell 0 is the random exam, and cells 1 to 11 are the fixed sets, labelled by number.
        assertEquals(12, grid.getAdapter().getCount());
        assertEquals("Đề ngẫu nhiên", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        assertEquals("11", ((TextView) grid.getAdapter().getView(11, null, grid)).getText().toString());
        // One ad setting is not enough for a banner: the screen opens without one.
        SplashActivity.topics.add(new Topic("app"));
        try {
            View ads = Robolectric.buildActivity(ActivityThiZenreRo.class).setup().get().findViewById(R.id.unitquangcao);
            assertEquals(0, ((ViewGroup) ads).getChildCount());
        } finally {
            // topics is static, so it is cleared even when the test fails, keeping the ad block
            // skipped in other tests.
            SplashActivity.topics.clear();
        }

        Intent random = pickExam(0);
        assertEquals(ActivitySilde.class.getName(), startedClass(random));
        // The random exam carries no "check" extra and draws 40 questions, while fixed sets carry
        // 15.
        assertFalse(random.hasExtra("check"));
        assertEquals(40, ((ViewPager) start(random).findViewById(R.id.pager)).getAdapter().getCount());

        // Entry 0 is a filler so the list lines up with cell numbers; the loop starts at cell 1.
        List<String> firstQuestions = Arrays.asList("", "Trong dao động điều hoà", "Cơ năng của con lắc lò xo",
                "Âm truyền nhanh nhất", "Sóng điện từ truyền trong chân không", "Đoạn mạch RLC nối tiếp",
                "Ánh sáng nhìn thấy", "Kim loại có công thoát", "Tia α", "Vật dao động điều hoà theo",
                "Giao thoa sóng nước", "Phân hạch");
        for (int cell = 1; cell <= 11; cell++) {
            Intent fixed = pickExam(cell);
            assertEquals(15, fixed.getIntExtra("check", 0));
            ArrayList<Question> set = questions(fixed, "mangdethi");
            // Set 1 has 20 questions and every other set has 2.
            assertEquals(cell == 1 ? 20 : 2, set.size());
            assertTrue(set.get(0).getQuestion(), set.get(0).getQuestion().startsWith(firstQuestions.get(cell)));
        }
    }

    @Test
    public void takingExamStoresAnswersShowsTimerAndChecksAnswers() {
        ActivitySilde exam = start(pickExam(11));
        ViewPager pager = exam.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());

        // Question 800 is true / false, 801 has four options.
        View first = page(exam, 0);
        assertEquals("Câu 1: ", text(first, R.id.tvNum));
        assertEquals("Đúng", text(first, R.id.radA));
        // Only the first two options are used for a true / false question, so C and D are hidden.
        assertEquals(View.GONE, first.findViewById(R.id.radC).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.radD).getVisibility());
        View second = page(exam, 1);
        assertEquals(View.VISIBLE, second.findViewById(R.id.radD).getVisibility());
        assertEquals("Lực hấp dẫn", text(second, R.id.radB));

        // The second tap replaces the first: the stored letter is whichever option was tapped
        // last, written straight into the activity's question list.
        first.findViewById(R.id.radA).performClick();
        first.findViewById(R.id.radB).performClick();
        assertEquals("B", exam.getQuestions().get(0).getChosenAnswer());
        // An untouched question keeps the empty letter.
        assertEquals("", exam.getQuestions().get(1).getChosenAnswer());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String left = text(exam.getWindow().getDecorView(), R.id.tvTimer);
        // One second in, the clock reads 49:5x, so the exam runs 50 minutes.
        assertTrue(left, left.matches("49:5\\d"));

        exam.findViewById(R.id.tvKiemTra).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView answers = dialog.findViewById(R.id.gvLsQuestion);
        View cell = answers.getAdapter().getView(0, null, answers);
        assertEquals("Câu 1", text(cell, R.id.tvNumAns));
        assertEquals("B", text(cell, R.id.tvAnswer));
        // Tapping a cell in the check dialog jumps the pager to that question and closes the
        // dialog.
        answers.performItemClick(null, 1, 1);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(dialog.isShowing());

        exam.findViewById(R.id.tvKiemTra).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Cancel only closes the dialog; no results screen starts.
        dialog.findViewById(R.id.btnCancle).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(exam).getNextStartedActivity());

        exam.findViewById(R.id.tvKiemTra).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnFinish).performClick();
        Intent finished = shadowOf(exam).getNextStartedActivity();
        assertEquals(KetQuaThi.class.getName(), startedClass(finished));
        // Finish hands the answered list to KetQuaThi and finishes the exam screen.
        assertEquals("B", questions(finished, "mangcauhoi").get(0).getChosenAnswer());
        assertTrue(exam.isFinishing());
    }

    @Test
    public void timeRunningOutOpensResultsWithAnswersSoFar() {
        ActivitySilde exam = start(pickExam(11));
        page(exam, 1).findViewById(R.id.radC).performClick();

        // At 49 minutes nothing has started; the 50th minute ends the exam with the answers given
        // so far and the clock at 00:00.
        ShadowLooper.idleMainLooper(49, TimeUnit.MINUTES);
        assertNull(shadowOf(exam).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        Intent results = shadowOf(exam).getNextStartedActivity();
        assertEquals(KetQuaThi.class.getName(), startedClass(results));
        assertEquals("C", questions(results, "mangcauhoi").get(1).getChosenAnswer());
        assertEquals("00:00", text(exam.getWindow().getDecorView(), R.id.tvTimer));
        assertTrue(exam.isFinishing());
    }

    @Test
    public void recreatedExamKeepsItsQuestionsAnswersAndTimeLeft() {
        ActivityController<ActivitySilde> controller = Robolectric.buildActivity(ActivitySilde.class, pickExam(0)).setup();
        ActivitySilde before = controller.get();
        page(before, 0).findViewById(R.id.radB).performClick();
        List<String> asked = questionTexts(before);
        ShadowLooper.idleMainLooper(10, TimeUnit.MINUTES);

        // Recreation keeps the same questions in the same order, the checked option and the time
        // left: 50 − 10 = 40 minutes, shown as 40:00 or 39:5x one second later.
        ActivitySilde after = controller.recreate().get();
        assertEquals(asked, questionTexts(after));
        assertTrue(((RadioButton) page(after, 0).findViewById(R.id.radB)).isChecked());
        // An answer given after recreation is kept as well.
        page(after, 1).findViewById(R.id.radA).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        String left = text(after.getWindow().getDecorView(), R.id.tvTimer);
        assertTrue(left, left.matches("40:00|39:5\\d"));

        // Only the new screen's countdown ends the exam, with every answer.
        ShadowLooper.idleMainLooper(40, TimeUnit.MINUTES);
        ArrayList<Question> handedOn = questions(shadowOf(after).getNextStartedActivity(), "mangcauhoi");
        assertEquals("B", handedOn.get(0).getChosenAnswer());
        assertEquals("A", handedOn.get(1).getChosenAnswer());
        // The old activity's countdown starts nothing, so the exam ends once.
        assertNull(shadowOf(before).getNextStartedActivity());
    }

    @Test
    public void backAsksBeforeLeavingTheExam() {
        ActivitySilde exam = start(pickExam(11));

        exam.onBackPressed();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bạn có chắc chắn muốn thoát ?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs anything the button click posted before the state is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(confirm.isShowing());
        // Negative keeps the exam open, and positive, below, finishes it.
        assertFalse(exam.isFinishing());

        exam.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(exam.isFinishing());
    }

    @Test
    public void resultsCountAnswersApplyPassMarkAndChartTapsToastCounts() {
        KetQuaThi passed = results(20, 0);
        View screen = passed.getWindow().getDecorView();
        assertEquals("20 Câu", text(screen, R.id.tvTrue));
        assertEquals("0 Câu", text(screen, R.id.tvFalse));
        assertEquals("0 Câu", text(screen, R.id.tvNotAns));
        // 20 of 20 correct passes and plays dung; 19 correct with one unanswered fails and plays
        // sai, so the pass mark lies above 19.
        assertEquals("Chúc mừng\nBạn Đã Đỗ", text(screen, R.id.tvTotalPoint));
        assertEquals(DataSource.toDataSource(PACKAGE + R.raw.dung), shadowOf(passed.mediaPlayer).getDataSource());
        assertTrue(passed.mediaPlayer.isPlaying());

        KetQuaThi failed = results(19, 0);
        screen = failed.getWindow().getDecorView();
        assertEquals("19 Câu", text(screen, R.id.tvTrue));
        assertEquals("1 Câu", text(screen, R.id.tvNotAns));
        assertEquals("Rất tiếc\nBạn Đã Trượt", text(screen, R.id.tvTotalPoint));
        assertEquals(DataSource.toDataSource(PACKAGE + R.raw.sai), shadowOf(failed.mediaPlayer).getDataSource());

        KetQuaThi mixed = results(10, 5);
        screen = mixed.getWindow().getDecorView();
        assertEquals("10 Câu", text(screen, R.id.tvTrue));
        assertEquals("5 Câu", text(screen, R.id.tvFalse));
        assertEquals("5 Câu", text(screen, R.id.tvNotAns));
        // Slices run clockwise from the top: correct (half), wrong, unanswered.
        PieChart chart = mixed.findViewById(R.id.chart);
        // r is half the smaller half-size, so each tap lands r from the centre. Clockwise from the
        // top, correct covers 0–180°, wrong 180–270° (5 of 20) and unanswered 270–360°. Right of
        // centre is 90°, left and slightly below is about 256°, and upper left is 315°.
        float x = chart.getWidth() / 2f, y = chart.getHeight() / 2f, r = Math.min(x, y) / 2;
        tap(chart, x + r, y);
        // Counts are shown as floats, hence "10.0".
        assertEquals("Số câu đúng: 10.0", ShadowToast.getTextOfLatestToast());
        tap(chart, x - r, y + r / 4);
        assertEquals("Số câu sai: 5.0", ShadowToast.getTextOfLatestToast());
        tap(chart, x - r, y - r);
        assertEquals("Số câu chưa trả lời: 5.0", ShadowToast.getTextOfLatestToast());
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void retakeRestartsSameQuestionsWithAnswersCleared() {
        KetQuaThi results = results(12, 3);
        results.findViewById(R.id.btnAgain).performClick();

        Intent retake = shadowOf(results).getNextStartedActivity();
        assertEquals(ActivitySilde.class.getName(), startedClass(retake));
        // Retake reuses the "check" value 15 and the same 20 questions with every letter reset to
        // empty, then finishes the results screen.
        assertEquals(15, retake.getIntExtra("check", 0));
        ArrayList<Question> set = questions(retake, "mangdethi");
        assertEquals(20, set.size());
        for (Question question : set) {
            assertEquals("", question.getChosenAnswer());
        }
        assertTrue(results.isFinishing());
        assertEquals(20, ((ViewPager) start(retake).findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void reviewShowsCorrectAndChosenOptionsLockedAndNeverTimesOut() {
        KetQuaThi results = results(0, 1);
        results.findViewById(R.id.btnSaveScore).performClick();
        Intent reviewIntent = shadowOf(results).getNextStartedActivity();
        // Review mode is marked by the "test" extra set to 1.
        assertEquals(1, reviewIntent.getIntExtra("test", 0));

        ActivitySilde review = start(reviewIntent);
        // The check button is hidden and tvScore is shown instead.
        assertEquals(View.GONE, review.findViewById(R.id.tvKiemTra).getVisibility());
        assertEquals(View.VISIBLE, review.findViewById(R.id.tvScore).getVisibility());
        // Question 1: correct A, chosen B (see results()).
        View first = page(review, 0);
        RadioButton correct = first.findViewById(R.id.radA);
        RadioButton chosen = first.findViewById(R.id.radB);
        assertFalse(correct.isClickable());
        assertFalse(chosen.isClickable());
        // Options are locked; the correct option gets the highlight colour, and the chosen option
        // stays checked even when wrong.
        assertEquals(Color.parseColor("#460d7c27"), ((ColorDrawable) correct.getBackground()).getColor());
        assertTrue(chosen.isChecked());
        assertFalse(correct.isChecked());

        // An hour passes with no results screen, because review runs no countdown; tvScore leaves
        // the screen.
        ShadowLooper.idleMainLooper(60, TimeUnit.MINUTES);
        assertNull(shadowOf(review).getNextStartedActivity());
        review.findViewById(R.id.tvScore).performClick();
        assertTrue(review.isFinishing());
    }
}
