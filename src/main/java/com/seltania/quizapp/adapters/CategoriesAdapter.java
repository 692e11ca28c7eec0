/*
 * Shows a list of Category entries as colored tiles in a RecyclerView and routes each tap
 * according to the kind of category. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder hands the item and its position to the holder. The holder sets the name, picks
 * a background color cycled from a resource array, and alternates the icon by position. On a tap,
 * the category's onClick code decides whether the listener gets the Category itself, or a
 * SubCategory or FinalCategory built from the same fields.
 */
package com.seltania.quizapp.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.CategoryClickListener;
import com.seltania.quizapp.models.Category;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.SubCategory;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoriesViewHolder> {

    private CategoryClickListener callback;
    /**
     * Held by reference, not copied; getItemCount treats a null list as empty, so the adapter can
     * exist before data is supplied.
     */
    private List<Category> categoriesModelsList;

    public CategoriesAdapter(CategoryClickListener callback, List<Category> categoriesModelsList) {
        this.callback = callback;
        this.categoriesModelsList = categoriesModelsList;
    }

    @Override
    public CategoriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_categories, parent, false);
        return new CategoriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoriesViewHolder holder, int position) {
        holder.setData(categoriesModelsList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return categoriesModelsList == null ? 0 : categoriesModelsList.size();
    }

    class CategoriesViewHolder extends RecyclerView.ViewHolder {
        TextView categoryNameTv;
        ImageView categoryIv;
        ConstraintLayout categoryCl;

        CategoriesViewHolder(View view) {
            super(view);
            categoryNameTv = view.findViewById(R.id.categoryNameTv);
            categoryIv = view.findViewById(R.id.categoryIv);
        }

        /**
         * Both color and icon depend on the adapter position rather than the category, so moving
         * an item changes how it looks.
         */
        void setData(final Category category, int position) {
            categoryNameTv.setText(category.getName());
            categoryCl = itemView.findViewById(R.id.categoryCl);

            final int[] subCategoryColors = itemView.getResources().getIntArray(R.array.subcategoryColors);

            categoryNameTv.setTextColor(Color.WHITE);
            // Colors repeat in a cycle: with 4 colors in the array, position 5 uses index 1.
            categoryCl.setBackgroundColor(subCategoryColors[position % subCategoryColors.length]);

            // Even positions get the brain icon and odd positions the book icon.
            if (position % 2 == 0){
                categoryIv.setImageResource(R.drawable.ic_brain);
            }else{
                categoryIv.setImageResource(R.drawable.ic_book);
            }

            // The listener is set again on every bind, so a recycled view always captures the
            // category it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A switch on a String throws NullPointerException if getOnClick returns null,
                    // and any code other than the three below makes the tap do nothing.
                    switch(category.getOnClick()){
                        case "sc":
                            callback.onCategoryClicked(category);
                            break;

                        // The category is repackaged as a SubCategory with the same id, name,
                        // code, file and url, so it takes the listener's subcategory path.
                        case "fc":
                            SubCategory subCategory = new SubCategory(category.getId(),
                                    category.getName(),category.getOnClick(),category.getFile(),category.getUrl());
                            callback.onSubCategoryClicked(subCategory);
                            break;

                        // The category is repackaged the same way as a FinalCategory, so a
                        // category that holds questions directly goes straight to the
                        // final-category handler.
                        case "mcqs":
                            FinalCategory finalCategory = new FinalCategory(category.getId(),
                                    category.getName(),category.getOnClick(),category.getFile(),category.getUrl());
                            callback.onFinalCategoryClicked(finalCategory);
                            break;
                    }
                }
            });
        }

    }

}
