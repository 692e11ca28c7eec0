package com.seltania.quizapp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsHomeCategoriesAndRoutesEachKind() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categoriesRv = activity.findViewById(R.id.categoriesRv);
        categoriesRv.measure(0, 0);
        categoriesRv.layout(0, 0, 1080, 1920);
        assertEquals(3, categoriesRv.getAdapter().getItemCount());
        TextView name = categoriesRv.getChildAt(0).findViewById(R.id.categoryNameTv);
        assertEquals("Civil Engineering", name.getText().toString());

        String[] expected = {SubCategoriesActivity.class.getName(), FinalCategoryActivity.class.getName(),
                QuizActivity.class.getName()};
        for (int i = 0; i < 3; i++) {
            categoriesRv.getChildAt(i).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(expected[i], started.getComponent().getClassName());
        }
    }
}
