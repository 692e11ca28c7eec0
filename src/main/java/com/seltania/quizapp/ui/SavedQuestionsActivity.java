/*
 * Lists the questions a user has bookmarked, loading them from the Room QuizDao into a
 * RecyclerView and showing a message with an inline bookmark icon when there are none. The
 * activity acts as the adapter's SavedQuestionListener: a tap opens the question in
 * SavedQuizQuestionActivity, and a delete request goes through a confirmation dialog that removes
 * the row and reloads the whole list. Creation also sets up a banner ad and sends one analytics
 * event, and back always leads to MainActivity.
 */
package com.seltania.quizapp.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.SavedQuestionsAdapter;
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.interfaces.SavedQuestionListener;
import com.seltania.quizapp.models.SavedQuestion;
import com.seltania.quizapp.models.room.QuizDao;
import com.seltania.quizapp.models.room.QuizDatabase;

import java.util.List;

public class SavedQuestionsActivity extends AppCompatActivity implements SavedQuestionListener {

    private SavedQuestionsAdapter adapter;
    private RecyclerView savedQuestionsRv;
    private TextView noSavedQuestionText;
    /**
     * One DAO is shared by setAdapter and the dialog's delete action; initView assigns it before
     * setAdapter first runs.
     */
    private QuizDao quizDao;
    private AdView adView;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_questions);

        initView();

       //send google analytics tracking to server
        mTracker = ((QuizApp) getApplication()).getDefaultTracker();
        // One event is sent each time the activity is created, not each time it comes back to the
        // foreground.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Left Panel")
                .setAction("Saved Question")
                .build());

    }

    private void initView() {
        initToolbar();

        /*
         *Set up the banner ad
         */
        adView= new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getString(R.string.banner_ad_id));

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // The DAO has to be assigned before setAdapter, which queries it straight away.
        quizDao = QuizDatabase.getInstance(this).quizDao();
        savedQuestionsRv = findViewById(R.id.savedQuestionsRv);
        noSavedQuestionText = findViewById(R.id.noSavedQuestionText);
        setAdapter();
    }


    private void initToolbar() {

        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(getString(R.string.string_saved_questions));
        builder.setDisplayHomeAsUpEnabled(true);
        builder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View view) {
                onBackPressed();
            }
        });
        builder.build();
    }


    /**
     * Only this activity is finished, so anything below it in the task stays; MainActivity is
     * started on top with a slide-out animation.
     */
    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onSavedQuestionClicked(SavedQuestion savedQuestion) {

        startActivity(SavedQuizQuestionActivity.newInstance(this, savedQuestion));
    }

    /**
     * Nothing is removed here; removal waits for the dialog's positive button, which receives this
     * question.
     */
    @Override
    public void onSavedQuestionDelete(SavedQuestion savedQuestion) {

        showDialog("Remove Question", "Are you sure you want to remove this question?", "Yes", "No", savedQuestion);
    }

    /**
     * Re-queries every saved question and installs a new adapter instead of updating the old one,
     * so after a removal both the list and the empty message match the database. The empty check
     * reads the adapter's item count, so it follows the same list the adapter was built from.
     */
    private void setAdapter() {

        List<SavedQuestion> questions = quizDao.getAllSavedQuestions();
        adapter = new SavedQuestionsAdapter(this, questions);
        savedQuestionsRv.setAdapter(adapter);
        savedQuestionsRv.setLayoutManager(new LinearLayoutManager(this));
        if (savedQuestionsRv.getAdapter().getItemCount() == 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("You have not saved any qusetion yet. Please click bookmark icon   ");
            // The span covers only the last appended character, one of the trailing spaces, and
            // draws the bookmark icon in its place; the spaces around it pad the icon from the
            // words.
            ImageSpan imageSpan = new ImageSpan(this, R.mipmap.ic_save, ImageSpan.ALIGN_BASELINE);
            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append("   on question screen that you would like to save.");
            noSavedQuestionText.setText(builder);
        }
    }

    private void showDialog(String title, String desc, String positiveText, String negativeText, final SavedQuestion savedQuestion) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.li_alertboxes);
        // A transparent window background leaves only the layout's own background visible, without
        // the default dialog window behind it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog cannot be cancelled, so back or a touch outside does nothing; only the
        // buttons close it.
        dialog.setCancelable(false);

        TextView titleTv = dialog.findViewById(R.id.alertTitleTv);
        TextView positiveTv = dialog.findViewById(R.id.alertPositiveTv);
        TextView negativeTv = dialog.findViewById(R.id.alertNegativeTv);

        positiveTv.setText(positiveText);
        negativeTv.setText(negativeText);
        titleTv.setText(title);

        TextView descTv = dialog.findViewById(R.id.alertMessageTv);
        descTv.setText(desc);
        dialog.show();
        // The captured savedQuestion is the one passed from onSavedQuestionDelete, so each dialog
        // removes exactly the item that opened it.
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove only once the user has confirmed
                quizDao.removeSavedQuestion(savedQuestion.getId());
                setAdapter();
                dialog.dismiss();
            }
        });

        // The negative button is made visible and given a dismiss action only when negativeText is
        // non-null; otherwise it keeps the layout's visibility and has no click action.
        if (negativeText != null) {
            negativeTv.setVisibility(View.VISIBLE);
            negativeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
    }

}
