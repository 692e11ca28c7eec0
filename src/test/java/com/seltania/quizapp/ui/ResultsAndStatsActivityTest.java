/*
 * Robolectric tests of the two summary screens: results for one finished quiz, and stats totalled
 * over all saved progress. Each test checks three text labels and the pie chart. The chart helper
 * joins the first three slice values and the centre text into one string, such as "2.0/1.0/1.0 50
 * %", so one assertion covers both the slices and the percentage.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.QuizResult;
import com.seltania.quizapp.models.room.QuizDao;
import com.seltania.quizapp.models.room.QuizDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.view.PieChartView;

@RunWith(RobolectricTestRunner.class)
public class ResultsAndStatsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String chart(Activity activity) {
        PieChartData data = ((PieChartView) activity.findViewById(R.id.chart)).getPieChartData();
        // The slice order is right, wrong, skipped, as the worked values in both tests show.
        return data.getValues().get(0).getValue() + "/" + data.getValues().get(1).getValue() + "/"
                + data.getValues().get(2).getValue() + " " + data.getCenterText1();
    }

    @Test
    public void resultsShowTheCountsAndChartOfOneQuiz() {
        QuizResult result = new QuizResult();
        result.setTotalQuestions(4);
        result.setRightAnswers(2);
        result.setWrongAnswers(1);
        ResultsActivity activity = Robolectric.buildActivity(ResultsActivity.class,
                ResultsActivity.newInstance(context, result)).setup().get();
        // The results labels have two spaces before the word; the stats labels have one.
        assertEquals("2  Correct", text(activity, R.id.rightAnsTv));
        assertEquals("1  Incorrect", text(activity, R.id.wrongAnsTv));
        assertEquals("1  Skipped", text(activity, R.id.skippedTv));
        // There are 4 questions, 2 right and 1 wrong, so 4 − 2 − 1 gives 1 skipped. The centre
        // shows 2 out of 4 as 50 %.
        assertEquals("2.0/1.0/1.0 50 %", chart(activity));
    }

    @Test
    public void statsTotalAllSavedProgress() {
        // Clearing first makes the totals depend only on the three rows saved below.
        QuizDatabase.getInstance(context).clearAllTables();
        QuizDao dao = QuizDatabase.getInstance(context).quizDao();
        dao.saveProgress(new QuizProgress("a/quiz1.json", 2, 1, "4/5"));
        dao.saveProgress(new QuizProgress("a/quiz2.json", 1, 0, "1/2"));
        // Saving under an existing id replaces the row, so quiz2 counts as 2 right, 1 wrong and
        // "3/3".
        dao.saveProgress(new QuizProgress("a/quiz2.json", 2, 1, "3/3"));
        StatsActivity activity = Robolectric.buildActivity(StatsActivity.class).setup().get();
        // Right is 2 + 2 = 4 and wrong is 1 + 1 = 2. Skipped is (4 − 2 − 1) + (3 − 2 − 1) = 1.
        assertEquals("4 Right", text(activity, R.id.rightAnsTv));
        assertEquals("2 Wrong", text(activity, R.id.wrongAnsTv));
        assertEquals("1 Skipped", text(activity, R.id.skippedTv));
        // 4 right out of 7 answered or skipped is 57.1, shown as 57 %.
        assertEquals("4.0/2.0/1.0 57 %", chart(activity));
    }
}
