/*
 * Single callback receiving the subcategory the user clicked.
 */
package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.SubCategory;

public interface SubCategoryClickListener {
    void onSubCategoryClicked(SubCategory category);
}
