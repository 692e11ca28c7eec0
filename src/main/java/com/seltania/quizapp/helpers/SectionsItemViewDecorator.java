/*
 * Adds vertical space around list items: 16 pixels above and below each bound item, which leaves
 * 32 pixels between neighbours.
 */
package com.seltania.quizapp.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SectionsItemViewDecorator extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {


        // The width cancels out, so decorator is always 32 whatever the list width.
        int innerWidth = parent.getWidth() - 32;
        int decorator = parent.getWidth() - innerWidth;

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        // Only a view with no adapter position, which RecyclerView reports as -1, takes this
        // branch and gets a full 32-pixel top.
        if(position < 0){
            outRect.top=decorator;
            outRect.bottom = decorator/2;
        }else{
            outRect.top=decorator/2;
            outRect.bottom = decorator/2;
        }
    }
}
