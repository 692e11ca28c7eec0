/*
 * Shows the outcome of a finished quiz: it reads a QuizResult passed in the launching Intent,
 * fills three count labels and a pie chart of right, wrong and skipped answers, and puts the
 * rounded correct percentage in the chart's centre. A banner ad is requested during setup, and the
 * ad view is made visible only once an ad has loaded. Leaving the screen, by the toolbar button or
 * the back key, always goes to MainActivity rather than to the previous screen.
 */
package com.seltania.quizapp.ui;

import android.content.Context;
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
import com.seltania.quizapp.R;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.models.QuizResult;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

public class ResultsActivity extends AppCompatActivity {

    private AdView adView;

    /**
     * Builds the launching Intent with the result stored under the key "dataPassKey", which
     * initView reads back, so the two keys must stay the same.
     */
    public static Intent newInstance(Context context, QuizResult quizResult) {
        Intent intent = new Intent(context, ResultsActivity.class);
        intent.putExtra("dataPassKey", quizResult);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);

        initView();
    }

    private void initView() {

        initToolbar();



        /**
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
        // The listener makes the ad view visible only when a banner arrives, so until then the
        // layout's own visibility for adView applies.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        TextView rightAnsTv = findViewById(R.id.rightAnsTv);
        TextView wrongAnsTv = findViewById(R.id.wrongAnsTv);
        TextView skippedTv = findViewById(R.id.skippedTv);
        PieChartView pieChartView = findViewById(R.id.chart);
        // Rotating by 180 degrees and then disabling rotation fixes where the slices sit on
        // screen, and turning interaction off stops taps from changing the chart.
        pieChartView.setChartRotation(180, true);
        pieChartView.setInteractive(false);
        List<SliceValue> pieChartData = new ArrayList<>();
        pieChartView.setChartRotationEnabled(false);

        // A missing extra falls back to a new QuizResult with zero answered and zero wrong, so the
        // labels below still have an object to read instead of a null.
        QuizResult quizResult = getIntent().getParcelableExtra("dataPassKey");
        if(quizResult == null){
            quizResult = new QuizResult();
            quizResult.setTotalAnswered(0);
            quizResult.setWrongAnswers(0);
        }

        // Slices go in the order right, wrong, skipped, each coloured from the same resources used
        // for option borders; the empty labels keep text off the slices even though labels are
        // turned on below.
        pieChartData.add(new SliceValue(quizResult.getRightAnswers(), ContextCompat.getColor(this, R.color.right_option_border_color)).setLabel(""));
        pieChartData.add(new SliceValue(quizResult.getWrongAnswers(), ContextCompat.getColor(this, R.color.wrong_option_border_color)).setLabel(""));
        // Skipped is the part of the total that was neither right nor wrong, e.g. 10 questions
        // with 6 right and 3 wrong gives |6 + 3 - 10| = 1; abs keeps the count non-negative.
        int skipped = Math.abs(quizResult.getWrongAnswers() + quizResult.getRightAnswers() - quizResult.getTotalQuestions());
        pieChartData.add(new SliceValue(skipped, ContextCompat.getColor(this, R.color.skipped_pie_chart_color)).setLabel(""));

        rightAnsTv.setText(quizResult.getRightAnswers() + "  " + getString(R.string.string_correct));
        wrongAnsTv.setText(quizResult.getWrongAnswers() + "  " + getString(R.string.string_incorrect));
        skippedTv.setText(skipped+ "  " + getString(R.string.string_skipped));
        PieChartData pieData = new PieChartData(pieChartData);
        pieData.setHasLabels(true).setValueLabelTextSize((int) getResources().getDimension(R.dimen._13ssp));

        // Multiplying by 1.0f forces float division, e.g. 2 right out of 3 gives 0.6667 * 100 =
        // 66.67, which is shown after rounding as "67 %".
        float correctPercentage = (quizResult.getRightAnswers()/(quizResult.getTotalQuestions()*1.0f)) * 100;

        int rounded = Math.round(correctPercentage);
        // Both centre lines share one centre circle: the rounded percentage on top and the
        // localized word for correct beneath it, with font sizes taken from scaled dimension
        // resources.
        pieData.setHasCenterCircle(true).setCenterText1(rounded + " %").setCenterText1FontSize((int) getResources().getDimension(R.dimen._9ssp)).setCenterText1Color(Color.parseColor("#0097A7"));
        pieData.setHasCenterCircle(true).setCenterText2(getString(R.string.string_correct)).setCenterText2FontSize((int) getResources().getDimension(R.dimen._11ssp)).setCenterText2Color(Color.parseColor("#000000"));
        pieChartView.setPieChartData(pieData);
    }

    private void initToolbar() {

        Toolbar.Builder builder = new Toolbar.Builder(this);
        builder.setTitle("Result");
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
     * Starts MainActivity, then finishAffinity closes this screen together with the activities
     * beneath it in the task, so back never lands on the finished quiz; the exit animation slides
     * this screen out to the right.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, R.anim.slide_out_right);
        finishAffinity();
    }
}
