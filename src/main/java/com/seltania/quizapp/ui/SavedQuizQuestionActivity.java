/*
 * Shows one saved quiz question, passed in as a parcelable extra, and lets the user answer it
 * again, then reveals which options were right and wrong. newInstance builds the launching intent
 * and onCreate reads the same key back. initView then fills the question WebView, the optional
 * picture and up to four option cards, and wires each card to onButtonClicked. Clicks update the
 * shared clickedOptions list and, once the answer is complete, set optionSelected and call
 * onCheckClicked and changeTicks to colour the borders and draw ticks or crosses.
 * optionViewControl splits option text that contains an img tag into rendered HTML text and a
 * picture loaded with Glide.
 */
package com.seltania.quizapp.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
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
import com.seltania.quizapp.models.SavedQuestion;

import java.util.ArrayList;
import java.util.List;

public class SavedQuizQuestionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Question being shown; set from the intent in onCreate and read by every click handler.
     */
    private SavedQuestion savedQuestion;
    private AdView adView;
    private ConstraintLayout option1Cl,option2Cl,option3Cl,option4Cl;
    /**
     * Set once the answer is revealed; after that every card click is ignored.
     */
    private boolean optionSelected;
    /**
     * Zero-based positions (0 to 3) of the picked options in card order, while the correct answer
     * ids are one-based.
     */
    private List<Integer> clickedOptions = new ArrayList<>();
    private ImageView tick1Iv, tick2Iv, tick3Iv, tick4Iv;
    /**
     * The question goes under the same key that onCreate reads back, so the two must change
     * together.
     */
    public static Intent newInstance(Context context, SavedQuestion savedQuestion) {
        Intent intent = new Intent(context, SavedQuizQuestionActivity.class);
        intent.putExtra("dataPassKey", savedQuestion);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_quiz_question);
        savedQuestion = getIntent().getParcelableExtra("dataPassKey");
        initView();
    }

    private void initView(){
        initToolbar();
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(this.getString(R.string.banner_ad_id));
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // From here on adView refers to the banner in the layout, which is the one that gets
        // loaded and shown.
        adView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        optionSelected = false;
        option1Cl = findViewById(R.id.option1Cl);
        option2Cl = findViewById(R.id.option2Cl);
        option3Cl = findViewById(R.id.option3Cl);
        option4Cl = findViewById(R.id.option4Cl);

        WebView question = findViewById(R.id.questionTv);

        TextView option1 = findViewById(R.id.option1TextTv);
        TextView option2 = findViewById(R.id.option2TextTv);
        TextView option3 = findViewById(R.id.option3TextTv);
        TextView option4 = findViewById(R.id.option4TextTv);

        ImageView option1Iv = findViewById(R.id.option1Iv);
        ImageView option2Iv = findViewById(R.id.option2Iv);
        ImageView option3Iv = findViewById(R.id.option3Iv);
        ImageView option4Iv = findViewById(R.id.option4Iv);

        CardView option1Cv = findViewById(R.id.option1Cv);
        CardView option2Cv = findViewById(R.id.option2Cv);
        CardView option3Cv = findViewById(R.id.option3Cv);
        CardView option4Cv = findViewById(R.id.option4Cv);

        ImageView questionIv = findViewById(R.id.questionIv);

        tick1Iv = findViewById(R.id.tick1Iv);
        tick2Iv = findViewById(R.id.tick2Iv);
        tick3Iv = findViewById(R.id.tick3Iv);
        tick4Iv = findViewById(R.id.tick4Iv);

        if ((savedQuestion.getImageUrl()==null)){
            questionIv.setVisibility(View.GONE);
        }

        Glide.with(questionIv.getContext()).load(savedQuestion.getImageUrl()).into(questionIv);

        // The question is HTML rendered with no base URL, so relative links in it have nothing to
        // resolve against; about:blank is used as the history URL.
        question.loadDataWithBaseURL(null, savedQuestion.getQuestion(), "text/html", "UTF-8", "about:blank");

        // The first two options are always read, so the list must hold at least two entries. Card
        // three is shown only for three or more entries and card four only for exactly four: with
        // three options, card three shows and card four is hidden.
        optionViewControl(savedQuestion.getOptions().get(0), option1, option1Iv);
        optionViewControl(savedQuestion.getOptions().get(1), option2, option2Iv);
        if(savedQuestion.getOptions() != null){
            if (savedQuestion.getOptions().size() >= 3){
                optionViewControl(savedQuestion.getOptions().get(2), option3, option3Iv);
                option3Cl.setVisibility(View.VISIBLE);
            } else {
                option3Cl.setVisibility(View.GONE);
            }
            if (savedQuestion.getOptions().size() == 4){
                optionViewControl(savedQuestion.getOptions().get(3), option4, option4Iv);
                option4Cl.setVisibility(View.VISIBLE);
            } else {
                option4Cl.setVisibility(View.GONE);
            }
        }

        option1Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card passes its zero-based position, and once optionSelected is set the
                // click does nothing.
                if (!optionSelected)
                    onButtonClicked(savedQuestion.getType(), 0);
            }
        });

        option2Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!optionSelected)
                    onButtonClicked(savedQuestion.getType(), 1);
            }
        });

        option3Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!optionSelected)
                    onButtonClicked(savedQuestion.getType(), 2);
            }
        });

        option4Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!optionSelected)
                    onButtonClicked(savedQuestion.getType(), 3);
            }
        });

    }

    /**
     * A type of "single", in any letter case, reveals the answer on the first pick. Any other type
     * toggles the pick and reveals once the number of picks equals the number of correct ids,
     * whichever options they are: with ids "1,3" the second distinct pick reveals, even if both
     * picks are wrong.
     */
    private void onButtonClicked(String type, Integer selected){
        if (type.equalsIgnoreCase("single")) {
            clickedOptions.clear();
            clickedOptions.add(selected);
            optionSelected = true;
            onCheckClicked(savedQuestion.getCorrectAnswerIds(), option1Cl, option2Cl, option3Cl, option4Cl);
            changeTicks(savedQuestion.getCorrectAnswerIds(), tick1Iv, tick2Iv, tick3Iv, tick4Iv);
        } else {
            String[] correctOptionId = savedQuestion.getCorrectAnswerIds().split(",");
            if (clickedOptions.contains(selected)){
                // selected is an Integer, so this removes that value from the list, not the
                // element at that position.
                clickedOptions.remove(selected);
            } else {
                clickedOptions.add(selected);
            }
            // Picked options get the clicked border and the others the normal one.
            changeBackground(option1Cl, option2Cl, option3Cl, option4Cl);

            if (clickedOptions.size() == correctOptionId.length){
                optionSelected = true;
                onCheckClicked(savedQuestion.getCorrectAnswerIds(), option1Cl, option2Cl, option3Cl, option4Cl);
                changeTicks(savedQuestion.getCorrectAnswerIds(),  tick1Iv, tick2Iv, tick3Iv, tick4Iv);
            }
        }
    }

    /**
     * Paints each card by whether its position is in clickedOptions, so the layouts must be passed
     * in option order for position i to mean option i+1.
     */
    private void changeBackground(ConstraintLayout... options){
        for (Integer i = 0 ; i < options.length ; i++){
            ConstraintLayout clickedOption = options[i];
            if (clickedOptions.contains(i)){
                clickedOption.setBackground(ContextCompat.getDrawable(this, R.drawable.clicked_option_border));
            } else {
                clickedOption.setBackground(ContextCompat.getDrawable(this, R.drawable.normal_option_border));
            }
        }
    }

    /**
     * Gives every correct option the right border, then gives each picked option that is not
     * correct the wrong border, and other options keep their current background. Ids are
     * one-based, hence the minus one: ids "2,4" with picks [0, 3] mark options 2 and 4 right and
     * option 1 wrong. An id that is not a number throws NumberFormatException, and one outside 1
     * to 4 falls outside the array.
     */
    private void onCheckClicked(String correctAnswerIds, ConstraintLayout... options){
        String[] correctOptionId = correctAnswerIds.split(",");
        for (String option : correctOptionId){
            ConstraintLayout correctOption = options[Integer.parseInt(option) - 1];
            correctOption.setBackground(ContextCompat.getDrawable(this, R.drawable.right_option_border));
        }
        for (Integer selectedOption : clickedOptions){
            boolean isCorrect = false;
            for (String option : correctOptionId){
                if (selectedOption == Integer.parseInt(option) - 1)
                    isCorrect = true;
            }
            if (!isCorrect){
                ConstraintLayout changeOption = options[selectedOption];
                changeOption.setBackground(ContextCompat.getDrawable(this, R.drawable.wrong_option_border));
            }
        }
    }

    /**
     * Uses the same matching as onCheckClicked on the tick images: correct options get a tick,
     * wrong picks get a cross, and other options keep their image.
     */
    private void changeTicks(String correctAnswerIds, ImageView... options){
        String[] correctOptionId = correctAnswerIds.split(",");
        for (String option : correctOptionId){
            ImageView optionIv = options[Integer.parseInt(option) - 1];
            optionIv.setImageResource(R.drawable.ic_tick);
        }
        for (Integer selectedOption : clickedOptions){
            boolean isCorrect = false;
            for (String option : correctOptionId){
                if (selectedOption == Integer.parseInt(option) - 1)
                    isCorrect = true;
            }
            if (!isCorrect){
                ImageView changeOption = options[selectedOption];
                changeOption.setImageResource(R.drawable.ic_cross);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }

    public void initToolbar() {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller with a fixed result extra; the toolbar back button also
        // ends up here.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("result","dummy");
        setResult(RESULT_OK,returnIntent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menus, menu);
        return true;
    }

    /**
     * Splits the option on "<img". With no tag the whole string is rendered as HTML text;
     * otherwise the part before the first tag is text and the part after it holds the image
     * source. For "Paris<img src='p.png'>" the parts are "Paris" and " src='p.png'>".
     */
    public void optionViewControl(String text, TextView textView, ImageView imageView){
        String data [] = text.split("<img");
        if (data.length > 1){
            textAndImage(data, textView, imageView);
        } else {
            justTextReceive(data[0], textView);
        }
        System.out.println("size = "+data.length);
    }

    public void justTextReceive(String text, TextView textView){
        textView.setText(text);
        // The text shown is the trimmed string rendered from HTML, which replaces the plain text
        // set just before.
        textView.setText(Html.fromHtml(text.trim()));
    }

    public void textAndImage(String text[],TextView textView, ImageView imageView){
        System.out.println("Text"+text[0]);
        System.out.println("Image"+text[1]);
        textView.setText(Html.fromHtml(text[0]));
        // An empty part after the tag leaves the image view unchanged.
        if (!text[1].isEmpty())
        {
            // The image source may be quoted either way; a tag without a source shows no image.
            String srcParts[] = text[1].split("src=['\"]");
            // Splitting what follows the opening quote at the next quote puts the URL first: "
            // src='p.png'>" gives "p.png".
            String urlParts[] = srcParts.length > 1 ? srcParts[1].split("['\"]") : new String[0];
            if(urlParts.length > 0) {
                imageView.setVisibility(View.VISIBLE);
                // Both listener methods only log and return false, so Glide carries on with its
                // default handling of the load.
                Glide.with(imageView.getContext()).load(Uri.parse(urlParts[0])).listener(new RequestListener() {

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        Log.i("Issue is","ISSUE US" +e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        Log.i("Issue is","FOUND" +urlParts);
                        return false;
                    }
                }).into(imageView);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
