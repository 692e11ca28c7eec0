/*
 * Robolectric tests of the final-category list. The screen loads its quizzes from the TestServer
 * content, shows saved progress next to each quiz and starts QuizActivity on a tap. With no lives
 * left, it offers a sponsor image that grants lives, or asks for internet when offline. Each test
 * starts from empty Room tables. open builds the screen for a fixed subcategory and waits for its
 * two list rows.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.SubCategory;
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
public class FinalCategoryActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    /**
     * The application context, shared by the Room singleton and the SharedPreferences that the
     * tests seed.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // QuizDatabase is a process-wide singleton, so without this, rows saved in one test would
        // show up in the next.
        QuizDatabase.getInstance(context).clearAllTables();
    }

    private FinalCategoryActivity open() throws Exception {
        SubCategory structures = new SubCategory(11, "Structures", "fc", "quizzes.json", "engineering/civil/structures");
        FinalCategoryActivity activity = Robolectric.buildActivity(FinalCategoryActivity.class,
                FinalCategoryActivity.newInstance(context, structures)).setup().get();
        RecyclerView list = activity.findViewById(R.id.finalCategoryRv);
        // The list is filled only after the network reply, so the test waits until both sample
        // quizzes are on screen.
        TestServer.waitFor(() -> list.getChildCount() == 2);
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void listsQuizzesWithSavedProgressAndOpensOne() throws Exception {
        // The key is the quiz's url joined directly to its file name, the same way QuizActivity
        // builds it, so the Beams row shows this progress.
        QuizDatabase.getInstance(context).quizDao().saveProgress(
                new QuizProgress("engineering/civil/structuresbeams.json", 1, 1, "3/3"));
        FinalCategoryActivity activity = open();
        View beams = ((RecyclerView) activity.findViewById(R.id.finalCategoryRv)).getChildAt(0);
        assertEquals("Beams", text(beams, R.id.nameTv));
        assertEquals("1", text(beams, R.id.rightAnswersTv));
        assertEquals("1", text(beams, R.id.wrongAnswersTv));
        // 3 questions gone through, less 1 right and 1 wrong, leaves the 1 asserted as skipped.
        assertEquals("1", text(beams, R.id.skippedTv));
        assertEquals("3/3", text(beams, R.id.progressTv));

        beams.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void withNoLivesTheSponsorImageShowsThenLivesAreAddedAndTheQuizOpens() throws Exception {
        // commit is used instead of apply so the zero is stored before the screen reads it.
        context.getSharedPreferences("QUIZ_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("LIVES", 0).commit();
        FinalCategoryActivity activity = open();
        ((RecyclerView) activity.findViewById(R.id.finalCategoryRv)).getChildAt(0).performClick();
        // With zero lives, the tap must show the No Lives dialog instead of starting the quiz.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        Dialog noLives = ShadowDialog.getLatestDialog();
        assertEquals("No Lives", text(noLives.getWindow().getDecorView(), R.id.alertTitleTv));

        noLives.findViewById(R.id.alertPositiveTv).performClick();
        // Runs the work that the dialog button posted, so the banner views are updated before they
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerImageAdIv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.closeBannerRewardIv).getVisibility());

        // Advancing the main looper's clock by 15 seconds runs the delayed reward. The lives then
        // read 150, a toast confirms it, and closing the banner opens the quiz.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(150, context.getSharedPreferences("QUIZ_PREFERENCES", Context.MODE_PRIVATE).getInt("LIVES", -1));
        assertEquals("Reward Added", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.closeBannerRewardIv).performClick();
        assertEquals(QuizActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineWithNoLivesAsksForInternet() throws Exception {
        context.getSharedPreferences("QUIZ_PREFERENCES", Context.MODE_PRIVATE).edit().putInt("LIVES", 0).commit();
        FinalCategoryActivity activity = open();
        // The active network is cleared only after the list has loaded, so the app sees itself as
        // offline just for the tap.
        shadowOf((android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((RecyclerView) activity.findViewById(R.id.finalCategoryRv)).getChildAt(0).performClick();
        assertEquals("No Internet", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.alertTitleTv));
    }
}
