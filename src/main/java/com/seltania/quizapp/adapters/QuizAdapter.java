/*
 * Builds one quiz page per Quiz for a ViewPager: the question rendered as HTML in a WebView, an
 * optional question image, up to four options that may each carry text and an inline image, and
 * hint, report and navigation controls. Selections live in clickedOptions, a single list of
 * zero-based option indices shared by every page and cleared whenever a page is inflated or an
 * answer is continued past. The check button's label works as a two-step state: "check" colours
 * right and wrong options and shows ticks, then "continue" reports a result code to the
 * OptionsClickListener. Scoring compares the sorted one-based selections against the
 * comma-separated correct answer ids. ImgData and MapDataSupplier form a small lookup of image
 * sizes keyed by source.
 */
package com.seltania.quizapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltania.quizapp.R;
import com.seltania.quizapp.interfaces.OptionsClickListener;
import com.seltania.quizapp.models.Quiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;

public class QuizAdapter extends PagerAdapter {

    /**
     * Questions shown, one page per entry; a null list yields zero pages.
     */
    private List<Quiz> quizList;
    private Context context;
    /**
     * Receives every user action (navigation, hints, reports, image taps, check results) and
     * answers policy questions such as isTimeBound and checkNumberOfOptionsSelected.
     */
    private OptionsClickListener optionsClickCallback;
    /**
     * Set from outside the adapter; option taps are ignored on every page while this is false,
     * whatever the per-page state.
     */
    public boolean interactableOptions = true;
    /**
     * Cleared once an answer has been checked so options stop reacting until continue resets it;
     * it is one field for the whole adapter, not one per page.
     */
    private boolean interact;
    /**
     * Used only to build the relative image prefix for question images whose URL does not start
     * with "http".
     */
    private String url;

    /**
     * Zero-based indices of the selected options, kept in one list for all pages.
     */
    private List<Integer> clickedOptions = new ArrayList<>();

    public QuizAdapter(Context context, List<Quiz> quizList, String url, OptionsClickListener optionsClickCallback) {
        this.quizList = quizList;
        this.context = context;
        this.url = url;
        this.optionsClickCallback = optionsClickCallback;
    }

    @Override
    public int getCount() {
        if (quizList == null) {
            return 0;
        } else {
            return quizList.size();
        }
    }

