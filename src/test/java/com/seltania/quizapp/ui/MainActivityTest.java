/*
 * Robolectric tests that start the home screen and check that tapping each of its entries starts
 * the expected screen. A new activity is built for each test. The shared helper clicks a view and
 * reads the class name from the next intent the activity's shadow recorded. Each assertion then
 * compares that name with a target screen class. The first test also checks how many category rows
 * there are and the label of the first one.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so this initializer builds a new
     * activity, created, started and resumed, for every test.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private String clickAndGetStartedScreen(android.view.View view) {
        view.performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only what its
        // own click started; a click that starts nothing yields null and the chained call fails
        // the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheHomeCategoriesAndOpensTheScreenOfEachKind() {
        RecyclerView categoriesRv = activity.findViewById(R.id.categoriesRv);
        // This counts the rows that are laid out after setup, so all three categories must already
        // be bound as children.
        assertEquals(3, categoriesRv.getChildCount());
        assertEquals("Civil Engineering", ((TextView) categoriesRv.getChildAt(0).findViewById(R.id.categoryNameTv)).getText().toString());
        // The three rows open three different screens: a sub-category list, a final category and a
        // quiz.
        assertEquals(SubCategoriesActivity.class.getName(), clickAndGetStartedScreen(categoriesRv.getChildAt(0)));
        assertEquals(FinalCategoryActivity.class.getName(), clickAndGetStartedScreen(categoriesRv.getChildAt(1)));
        assertEquals(QuizActivity.class.getName(), clickAndGetStartedScreen(categoriesRv.getChildAt(2)));
    }

    @Test
    public void opensSavedQuestionsStatsAndNewQuestion() {
        assertEquals(SavedQuestionsActivity.class.getName(), clickAndGetStartedScreen(activity.findViewById(R.id.savedQuestionsTv)));
        assertEquals(StatsActivity.class.getName(), clickAndGetStartedScreen(activity.findViewById(R.id.statsTv)));
        assertEquals(AddNewQuestionActivity.class.getName(), clickAndGetStartedScreen(activity.findViewById(R.id.newQuestionTv)));
    }
}
