/*
 * Builds a list of sections, where each row shows a section title above a two-column grid of that
 * section's categories. The outer adapter keeps the sections, a Context and a
 * CategoryClickListener. Every bind creates a CategoriesAdapter for its section and passes the
 * same listener down, so category taps from every grid reach one callback. The Context is used for
 * the grid layout manager and to size the grid spacing.
 */
package com.seltania.quizapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.CategoriesItemViewDecorator;
import com.seltania.quizapp.helpers.Constants;
import com.seltania.quizapp.interfaces.CategoryClickListener;
import com.seltania.quizapp.models.Section;

import java.util.List;

public class SectionsAdapter extends RecyclerView.Adapter<SectionsAdapter.ViewHolder> {


    private List<Section> sections;
    private Context context;
    private CategoryClickListener callback;
    public SectionsAdapter(List<Section> sections, Context context, CategoryClickListener callback) {
        this.sections = sections;
        this.context = context;
        this.callback = callback;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_sections,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(sections.get(position));
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView sectionNameTv;
        RecyclerView categoriesRv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            sectionNameTv = itemView.findViewById(R.id.sectionNameTv);
            categoriesRv = itemView.findViewById(R.id.categoryRv);
        }

        void setData(Section section){
            sectionNameTv.setText(section.getSectionName());

            // A new inner adapter and layout manager are built on each bind, so a recycled row
            // drops the previous section's categories entirely.
            CategoriesAdapter adapter = new CategoriesAdapter(callback, section.getCategories());
            categoriesRv.setAdapter(adapter);
            categoriesRv.setLayoutManager(new GridLayoutManager(context,2));
            // A recycled row keeps its decorations, so adding one on every bind would stack the
            // offsets and widen the gaps each time the row is reused; the count check keeps it at
            // one.
            if(categoriesRv.getItemDecorationCount() == 0)
                categoriesRv.addItemDecoration(new CategoriesItemViewDecorator(Constants.getDecoratorSpacing(context)));
        }
    }
}
