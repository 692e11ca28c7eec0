/*
 * Single callback receiving the final category the user clicked.
 */
package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.FinalCategory;

public interface FinalCategoryClickListener {
    public void onFinalCategoryClicked(FinalCategory finalCategory);
}
