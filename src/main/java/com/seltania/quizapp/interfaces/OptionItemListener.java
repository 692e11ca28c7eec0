/*
 * Click callback for toolbar items; receives the tapped View.
 */
package com.seltania.quizapp.interfaces;

import android.view.View;

public interface OptionItemListener {
    void onItemSelected(View v);
}
