/*
 * Shows saved quiz questions, one row each, and passes taps back to a SavedQuestionListener. The
 * adapter keeps the list and listener from its constructor. RecyclerView inflates a row, and the
 * ViewHolder looks up the question text and delete icon once. Each bind then fills in the text and
 * attaches new click handlers for the question being shown. Tapping the text reports the question
 * as opened and tapping the icon reports it for deletion; the adapter itself never changes the
 * list.
 */
package com.seltania.quizapp.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.SavedQuestionListener;
import com.seltania.quizapp.models.SavedQuestion;

import java.util.List;

public class SavedQuestionsAdapter extends RecyclerView.Adapter<SavedQuestionsAdapter.ViewHolder> {

    private List<SavedQuestion> savedQuestionsList;
    private SavedQuestionListener callback;
    private boolean clickedDelete = false;

    public SavedQuestionsAdapter(SavedQuestionListener callback, List<SavedQuestion> savedQuestionsList) {
        this.callback = callback;
        this.savedQuestionsList = savedQuestionsList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_saved_questions_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SavedQuestion savedQuestion = savedQuestionsList.get(position);
        holder.setData(savedQuestion);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called and never reads from
        // it.
        return savedQuestionsList == null ? 0 : savedQuestionsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView savedQuestionTv;
        ImageView deleteSavedQuestionIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            savedQuestionTv = itemView.findViewById(R.id.savedQuestionTv);
            deleteSavedQuestionIv = itemView.findViewById(R.id.deleteSavedQuestionIv);
        }


        private void setData(SavedQuestion savedQuestion){
            // Html.fromHtml turns markup in the stored question into styled text instead of
            // showing the tags literally.
            savedQuestionTv.setText(Html.fromHtml(savedQuestion.getQuestion()));

            // The listeners are replaced on every bind, so a recycled row always reports the
            // question it now shows, not the one it held before.
            savedQuestionTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSavedQuestionClicked(savedQuestion);
                }
            });


            deleteSavedQuestionIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onSavedQuestionDelete(savedQuestion);
                }
            });
        }
    }
}
