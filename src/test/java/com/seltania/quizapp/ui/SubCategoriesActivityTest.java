package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.TestServer;
import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.SubCategory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class SubCategoriesActivityTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void listsSubcategoriesFromServer() throws Exception {
        Category civil = new Category(new SubCategory(1, "Civil Engineering", "sc", "subcategories.json", "engineering/civil"));
        SubCategoriesActivity activity = Robolectric.buildActivity(SubCategoriesActivity.class,
                SubCategoriesActivity.newInstance(RuntimeEnvironment.getApplication(), civil)).setup().get();
        RecyclerView list = activity.findViewById(R.id.subCategoriesRv);
        TestServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_li).getVisibility());
    }
}
