/*
 * Shows the user's overall quiz results as a pie chart of right, wrong and skipped answers, with
 * an accuracy percentage in the centre. onCreate runs initView, which sets up the toolbar and
 * banner. It then totals every stored progress row from the Room database and fills the three
 * count labels and the chart from the same numbers. After the view is built, an analytics event is
 * sent through the application's tracker. Back opens MainActivity and closes this screen.
 */
package com.seltania.quizapp.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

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
import com.seltania.quizapp.helpers.QuizApp;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.room.QuizDatabase;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class StatsActivity extends AppCompatActivity {
    private AdView adView;
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stats);
        initView();

        // Obtain the shared Tracker instance.
        QuizApp application = (QuizApp) getApplication();
        mTracker = application.getDefaultTracker();
        // Sent from onCreate, so the event is logged again each time the activity is recreated.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Left Panel")
                .setAction("Stats Viewed")
                .build());
    }

    private void initView() {
        initToolbar();

        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(this.getString(R.string.banner_ad_id));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        TextView rightAnsTv = findViewById(R.id.rightAnsTv);
        TextView wrongAnsTv = findViewById(R.id.wrongAnsTv);
        TextView skippedTv = findViewById(R.id.skippedTv);
        int right = 0, wrong = 0, skipped = 0, total = 0, answered;
        // Counts are summed over all saved progress rows, and with no rows every count stays zero.
        List<QuizProgress> quizProgressList = QuizDatabase.getInstance(this).quizDao().getAllProgress();
        for (QuizProgress progress : quizProgressList) {
            right = right + progress.getRightAnswers();
            wrong = wrong + progress.getWrongAnswers();
            // Only the number before the slash in the progress string adds to the total, so
            // "10/20" adds 10. A first part that is not a number throws NumberFormatException.
            total = total + Integer.valueOf(progress.getProgress().split("/")[0]);
        }
        answered = right + wrong;
        // Skipped is the part of that total with no right or wrong answer: right 6, wrong 2 and
        // total 10 give 2 skipped.
        skipped = total - answered;
        PieChartView chart = findViewById(R.id.chart);
        // The chart is turned half a turn and kept still, with touch and rotation both off.
        chart.setChartRotation(180, true);
        chart.setInteractive(false);
        List<SliceValue> values = new ArrayList<>();
        chart.setChartRotationEnabled(false);
        // Slices go in right, wrong, skipped order, coloured like the right and wrong option
        // borders.
        SliceValue value1 = new SliceValue(right, ContextCompat.getColor(this, R.color.right_option_border_color));
        value1.setLabel("");
        values.add(value1);
        SliceValue value2 = new SliceValue(wrong, ContextCompat.getColor(this, R.color.wrong_option_border_color));
        value2.setLabel("");
        values.add(value2);
        SliceValue value3 = new SliceValue(skipped, ContextCompat.getColor(this, R.color.skipped_pie_chart_color));
        value3.setLabel("");
        values.add(value3);

        rightAnsTv.setText(right + " " + getString(R.string.string_right));
        wrongAnsTv.setText(wrong + " " + getString(R.string.string_wrong));
        skippedTv.setText(skipped + " " + getString(R.string.string_skipped));

        PieChartData data = new PieChartData(values);
        data.setHasLabels(true).setValueLabelTextSize(14);
        // Answered plus skipped equals the total, so this is right over total: 6 of 10 gives 60.
        // With no progress the division is 0/0, giving NaN, which Math.round turns into 0, so the
        // centre shows "0 %".
        double accuracyPercent = ((1.0f * right) / (answered + (1.0f * skipped)) * 100);

        data.setHasCenterCircle(true).setCenterText1(Math.round(accuracyPercent) + " %").setCenterText1FontSize((int) getResources().getDimension(R.dimen._9ssp)).setCenterText1Color(Color.parseColor("#0097A7"));
        data.setHasCenterCircle(true).setCenterText2(getString(R.string.string_correct)).setCenterText2FontSize((int) getResources().getDimension(R.dimen._11ssp)).setCenterText2Color(Color.parseColor("#000000"));

        chart.setPieChartData(data);
    }

    private void initToolbar() {
        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle(getString(R.string.string_quiz_stats));
        builder.setDisplayHomeAsUpEnabled(true);
        builder.showBackBtn(new OptionItemListener() {
            @Override
            public void onItemSelected(View v) {
                onBackPressed();
            }
        });

        builder.build();
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity and finishes this one, with no enter animation and a slide-out-right
        // exit.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, R.anim.slide_out_right);
        finish();
    }
}
