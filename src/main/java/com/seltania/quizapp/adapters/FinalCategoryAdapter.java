/*
 * Lists FinalCategory entries with each one's saved quiz results and forwards taps to a listener.
 * The constructor gets a QuizDao from QuizDatabase.getInstance. Each bind looks up the stored
 * QuizProgress using the category's url joined to its file name. It then fills in the right, wrong
 * and skipped counts and an "answered/total" label, where the total comes from the category and is
 * drawn in a fixed color. A category with no stored record shows zeros and "0/total".
 */
package com.seltania.quizapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.FinalCategoryClickListener;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.room.QuizDao;
import com.seltania.quizapp.models.room.QuizDatabase;

import java.util.List;

public class FinalCategoryAdapter extends RecyclerView.Adapter<FinalCategoryAdapter.ViewHolder> {

    private FinalCategoryClickListener callback;
    private List<FinalCategory> finalCategoryList;
    /**
     * Queried from inside setData, so a database read runs for every row that gets bound.
     */
    private QuizDao quizDao;

    public FinalCategoryAdapter(Context context, FinalCategoryClickListener callback, List<FinalCategory> finalCategoryList) {
        this.callback = callback;
        this.finalCategoryList = finalCategoryList;
        quizDao = QuizDatabase.getInstance(context).quizDao();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.li_final_category,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(finalCategoryList.get(position));
    }

    @Override
    public int getItemCount() {
        return finalCategoryList == null ? 0 : finalCategoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTv, wrongAnswersTv, rightAnswersTv, progressTv, skippedTv;

        ViewHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.nameTv);
            wrongAnswersTv = view.findViewById(R.id.wrongAnswersTv);
            rightAnswersTv = view.findViewById(R.id.rightAnswersTv);
            progressTv = view.findViewById(R.id.progressTv);
            skippedTv = view.findViewById(R.id.skippedTv);
        }

        void setData(final FinalCategory fCategory) {
            nameTv.setText(fCategory.getName());

            // Plain concatenation, for example url "/engineering/" and file "a.json" give
            // "/engineering/a.json"; rows whose url and file join to the same text share one
            // progress record.
            String key = fCategory.getUrl() + fCategory.getFile();
            QuizProgress quizProgress = quizDao.getById(key);
            if (quizProgress != null) {
                rightAnswersTv.setText(String.valueOf(quizProgress.getRightAnswers()));
                wrongAnswersTv.setText(String.valueOf(quizProgress.getWrongAnswers()));
                // handle skipped
                int skipped = Integer.valueOf(quizProgress.getProgress().split("/")[0]) -
                        (quizProgress.getWrongAnswers() + quizProgress.getRightAnswers());
                // The stored progress is read as "answered/total". Skipped is the answered count
                // minus the right and wrong counts: "12/50" with 7 right and 3 wrong gives 2. A
                // negative result is clamped to 0. Integer.valueOf throws NumberFormatException if
                // the text before the first '/' is not a number.
                if (skipped < 0) skipped = 0;
                skippedTv.setText(String.valueOf(skipped));

                // Keeps the answered part and the slash, and replaces the stored total with the
                // category's current total: "12/50" with 60 questions becomes "12/60". With no
                // '/', lastIndexOf returns -1 and only the total remains.
                String progressString = quizProgress.getProgress().substring(0,
                        quizProgress.getProgress().lastIndexOf('/') + 1) + fCategory.getTotalQuestions();

                SpannableString spannableProgress = new SpannableString(progressString);
                // The span covers only the characters after the last '/', so only the total is
                // colored; EXCLUSIVE_EXCLUSIVE keeps it from spreading to text inserted at its
                // edges.
                spannableProgress.setSpan(new ForegroundColorSpan(Color.rgb(53, 232,
                        187)), progressString.lastIndexOf("/") + 1,
                        progressString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTv.setText(spannableProgress);

            } else {
                // The zeros must be written explicitly, or a recycled holder would keep showing
                // the previous row's numbers.
                rightAnswersTv.setText("0");
                wrongAnswersTv.setText("0");
                skippedTv.setText("0");

                String progressString = "0/" + fCategory.getTotalQuestions();

                SpannableString spannableProgress = new SpannableString(progressString);
                spannableProgress.setSpan(new ForegroundColorSpan(Color.rgb(53, 232, 187)),
                        progressString.lastIndexOf("/") + 1,
                        progressString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressTv.setText(spannableProgress);
            }

            // Set on every bind so the listener receives the category this recycled view currently
            // shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onFinalCategoryClicked(fCategory);
                }
            });
        }
    }
}
