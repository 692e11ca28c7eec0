/*
 * Opens SubCategoriesActivity under Robolectric for a category wrapping one subcategory, with the
 * TestServer rule as its data source. Each test waits on view state, either five list rows or a
 * visible offline panel, rather than asserting right after setup. The tests check where row taps
 * lead, how a stopped server and the retry button behave, that a list seen once still shows with
 * the server stopped, and that a non-JSON file name ends on the offline panel.
 */
package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;
import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.SubCategory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubCategoriesActivityTest {

    @Rule
    public final TestServer server = new TestServer();
    /**
     * Set by each open() call so a test can pause and resume the activity it last opened; the last
     * test builds its activity directly and never sets it.
     */
    private ActivityController<SubCategoriesActivity> controller;

    /**
     * setup() runs create, start and resume, so the load has begun but may not have finished when
     * this returns.
     */
    private SubCategoriesActivity open() {
        Category civil = new Category(new SubCategory(1, "Civil Engineering", "sc", "subcategories.json", "engineering/civil"));
        controller = Robolectric.buildActivity(SubCategoriesActivity.class,
                SubCategoriesActivity.newInstance(RuntimeEnvironment.getApplication(), civil)).setup();
        return controller.get();
    }

    @Test
    public void listsSubcategoriesAndRoutesTapsByTheirKind() throws Exception {
        SubCategoriesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.subCategoriesRv);
        // Five rows, one per entry of the screens array below.
        TestServer.waitFor(() -> list.getChildCount() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_li).getVisibility());

        // Expected target of a tap on each row by position: row 0 opens FinalCategoryActivity, row
        // 1 another SubCategoriesActivity, rows 2 to 4 ResourcesActivity.
        String[] screens = {FinalCategoryActivity.class.getName(), SubCategoriesActivity.class.getName(),
                ResourcesActivity.class.getName(), ResourcesActivity.class.getName(), ResourcesActivity.class.getName()};
        for (int i = 0; i < screens.length; i++) {
            list.getChildAt(i).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own tap started.
            assertEquals(screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Pausing and resuming stands for returning from the started screen before the next
            // tap.
            controller.pause().resume();
        }
        // Row 3 is tapped again to read the extras of its resource intent: the file path and the
        // title.
        list.getChildAt(3).performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals("engineering/resources/formulas.pdf", pdf.getStringExtra("dataPassKey"));
        assertEquals("Formula Sheet", pdf.getStringExtra("dataPassKey2"));
    }

    @Test
    public void withNoServerTheOfflinePanelShowsAndRetryLoads() throws Exception {
        // Stopped before opening, so the first load fails and the offline panel must appear.
        server.stop();
        SubCategoriesActivity activity = open();
        View offline = activity.findViewById(R.id.no_internet_li);
        TestServer.waitFor(() -> offline.getVisibility() == View.VISIBLE);

        server.start();
        // With the server back, retry must fill the list and hide the panel again.
        activity.findViewById(R.id.retryTv).performClick();
        RecyclerView list = activity.findViewById(R.id.subCategoriesRv);
        TestServer.waitFor(() -> list.getChildCount() == 5);
        assertEquals(View.GONE, offline.getVisibility());
    }

    @Test
    public void aListSeenOnceIsShownFromTheCacheWithNoServer() throws Exception {
        // This first open loads the list while the server runs; the second open, with the server
        // stopped, must still show five rows and no panel.
        RecyclerView first = open().findViewById(R.id.subCategoriesRv);
        TestServer.waitFor(() -> first.getChildCount() == 5);
        server.stop();

        SubCategoriesActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.subCategoriesRv);
        TestServer.waitFor(() -> list.getChildCount() == 5);
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_li).getVisibility());
    }

    @Test
    public void aListThatIsNoJsonShowsTheOfflinePanel() throws Exception {
        // Like the category in open() but with an HTML file name, which the test expects to end on
        // the offline panel rather than a list.
        Category notes = new Category(new SubCategory(1, "Study Notes", "sc", "notes.html", "engineering/resources"));
        SubCategoriesActivity activity = Robolectric.buildActivity(SubCategoriesActivity.class,
                SubCategoriesActivity.newInstance(RuntimeEnvironment.getApplication(), notes)).setup().get();
        View offline = activity.findViewById(R.id.no_internet_li);
        TestServer.waitFor(() -> offline.getVisibility() == View.VISIBLE);
    }
}
