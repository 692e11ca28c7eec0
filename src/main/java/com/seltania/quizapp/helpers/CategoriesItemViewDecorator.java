/*
 * Spaces out the items of a two-column grid so that the outer edges and the gaps between cells are
 * equally wide, using a spacing in pixels given at construction.
 */
package com.seltania.quizapp.helpers;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CategoriesItemViewDecorator extends RecyclerView.ItemDecoration {

    private int spacing;
    public CategoriesItemViewDecorator(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Example with a 1080-pixel-wide list and spacing 108: viewWidth is (1080-108)/2 = 486 and
        // decoration is 540-486 = 54. First-row tops and outer edges get 54, while inner edges,
        // later tops and all bottoms get 27, so two neighbouring halves add up to 54.
        int viewWidth = (parent.getWidth() - spacing)/2;
        int decoration = parent.getWidth()/2 -viewWidth;

        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
        if(itemPosition < 2){
            outRect.top = decoration;
        }else{
            outRect.top = decoration/2;
        }
        outRect.bottom=decoration/2;
        // Two-column grid: the outer edge gets the full gap, the inner edge half
        if(itemPosition % 2 == 0){
            outRect.left = decoration;
            outRect.right = decoration/2;
        }else{
            outRect.left = decoration/2;
            outRect.right = decoration;
        }
    }
}
