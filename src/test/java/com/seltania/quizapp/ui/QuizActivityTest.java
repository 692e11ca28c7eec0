/*
 * Robolectric tests that play the quiz screen against a test server rule. Each test opens a final
 * category and waits until the pager holds question 1, then taps views on pager pages and idles
 * the main looper. Pages are found by their "n/total" label rather than by child index, because a
 * ViewPager keeps only some pages as children. Outcomes are read from several places: the started
 * results intent, the Room progress row keyed by path plus file name, the LIVES count in shared
 * preferences, and dialogs and toasts. Every table is cleared first, so progress and bookmarks
 * from other tests cannot change the counts.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.QuizAdapter;
import com.seltania.quizapp.TestServer;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.QuizResult;
import com.seltania.quizapp.models.room.QuizDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the preference file the tests read and write the LIVES count in.
     */
    private final SharedPreferences prefs = context.getSharedPreferences("QUIZ_PREFERENCES", Context.MODE_PRIVATE);
    private QuizActivity activity;

    @Before
    public void setUp() throws Exception {
        // Without this, rows saved by earlier tests would change getById results, the
        // saved-question count and the stats screen's skipped total.
        QuizDatabase.getInstance(context).clearAllTables();
    }

    private void open(String file, boolean timeBound) throws Exception {
        // The category path and the file name together form the progress key, for example
        // "engineering/civil/structures" plus "beams.json" gives
        // "engineering/civil/structuresbeams.json". The first argument makes the quiz time-bound.
        FinalCategory category = new FinalCategory(timeBound, 21, "Beams", "mcqs", file, "engineering/civil/structures", 3);
        activity = Robolectric.buildActivity(QuizActivity.class, QuizActivity.newInstance(context, category)).setup().get();
        // The questions are not in the pager straight after setup, so this polls until the page
        // labelled for position 0 appears.
        TestServer.waitFor(() -> page(0) != null);
    }

    /** The pager's view of the question at this position, found by its "n/total" label. */
    private View page(int position) {
        ViewPager pager = activity.findViewById(R.id.quizVp);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView number = pager.getChildAt(i).findViewById(R.id.questionNumberTv);
            // Position 0 looks for "1/", so it matches "1/3". The slash stops it from also
            // matching "10/..." or "11/...".
            if (number.getText().toString().startsWith((position + 1) + "/")) {
                return pager.getChildAt(i);
            }
        }
        // This returns null when no child holds that position, so click then throws, and open's
        // wait keeps polling.
        return null;
    }

    private void click(int position, int id) {
        page(position).findViewById(id).performClick();
        // This runs the work the click posted to the main looper, such as page changes and view
        // updates, so the next assertion sees the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int currentItem() {
        return ((ViewPager) activity.findViewById(R.id.quizVp)).getCurrentItem();
    }

    @Test
    public void quizIsPlayedToItsResultsAndProgressIsSaved() throws Exception {
        open("beams.json", false);
        click(0, R.id.option2Cv);                  // right
        click(0, R.id.checkAndContinueBtn);
        // The first tap on the check button grades the answer and relabels the button Continue.
        // The second tap moves to the next item.
        assertEquals("Continue", ((TextView) page(0).findViewById(R.id.checkAndContinueBtn)).getText().toString());
        click(0, R.id.checkAndContinueBtn);
        assertEquals(1, currentItem());
        // Question 2 is left unanswered with the next button, so it counts as skipped.
        click(1, R.id.nextFab);                    // skipped
        assertEquals(2, currentItem());
        click(2, R.id.option1Cv);                  // wrong
        click(2, R.id.checkAndContinueBtn);
        // With no LIVES value stored before this test, one wrong answer leaves 298.
        assertEquals(298, prefs.getInt("LIVES", -1));
        click(2, R.id.checkAndContinueBtn);

        // Continuing past the last question starts ResultsActivity, with a QuizResult under
        // "dataPassKey", and finishes the quiz.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), results.getComponent().getClassName());
        QuizResult result = results.getParcelableExtra("dataPassKey");
        // Of the 3 questions, 1 is right and 1 is wrong. The skipped one is counted in neither.
        assertEquals(3, result.getTotalQuestions());
        assertEquals(1, result.getRightAnswers());
        assertEquals(1, result.getWrongAnswers());
        assertTrue(activity.isFinishing());
        QuizProgress progress = QuizDatabase.getInstance(context).quizDao().getById("engineering/civil/structuresbeams.json");
        // "3/3" counts every position reached, the skipped one included.
        assertEquals("3/3", progress.getProgress());
        assertEquals(1, progress.getRightAnswers());
        assertEquals(1, progress.getWrongAnswers());
        // The stats screen reads the saved row back: 3 − 1 − 1 gives 1 skipped.
        StatsActivity stats = Robolectric.buildActivity(StatsActivity.class).setup().get();
        assertEquals("1 Skipped", ((TextView) stats.findViewById(R.id.skippedTv)).getText().toString());
    }

    @Test
    public void multiAnswerIsCheckedOnlyWithAsManyPicksAsCorrectIds() throws Exception {
        open("beams.json", false);
        click(0, R.id.nextFab);
        click(1, R.id.option1Cv);
        click(1, R.id.checkAndContinueBtn);
        // Question 2 needs two picks, so with only one picked, Check neither grades nor relabels
        // the button.
        assertEquals("Check", ((TextView) page(1).findViewById(R.id.checkAndContinueBtn)).getText().toString());
        click(1, R.id.option3Cv);
        click(1, R.id.checkAndContinueBtn);
        // After the second pick, the first tap grades and this tap continues, which saves progress
        // at question 2.
        click(1, R.id.checkAndContinueBtn);
        QuizProgress progress = QuizDatabase.getInstance(context).quizDao().getById("engineering/civil/structuresbeams.json");
        assertEquals(1, progress.getRightAnswers());
        // Question 1 was skipped, so the one right answer is question 2, and progress stops at
        // "2/3".
        assertEquals("2/3", progress.getProgress());
    }

    @Test
    public void hintsAndWrongAnswersTakeLivesAndAtZeroTheQuizCloses() throws Exception {
        prefs.edit().putInt("LIVES", 5).commit();
        open("beams.json", false);
        click(0, R.id.hintTv);
        // A hint costs three lives here, 5 to 2, and its text is shown in a dialog.
        assertEquals(2, prefs.getInt("LIVES", -1));
        assertEquals("It is named after a pin.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertMessageTv)).getText().toString());
        click(0, R.id.option1Cv);
        click(0, R.id.checkAndContinueBtn);
        // The wrong answer then takes 2 to 0. At zero a toast is shown and the quiz finishes.
        assertEquals(0, prefs.getInt("LIVES", -1));
        assertEquals("You are out of lives.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bookmarkedQuestionShowsInSavedQuestions() throws Exception {
        open("beams.json", false);
        // optionMenu1 bookmarks the current question, which the saved-questions screen then lists
        // as its only entry.
        activity.findViewById(R.id.optionMenu1).performClick();
        SavedQuestionsActivity saved = Robolectric.buildActivity(SavedQuestionsActivity.class).setup().get();
        RecyclerView list = saved.findViewById(R.id.savedQuestionsRv);
        assertEquals(1, list.getAdapter().getItemCount());
        // The shown text is trimmed before comparing, because whitespace may surround the rendered
        // question.
        assertEquals("Which support allows rotation but no translation?",
                ((TextView) list.getChildAt(0).findViewById(R.id.savedQuestionTv)).getText().toString().trim());
    }

    @Test
    public void timeBoundQuizCountsDownAndSkipsTheQuestionWhenTimeRunsOut() throws Exception {
        open("trusses.json", true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timerTv).getVisibility());
        // In a time-bound quiz the next button is hidden, so a question moves on only once it is
        // answered or its time runs out.
        assertEquals(View.GONE, page(0).findViewById(R.id.nextFab).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After ten seconds of looper time the timer reads "20".
        assertEquals("20", ((TextView) activity.findViewById(R.id.timerTv)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Twenty more seconds run the timer out, and the pager moves to question 2 on its own.
        assertEquals(1, currentItem());
        QuizProgress progress = QuizDatabase.getInstance(context).quizDao().getById("engineering/civil/structurestrusses.json");
        assertEquals("1/2", progress.getProgress());
        // A timed-out question is recorded as reached, "1/2", but neither right nor wrong.
        assertEquals(0, progress.getRightAnswers() + progress.getWrongAnswers());
    }

    @Test
    public void anOptionImageIsShownWhateverQuotesItsSourceTakes() throws Exception {
        open("beams.json", false);
        QuizAdapter adapter = (QuizAdapter) ((ViewPager) activity.findViewById(R.id.quizVp)).getAdapter();
        TextView text = new TextView(activity);
        ImageView image = new ImageView(activity);
        // The option text holds an img tag whose src is in double quotes. The text before the tag
        // goes to the TextView, and the tag makes the ImageView visible.
        adapter.optionViewControl("Pin <img src=\"" + BuildConfig.BASE_URL + "engineering/resources/beam.png\">", text, image);
        assertEquals("Pin", text.getText().toString().trim());
        assertEquals(View.VISIBLE, image.getVisibility());
    }
}
