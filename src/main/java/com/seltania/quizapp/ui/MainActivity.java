/*
 * Builds the home screen from a JSON asset and sends each tap to the next screen. onCreate tests
 * BuildConfig.appType once. A value of 0 reads the flat file as a list of Category and shows it in
 * a two-column grid. Any other value reads the sectioned file as a list of Section and shows it in
 * a vertical list. The adapters report taps through the three CategoryClickListener methods, and
 * each starts the matching screen with the tapped item. The three header views are routed through
 * onClick instead.
 */
package com.seltania.quizapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.CategoriesAdapter;
import com.seltania.quizapp.adapters.SectionsAdapter;
import com.seltania.quizapp.helpers.CategoriesItemViewDecorator;
import com.seltania.quizapp.helpers.Constants;
import com.seltania.quizapp.helpers.SectionsItemViewDecorator;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.CategoryClickListener;
import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.Section;
import com.seltania.quizapp.models.SubCategory;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The home screen: the categories of the home file in assets, as a two-column grid, or grouped
 * in sections when the app type has them. A tap opens the screen that the category's onClick
 * code names; the three entries on top open Saved Questions, Stats and New Question.
 */
public class MainActivity extends AppCompatActivity implements CategoryClickListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new Toolbar.Builder(this).setTitle(getString(R.string.app_name)).build();
        findViewById(R.id.savedQuestionsTv).setOnClickListener(this);
        findViewById(R.id.statsTv).setOnClickListener(this);
        findViewById(R.id.newQuestionTv).setOnClickListener(this);

        // The same appType test picks both the asset file and the type Gson parses it into, so the
        // file name and the JSON shape it is read as always change together.
        RecyclerView categoriesRv = findViewById(R.id.categoriesRv);
        // The reader and the asset stream are closed when the block ends, also when parsing
        // throws.
        try (Reader reader = new InputStreamReader(getAssets().open(BuildConfig.appType == 0
                ? Constants.fileWithoutSections : Constants.fileWithSections), StandardCharsets.UTF_8)) {
            if (BuildConfig.appType == 0) {
                List<Category> categories = new Gson().fromJson(reader, new TypeToken<List<Category>>() {
                }.getType());
                // Two columns: with four categories the grid shows two rows.
                categoriesRv.setLayoutManager(new GridLayoutManager(this, 2));
                categoriesRv.addItemDecoration(new CategoriesItemViewDecorator(Constants.getDecoratorSpacing(this)));
                categoriesRv.setAdapter(new CategoriesAdapter(this, categories));
            } else {
                List<Section> sections = new Gson().fromJson(reader, new TypeToken<List<Section>>() {
                }.getType());
                categoriesRv.setLayoutManager(new LinearLayoutManager(this));
                categoriesRv.addItemDecoration(new SectionsItemViewDecorator());
                categoriesRv.setAdapter(new SectionsAdapter(sections, this, this));
            }
        } catch (IOException e) {
            // An unreadable asset is only logged; the screen stays open with no adapter set, so
            // the list is empty.
            e.printStackTrace();
        }
    }

    /**
     * Each level of the tree opens the next: a top category opens its subcategories, a subcategory
     * opens its final categories, and a final category starts the quiz.
     */
    @Override
    public void onCategoryClicked(Category category) {
        startActivity(SubCategoriesActivity.newInstance(this, category));
    }

    @Override
    public void onSubCategoryClicked(SubCategory category) {
        startActivity(FinalCategoryActivity.newInstance(this, category));
    }

    @Override
    public void onFinalCategoryClicked(FinalCategory category) {
        startActivity(QuizActivity.newInstance(this, category));
    }

    @Override
    public void onClick(View v) {
        // The ids are compared in turn; a view with any other id does nothing.
        if (v.getId() == R.id.savedQuestionsTv) {
            startActivity(new Intent(this, SavedQuestionsActivity.class));
        } else if (v.getId() == R.id.statsTv) {
            startActivity(new Intent(this, StatsActivity.class));
        } else if (v.getId() == R.id.newQuestionTv) {
            startActivity(new Intent(this, AddNewQuestionActivity.class));
        }
    }
}
