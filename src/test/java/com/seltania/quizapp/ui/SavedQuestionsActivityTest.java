/*
 * Robolectric tests of the saved-question list and of practising one saved question. setUp clears
 * the database and saves two questions with the same four options: a single-answer one whose
 * correct option is 2, and a multi-answer one whose correct options are 1 and 3. Correct answers
 * are written as 1-based option numbers, separated by commas. The list test opens a question, then
 * deletes one after a confirmation dialog. The practice tests read which drawable resource each
 * tick view shows and the colour of each option's border.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.models.SavedQuestion;
import com.seltania.quizapp.models.room.QuizDao;
import com.seltania.quizapp.models.room.QuizDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SavedQuestionsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private QuizDao dao;

    @Before
    public void setUp() {
        QuizDatabase.getInstance(context).clearAllTables();
        dao = QuizDatabase.getInstance(context).quizDao();
        dao.saveQuestion(question("single", "<p>Unit of force?</p>", "2"));
        dao.saveQuestion(question("multi", "<p>Which are SI base units?</p>", "1,3"));
    }

    private static SavedQuestion question(String type, String text, String correct) {
        return new SavedQuestion(0, type, text, new ArrayList<>(Arrays.asList("metre", "newton", "kilogram", "joule")), correct, null);
    }

    @Test
    public void savedQuestionsAreListedOpenedAndDeletedAfterConfirmation() {
        SavedQuestionsActivity activity = Robolectric.buildActivity(SavedQuestionsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.savedQuestionsRv);
        // The first row is the first question saved in setUp, shown with its paragraph tags
        // removed.
        assertEquals("Unit of force?", ((TextView) list.getChildAt(0).findViewById(R.id.savedQuestionTv)).getText().toString().trim());

        list.getChildAt(0).findViewById(R.id.savedQuestionTv).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedQuizQuestionActivity.class.getName(), opened.getComponent().getClassName());

        list.getChildAt(0).findViewById(R.id.deleteSavedQuestionIv).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Cancelling keeps both rows.
        confirm.findViewById(R.id.alertNegativeTv).performClick();
        assertEquals(2, dao.getAllSavedQuestions().size());
        list.getChildAt(0).findViewById(R.id.deleteSavedQuestionIv).performClick();
        // Confirming removes one row from the database and from the list adapter.
        ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveTv).performClick();
        assertEquals(1, dao.getAllSavedQuestions().size());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.savedQuestionsRv)).getAdapter().getItemCount());
    }

    /**
     * The index follows the order of getAllSavedQuestions, which in these tests is the saving
     * order: 0 single, 1 multi, 2 the image question.
     */
    private SavedQuizQuestionActivity practise(int index) {
        return Robolectric.buildActivity(SavedQuizQuestionActivity.class,
                SavedQuizQuestionActivity.newInstance(context, dao.getAllSavedQuestions().get(index))).setup().get();
    }

    private static int tick(SavedQuizQuestionActivity activity, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable();
        // The value is the drawable resource the mark was made from, or 0 when no mark is shown.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void aSingleAnswerIsGradedOnTheFirstTap() {
        SavedQuizQuestionActivity activity = practise(0);
        activity.findViewById(R.id.option1Cv).performClick();
        activity.findViewById(R.id.option2Cv).performClick();
        // The first tap grades at once: a cross on the wrong pick and a tick on correct option 2.
        // The later tap on option 2 changes nothing.
        assertEquals(R.drawable.ic_cross, tick(activity, R.id.tick1Iv));
        assertEquals(R.drawable.ic_tick, tick(activity, R.id.tick2Iv));
        // An option that was neither picked nor correct gets no mark.
        assertEquals(0, tick(activity, R.id.tick3Iv));
    }

    private static int border(SavedQuizQuestionActivity activity, int id) {
        // This reads the fill colour of the option's background shape, which shows whether the
        // option is picked.
        return ((GradientDrawable) activity.findViewById(id).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aMultiAnswerIsGradedOnceAsManyOptionsAsCorrectIdsArePicked() {
        SavedQuizQuestionActivity activity = practise(1);
        activity.findViewById(R.id.option1Cv).performClick();
        // One pick of the two needed leaves the question ungraded.
        assertEquals(0, tick(activity, R.id.tick1Iv));
        activity.findViewById(R.id.option1Cv).performClick();
        assertEquals("a pick taken back loses its border", activity.getColor(R.color.normal_option_border_color), border(activity, R.id.option1Cl));
        activity.findViewById(R.id.option1Cv).performClick();
        assertEquals(activity.getColor(R.color.clicked_option_border_color), border(activity, R.id.option1Cl));
        activity.findViewById(R.id.option2Cv).performClick();
        // The second pick grades the question. Option 1 gets a tick as a correct pick, option 2 a
        // cross as a wrong pick, and option 3 a tick as a correct option that was not picked.
        assertEquals(R.drawable.ic_tick, tick(activity, R.id.tick1Iv));
        assertEquals(R.drawable.ic_cross, tick(activity, R.id.tick2Iv));
        assertEquals(R.drawable.ic_tick, tick(activity, R.id.tick3Iv));
        assertTrue(tick(activity, R.id.tick4Iv) == 0);
    }

    @Test
    public void optionImagesShowWhateverQuotesTheirSourceTakes() {
        dao.saveQuestion(new SavedQuestion(0, "single", "<p>Which is a pin?</p>", new ArrayList<>(Arrays.asList("roller",
                "fixed", "Pin <img src=\"" + BuildConfig.BASE_URL + "engineering/resources/beam.png\">", "Hinge <img alt=\"hinge\">")), "3", null));
        SavedQuizQuestionActivity activity = practise(2);
        // Only the text before the img tag is shown as the option's label.
        assertEquals("Pin", ((TextView) activity.findViewById(R.id.option3TextTv)).getText().toString().trim());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.option3Iv).getVisibility());
        // Option 4's img tag has no src, so its image view stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.option4Iv).getVisibility());
    }
}