    @Override
    public int getItemPosition(Object object) {

        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View layout = layoutInflater.inflate(R.layout.li_quiz, container, false);
        // Starting each new page with no selection and interaction enabled; because the list is
        // shared, this also wipes any selection on a neighbouring page.
        clickedOptions.clear();
        interact = true;

        ImageView questionIv = layout.findViewById(R.id.questionIv);
        TextView option1TextTv = layout.findViewById(R.id.option1TextTv);
        TextView option2TextTv = layout.findViewById(R.id.option2TextTv);
        TextView option3TextTv = layout.findViewById(R.id.option3TextTv);
        TextView option4TextTv = layout.findViewById(R.id.option4TextTv);
        ImageView option1Iv = layout.findViewById(R.id.option1Iv);
        ImageView option2Iv = layout.findViewById(R.id.option2Iv);
        ImageView option3Iv = layout.findViewById(R.id.option3Iv);
        ImageView option4Iv = layout.findViewById(R.id.option4Iv);
        WebView questionTv = layout.findViewById(R.id.questionTv);
        TextView questionNumberTv = layout.findViewById(R.id.questionNumberTv);
        Button checkAndContinueBtn = layout.findViewById(R.id.checkAndContinueBtn);

        ImageView nextFab = layout.findViewById(R.id.nextFab);
        ImageView prevFab = layout.findViewById(R.id.prevFab);

        ConstraintLayout option1Cl = layout.findViewById(R.id.option1Cl);
        ConstraintLayout option2Cl = layout.findViewById(R.id.option2Cl);
        ConstraintLayout option3Cl = layout.findViewById(R.id.option3Cl);
        ConstraintLayout option4Cl = layout.findViewById(R.id.option4Cl);
        CardView option1Cv = layout.findViewById(R.id.option1Cv);
        CardView option2Cv = layout.findViewById(R.id.option2Cv);
        CardView option3Cv = layout.findViewById(R.id.option3Cv);
        CardView option4Cv = layout.findViewById(R.id.option4Cv);
        ImageView tick1Iv = layout.findViewById(R.id.tick1Iv);
        ImageView tick2Iv = layout.findViewById(R.id.tick2Iv);
        ImageView tick3Iv = layout.findViewById(R.id.tick3Iv);
        ImageView tick4Iv = layout.findViewById(R.id.tick4Iv);

        ImageView hintIv = layout.findViewById(R.id.hintIv);
        TextView hintTv = layout.findViewById(R.id.hintTv);
        ImageView reportIv = layout.findViewById(R.id.reportIv);
        TextView reportTv = layout.findViewById(R.id.reportTv);

        // For position 2 of 10 this yields "3/10", and the span below colours only "10", the part
        // after the last slash.
        String numberOfQuestion = (position + 1) + "/" + getCount();
        SpannableString partiallyColored = new SpannableString(numberOfQuestion);

        partiallyColored.setSpan(new ForegroundColorSpan(Color.rgb(53, 232, 187)), numberOfQuestion.lastIndexOf("/") + 1, numberOfQuestion.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        questionNumberTv.setText(partiallyColored);


        Quiz quiz = quizList.get(position);

        // An empty hint hides both the hint icon and its label, so neither click handler can fire.
        if (quiz.getHint().isEmpty()) {
            hintIv.setVisibility(View.GONE);
            hintTv.setVisibility(View.GONE);
        }
        // Timed quizzes drop the manual previous/next arrows entirely.
        if (optionsClickCallback.isTimeBound()) {
            nextFab.setVisibility(View.GONE);
            prevFab.setVisibility(View.GONE);
        }

        nextFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation is only reported while nothing is selected, so a pending selection
                // must be checked and continued (which clears it) before moving.
                if (clickedOptions.isEmpty()) {
                    optionsClickCallback.onChangedQuestion(true);
                }
            }
        });

        prevFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickedOptions.isEmpty()) {
                    optionsClickCallback.onChangedQuestion(false);
                }
            }
        });


        // drop the last 6 characters of the url to get the image path prefix
        String urlPrefix = url.substring(0, url.length() - 6);
        // Relative image paths are resolved as host + urlPrefix + imageUrl; a url shorter than six
        // characters makes the substring above throw.
        String quizUrl;

        // An empty image URL hides the view, but Glide is still asked to load the composed URL
        // below.
        if (quiz.getImageUrl().isEmpty()) {
            questionIv.setVisibility(View.GONE);
        }

        if (quiz.getImageUrl().startsWith("http")) {
            quizUrl = quiz.getImageUrl();
        } else {
            quizUrl = "https://content.example/" + urlPrefix + quiz.getImageUrl();
        }


        // The tap handler passes on exactly the URL Glide was given, so the listener can show the
        // same image enlarged.
        String finalQuizUrl = quizUrl;
        Glide
                .with(questionIv.getContext())
                .load(quizUrl)
                .into(questionIv);
        questionIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickCallback.onImageClicked(finalQuizUrl);
            }
        });


        // The question is treated as HTML with no base URL, so relative links inside it cannot
        // resolve against the server.
        questionTv.loadDataWithBaseURL(null, quiz.getQuestion(), "text/html", "UTF-8", "about:blank");
        questionTv.setClickable(true);

        // The first two options are read unconditionally, so every quiz needs at least two; a
        // third and fourth are shown only when present.
        optionViewControl(quiz.getOptions().get(0),option1TextTv,option1Iv);
        optionViewControl(quiz.getOptions().get(1),option2TextTv,option2Iv);

        if (quiz.getOptions() != null) {
            if (quiz.getOptions().size() >= 3) {
                optionViewControl(quiz.getOptions().get(2),option3TextTv,option3Iv);
                option3Cl.setVisibility(View.VISIBLE);
            } else {
                option3Cl.setVisibility(View.GONE);
            }
            // Exactly four options are needed for the fourth row; more than four are never
            // displayed.
            if (quiz.getOptions().size() == 4) {
                optionViewControl(quiz.getOptions().get(3),option4TextTv,option4Iv);
                option4Cl.setVisibility(View.VISIBLE);
            } else {
                option4Cl.setVisibility(View.GONE);
            }
        }

        hintIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickCallback.onHintsClicked(quiz.getHint());
            }
        });

        hintTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickCallback.onHintsClicked(quiz.getHint());
            }
        });

        reportIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickCallback.onReportClicked(quizList.get(position));
            }
        });

        reportTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                optionsClickCallback.onReportClicked(quizList.get(position));
            }
        });

        // The button label doubles as the page state: "check" before grading, "continue" after.
        checkAndContinueBtn.setText(context.getString(R.string.string_check));
        if (clickedOptions.isEmpty()) {
            checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
        } else if (checkAndContinueBtn.getText().equals(context.getString(R.string.string_check))) {
            checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
            notifyDataSetChanged();
        }

        checkAndContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On "continue" the result code goes to the listener, then selections are cleared
                // and the label reset. Since the list is now empty, the check below falls into the
                // else branch and greys the button.
                if (checkAndContinueBtn.getText().equals(context.getString(R.string.string_continue))) {
                    optionsClickCallback.onContinueClicked(getAnswerType(quiz.getCorrectAnswerIds()));
                    clickedOptions.clear();
                    interact = true;
                    checkAndContinueBtn.setText(context.getString(R.string.string_check));
                }

                if (!clickedOptions.isEmpty()) {
                    // For "multi" questions the listener decides whether enough options are
                    // chosen; if not, the button only greys and nothing is graded.
                    if (quiz.getType().equalsIgnoreCase("multi")) {
                        if (optionsClickCallback.checkNumberOfOptionsSelected(clickedOptions.size())) {

                            checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                            onCheckClicked(quiz.getCorrectAnswerIds(), option1Cl, option2Cl, option3Cl, option4Cl);
                            changeTicks(quiz.getCorrectAnswerIds(), tick1Iv, tick2Iv, tick3Iv, tick4Iv);

                            checkAndContinueBtn.setText(context.getString(R.string.string_continue));
                            optionsClickCallback.stopTimer();
                            interact = false;

                        } else {
                            checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                        }
                    }
                    // A "single" question is graded as soon as any option is selected, and the
                    // timer is stopped before colouring.
                    if (quiz.getType().equalsIgnoreCase("single")) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                        optionsClickCallback.stopTimer();
                        onCheckClicked(quiz.getCorrectAnswerIds(), option1Cl, option2Cl, option3Cl, option4Cl);
                        changeTicks(quiz.getCorrectAnswerIds(), tick1Iv, tick2Iv, tick3Iv, tick4Iv);

                        checkAndContinueBtn.setText(context.getString(R.string.string_continue));
                        interact = false;
                    }
                } else {
                    checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                }

            }
        });


        option1Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both flags must be true: interact stops taps after checking, interactableOptions
                // is the external switch.
                if (interact & interactableOptions) {
                    onButtonClicked(quiz, 0);
                    changeBackground(option1Cl, option2Cl, option3Cl, option4Cl);
                    // The button turns active for a single question on any tap, for a multi
                    // question only when the listener accepts the count, and greys otherwise.
                    if (quiz.getType().equalsIgnoreCase("multi") && optionsClickCallback.checkNumberOfOptionsSelected(clickedOptions.size())) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else if (quiz.getType().equalsIgnoreCase("single")) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                    }
                }
            }
        });

        option2Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interact & interactableOptions) {
                    onButtonClicked(quiz, 1);
                    changeBackground(option1Cl, option2Cl, option3Cl, option4Cl);
                    if (quiz.getType().equalsIgnoreCase("multi") && optionsClickCallback.checkNumberOfOptionsSelected(clickedOptions.size())) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else if (quiz.getType().equalsIgnoreCase("single")) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                    }
                }
            }
        });

        option3Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interact & interactableOptions) {
                    onButtonClicked(quiz, 2);
                    changeBackground(option1Cl, option2Cl, option3Cl, option4Cl);
                    if (quiz.getType().equalsIgnoreCase("multi") && optionsClickCallback.checkNumberOfOptionsSelected(clickedOptions.size())) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else if (quiz.getType().equalsIgnoreCase("single")) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                    }
                }
            }
        });

        option4Cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (interact & interactableOptions) {
                    onButtonClicked(quiz, 3);
                    changeBackground(option1Cl, option2Cl, option3Cl, option4Cl);
                    if (quiz.getType().equalsIgnoreCase("multi") && optionsClickCallback.checkNumberOfOptionsSelected(clickedOptions.size())) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else if (quiz.getType().equalsIgnoreCase("single")) {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.rounded_button);
                    } else {
                        checkAndContinueBtn.setBackgroundResource(R.drawable.disabled_button);
                    }
                }
            }
        });

        container.addView(layout);


        return layout;
    }

    /**
     * Updates clickedOptions for a tap on option optionIndex (zero-based): single-choice replaces
     * the selection, multi-choice toggles it.
     */
    private void onButtonClicked(Quiz quiz, Integer optionIndex) {
        if (quiz.getType().equalsIgnoreCase("single")) {
            clickedOptions.clear();
            clickedOptions.add(optionIndex);
        } else {
            if (clickedOptions.contains(optionIndex)) {
                // optionIndex is an Integer, so this resolves to remove(Object) and deletes the
                // value rather than the entry at that position.
                clickedOptions.remove(optionIndex);
            } else {

                /* allow no more selections than there are correct answers */
                String[] answerIds = quiz.getCorrectAnswerIds().split(",");
                // With correct ids "1,3" (two answers) and two options already chosen, a third tap
                // on an unselected option is ignored until one is deselected.
                if (clickedOptions.size() != answerIds.length) {
                    clickedOptions.add(optionIndex);
                }
            }
        }
    }

    /**
     * The varargs order is the option order, so array index i matches the zero-based value stored
     * in clickedOptions.
     */
    private void changeBackground(ConstraintLayout... constraintLayouts) {
        for (Integer i = 0; i < constraintLayouts.length; i++) {
            ConstraintLayout constraintLayout = constraintLayouts[i];
            if (clickedOptions.contains(i)) {
                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.clicked_option_border));
            } else {
                constraintLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.normal_option_border));
            }
        }
    }

    /**
     * Correct ids are one-based ("2" means the second view), so each is shifted by one to index
     * the icon array; ids must parse as integers within the number of views passed.
     */
    private void changeTicks(String correctAnswerIds, ImageView... iconImageViews) {
        String[] answerIds = correctAnswerIds.split(",");
        for (String answerId : answerIds) {
            iconImageViews[Integer.parseInt(answerId) - 1].setImageResource(R.drawable.ic_tick);
        }
        boolean openDetailedDialog = false;

        // Only the first wrong selection gets a cross and triggers wrongAnswer(true); with correct
        // "2" and selections [0, 3], index 1 gets a tick, index 0 a cross, and index 3 is left
        // unmarked.
        for (Integer clickedOption : clickedOptions) {
            boolean containsTick = false;
            for (String answerId : answerIds) {
                if (clickedOption == Integer.parseInt(answerId) - 1) {
                    containsTick = true;
                    break;
                }
            }
            if (!containsTick && !openDetailedDialog) {
                iconImageViews[clickedOption].setImageResource(R.drawable.ic_cross);
                optionsClickCallback.wrongAnswer(true);
                openDetailedDialog = true;
            }

        }

    }
    /**
     * Width and height of an image, both zero until set.
     */
    public class ImgData {
        private int width = 0;
        private int height = 0;

        public ImgData () {
            // no initialization
        }

        public ImgData (int width, int height) {
            super ();
            this.width = width;
            this.height = height;
        }

        public int getWidth () {
            return this.width;
        }

        public void setWidth (int width) {
            this.width = width;
        }

        public int getHeight () {
            return this.height;
        }

        public void setHeight (int height) {
            this.height = height;
        }
    }

    /**
     * Suppliers implement this interface to return {@link ImgData} for an image source.
     */


    public interface DataSupplier {
        public ImgData getImgData (String source, Attributes attributes);
    }
    /**
     * An option containing "<img" is split into the text before the tag and the tag remainder;
     * text without that marker is rendered as plain HTML. For "Cat<img src='c.png'>" the pieces
     * are "Cat" and " src='c.png'>".
     */
    public void optionViewControl(String option,TextView textViewOption,ImageView imageViewOption){
        String[] split=option.split("<img");
        if (split.length>1){
            textAndImage(split,textViewOption, imageViewOption);
        }
        else {
            justTextReceive(split[0],textViewOption);
        }
        System.out.println("size = "+ split.length);

    }

    /**
     * The second setText replaces the first, so the view ends up showing the trimmed text parsed
     * as HTML.
     */
    public void justTextReceive(String text,TextView textView){
        textView.setText(text);
        textView.setText(Html.fromHtml(text.trim()));
    }

    /**
     * Only the first two pieces of the split are used, so a second "<img" in one option is not
     * shown.
     */
    public void textAndImage(String[] splitData,TextView textView,ImageView imageView){
        System.out.println("Text"+splitData[0]);
        System.out.println("Image" + splitData[1]);
        textView.setText(Html.fromHtml(splitData[0]));
        // The piece after the tag is empty when two "<img" markers are adjacent; then the image
        // view is left in its layout state.
        if (!splitData[1].isEmpty()){
            String src="src=['\"]";
            // The source may be quoted either way. For "<img src='a.png'>", the split leaves
            // " src='a.png'>", and this step yields "a.png'>". A tag without a source shows no image.
            String[] imageParts=splitData[1].split(src);
            String[] finalImage=imageParts.length>1 ? imageParts[1].split("['\"]") : new String[0];
            if (finalImage.length>0)
            {

                imageView.setVisibility(View.VISIBLE);
                // The extracted source is loaded as a Uri; the listener only logs and returns
                // false, letting Glide apply the result or failure to the view itself.
                Glide.with(imageView.getContext())
                        .load(Uri.parse(finalImage[0]))
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                Log.i("Issue is","ISSUE US" + e);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                Log.i("Issue is","FOUND" +finalImage);
                                return false;
                            }
                        })
                        .into(imageView);
            }
            else {
                imageView.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Every correct option gets the right border first; then every selected option not among the
     * correct ids is given the wrong border, overwriting nothing correct. Unlike changeTicks, all
     * wrong selections are marked here.
     */
    private void onCheckClicked(String correctAnswerIds, ConstraintLayout... constraintLayouts) {
        String[] answerIds = correctAnswerIds.split(",");
        for (String answerId : answerIds) {
            constraintLayouts[Integer.parseInt(answerId) - 1].setBackground(ContextCompat.getDrawable(context, R.drawable.right_option_border));
        }

        for (Integer clickedOption : clickedOptions) {
            boolean isCorrect = false;
            for (String answerId : answerIds) {
                if (clickedOption == Integer.parseInt(answerId) - 1) {
                    isCorrect = true;
                    break;
                }
            }
            if (!isCorrect) {
                constraintLayouts[clickedOption].setBackground(ContextCompat.getDrawable(context, R.drawable.wrong_option_border));
            }
        }
    }


    /**
     * Returns 0 when nothing was selected, otherwise 1 or 2 depending on whether the joined
     * selection string contains the correct id string.
     */
    private int getAnswerType(String correctAnswerIds) {
        if (clickedOptions.size() == 0) {
            return 0;
        } else {
            // Sorting puts the selections in the same ascending order the correct ids are compared
            // in; it reorders the shared list in place.
            Collections.sort(clickedOptions);
            StringBuilder selectedIds = new StringBuilder();
            for (Integer option : clickedOptions) {
                selectedIds.append(option + 1).append(",");
            }
            // Selections [2, 0] become "1,3," and correct ids "1,3" are contained, giving 1;
            // selections [0] become "1," and do not contain "1,3", giving 2.
            return selectedIds.toString().contains(correctAnswerIds) ? 1 : 2;
        }
    }

    /**
     * Supplies ImgData from an in-memory map keyed by image source.
     */
    public class MapDataSupplier implements DataSupplier {
        private HashMap <String, ImgData> map;

        public MapDataSupplier () {
            this (null);
        }

        public MapDataSupplier (HashMap <String, ImgData> map) {
            super ();
            this.map = map;
            // A null map is replaced by an empty one, so put and getImgData never run on null.
            if (this.map == null) {
                this.map = new HashMap <String, ImgData>();
            }
        }

        /**
         * Returns this so several entries can be chained; a repeated source replaces the earlier
         * data.
         */
        public MapDataSupplier put (String source, ImgData data) {
            map.put (source, data);
            return this;
        }

        /**
         * The attributes are not consulted; an unknown source yields null.
         */
        public ImgData getImgData (String source, Attributes attributes) {
            return map.get (source);
        }
    }

    /**
     * Lets the host drop the current selection, for example when moving between questions from
     * outside the adapter.
     */
    public void clearOptions() {
        if (clickedOptions != null && !clickedOptions.isEmpty()) {
            clickedOptions.clear();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


}
