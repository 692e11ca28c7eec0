/*
 * Callbacks for clicks at three category levels, each receiving the clicked model object.
 */
package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.SubCategory;

public interface CategoryClickListener {
    void onCategoryClicked(Category category);
    void onSubCategoryClicked(SubCategory category);
    void onFinalCategoryClicked(FinalCategory category);
}
