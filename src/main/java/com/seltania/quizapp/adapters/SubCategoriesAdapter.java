/*
 * Lists subcategories as tappable rows with a name and an icon, and forwards each tap to a
 * SubCategoryClickListener along with the tapped SubCategory. The adapter owns the list and
 * listener from its constructor. onBindViewHolder passes both the item and its position to the
 * ViewHolder, which uses the position only to choose the icon.
 */
package com.seltania.quizapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.SubCategoryClickListener;
import com.seltania.quizapp.models.SubCategory;

import java.util.List;

public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.ViewHolder> {


    private List<SubCategory> subCategories;
    private SubCategoryClickListener callback;


    public SubCategoriesAdapter(SubCategoryClickListener callback, List<SubCategory> subCategories) {
        this.callback = callback;
        this.subCategories = subCategories;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_subcategory,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is the adapter position at bind time, and it decides the icon, so an item's
        // icon can change when the list is reordered and rebound.
        holder.setData(subCategories.get(position),position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return subCategories == null ? 0 : subCategories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        private TextView nameTv;
        private ImageView iconIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconIv = itemView.findViewById(R.id.iconIv);
            nameTv = itemView.findViewById(R.id.nameTv);
        }

        void setData(final SubCategory subCategory, int position){
            nameTv.setText(subCategory.getName());
            // The handler captures the SubCategory passed to this bind, and binding again replaces
            // the handler, so a recycled row reports only its current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSubCategoryClicked(subCategory);
                }
            });
            iconIv.setImageResource(R.mipmap.ic_brain_colored);
            // Alternate icons between even and odd rows
            if(position % 2 == 0)
                iconIv.setImageResource(R.mipmap.ic_brain_colored);
            else
                iconIv.setImageResource(R.mipmap.ic_book_colored);
        }
    }
}
