/*
 * Runs one quiz. onCreate reads the FinalCategory from the Intent and asks the service for its
 * file. onSuccess then parses the questions, fills the ViewPager and starts the first timer, while
 * onFailure and onEmptyResponse show the message and close the screen. QuizAdapter calls back
 * through OptionsClickListener: onContinueClicked tallies an answer, saves progress, and either
 * moves to the next page or opens ResultsActivity. Lives are kept in SharedPreferences rather than
 * in a field, so every charge reads the stored count and writes it back.
 */
package com.seltania.quizapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.R;
import com.seltania.quizapp.adapters.QuizAdapter;
import com.seltania.quizapp.helpers.Constants;
import com.seltania.quizapp.helpers.Toolbar;
import com.seltania.quizapp.interfaces.OptionItemListener;
import com.seltania.quizapp.interfaces.OptionsClickListener;
import com.seltania.quizapp.models.FinalCategory;
import com.seltania.quizapp.models.Quiz;
import com.seltania.quizapp.models.QuizProgress;
import com.seltania.quizapp.models.QuizResult;
import com.seltania.quizapp.models.SavedQuestion;
import com.seltania.quizapp.models.room.QuizDao;
import com.seltania.quizapp.models.room.QuizDatabase;
import com.seltania.quizapp.services.Result;
import com.seltania.quizapp.services.ServicesFactory;

import es.dmoral.toasty.Toasty;

import java.util.List;

/**
 * Plays the questions of one FinalCategory, one QuizAdapter page each. Answers are tallied and
 * saved as the quiz's progress after every question; wrong answers and hints cost lives, and at
 * zero lives the quiz closes. A time-bound quiz gives each question a countdown and counts it as
 * skipped when the time runs out. After the last question the results are shown.
 */
public class QuizActivity extends AppCompatActivity implements Result, OptionsClickListener {

    /**
     * newInstance stores the category under this key and onCreate reads it back, so both sides
     * must use this constant.
     */
    private static final String DATA_PASS_KEY = "dataPassKey";
    /**
     * The time for one question of a time-bound quiz.
     */
    private static final long QUESTION_TIME_MILLISECONDS = 30000;

    private FinalCategory finalCategory;
    /**
     * Stays null until onSuccess runs. The toolbar save button works before then, which is why
     * bookmarkCurrentQuestion checks it.
     */
    private List<Quiz> quizList;
    private QuizAdapter adapter;
    private ViewPager quizVp;
    private TextView timerTv;
    private CountDownTimer timer;
    private SharedPreferences prefs;
    private QuizDao quizDao;
    /**
     * Tallies for this visit only. They start at zero each time the activity is created, and each
     * save replaces the stored progress row with them.
     */
    private int rightAnswers, wrongAnswers, questionsGoneThrough;

    public static Intent newInstance(Context context, FinalCategory finalCategory) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra(DATA_PASS_KEY, finalCategory);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        finalCategory = getIntent().getParcelableExtra(DATA_PASS_KEY);
        prefs = getSharedPreferences(Constants.quizPreferences, Context.MODE_PRIVATE);
        quizDao = QuizDatabase.getInstance(this).quizDao();
        quizVp = findViewById(R.id.quizVp);
        timerTv = findViewById(R.id.timerTv);
        new Toolbar.Builder(this)
                .setTitle(finalCategory.getName())
                .showBackBtn(new OptionItemListener() {
                    @Override
                    public void onItemSelected(View view) {
                        onBackPressed();
                    }
                })
                .setOptionMenu1Image(R.mipmap.ic_save, new OptionItemListener() {
                    @Override
                    public void onItemSelected(View view) {
                        bookmarkCurrentQuestion();
                    }
                })
                .build();
        // The reply comes later through the Result callbacks below, which ignore the request code
        // 0. Until it arrives, quizList and adapter are null.
        ServicesFactory.newInstance(0, this).getFile(finalCategory.getUrl(), finalCategory.getFile());
    }

    @Override
    protected void onDestroy() {
        // Cancels any running countdown, so onFinish cannot call onContinueClicked after the
        // activity is gone.
        stopTimer();
        super.onDestroy();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        quizList = Quiz.parseData(response);
        adapter = new QuizAdapter(this, quizList, finalCategory.getUrl(), this);
        quizVp.setAdapter(adapter);
        // Each later page change, from a swipe or from onChangedQuestion, calls clearOptions on
        // the adapter and restarts the countdown.
        quizVp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                adapter.clearOptions();
                startTimer();
            }
        });
        // The listener only reacts to later page changes, so the first page's countdown is started
        // here.
        startTimer();
    }

    @Override
    public void onFailure(int requestCode, String msg) {
        onEmptyResponse(msg);
    }

    @Override
    public void onEmptyResponse(String msg) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }

    private Quiz currentQuiz() {
        return quizList.get(quizVp.getCurrentItem());
    }

    private void bookmarkCurrentQuestion() {
        if (quizList == null) {
            return;
        }
        Quiz quiz = currentQuiz();
        // Because the id is 0, Room assigns a new one, and saving the same question twice stores
        // two rows.
        quizDao.saveQuestion(new SavedQuestion(0, quiz.getType(), quiz.getQuestion(), quiz.getOptions(),
                quiz.getCorrectAnswerIds(), quiz.getImageUrl().isEmpty() ? null : quiz.getImageUrl()));
        Toasty.success(this, "Question saved.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Restarts the countdown of a time-bound quiz for the question now shown.
     */
    private void startTimer() {
        if (!isTimeBound()) {
            return;
        }
        stopTimer();
        timerTv.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(QUESTION_TIME_MILLISECONDS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the display runs from 30 down to 1: with 29,400 ms left, (29400 +
                // 999) / 1000 = 30; with 400 ms left it shows 1.
                timerTv.setText(String.valueOf((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                timerTv.setText("0");
                // A timeout counts as skipped and, like a tap on continue, moves to the next page
                // or ends the quiz.
                onContinueClicked(0);
            }
        };
        timer.start();
    }

    /**
     * Takes lives; at zero the quiz ends. Returns whether the quiz goes on.
     */
    private boolean takeLives(int count) {
        // Uses BuildConfig.defaultLives when nothing is stored, and clamps at zero: with 2 lives
        // and a cost of 3 the result is 0, not -1.
        int lives = Math.max(0, prefs.getInt(Constants.livesPreferences, BuildConfig.defaultLives) - count);
        prefs.edit().putInt(Constants.livesPreferences, lives).apply();
        // finish() only asks for the screen to close, so callers must also stop on a false result,
        // as onHintsClicked does.
        if (lives == 0) {
            Toasty.error(this, Constants.youAreOutOfLives, Toast.LENGTH_SHORT).show();
            finish();
        }
        return lives > 0;
    }

    @Override
    public void onImageClicked(String imageUrl) {
        startActivity(ImageDisplayActivity.newInstance(this, imageUrl));
    }

    @Override
    public void onReportClicked(Quiz quiz) {
        startActivity(ReportQuestionActivity.newInstance(this, quiz));
    }

    @Override
    public void onChangedQuestion(boolean isNext) {
        // onContinueClicked calls this with true only when the current page is not the last.
        quizVp.setCurrentItem(quizVp.getCurrentItem() + (isNext ? 1 : -1));
    }

    @Override
    public void onHintsClicked(String hint) {
        // The hint is paid for before it is shown. If the charge uses up the last lives, the
        // activity finishes and no dialog appears.
        if (!takeLives(Constants.reduceLivesOnHints)) {
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.li_alertboxes);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.alertTitleTv)).setText(getString(R.string.string_hint));
        ((TextView) dialog.findViewById(R.id.alertMessageTv)).setText(hint);
        TextView positiveTv = dialog.findViewById(R.id.alertPositiveTv);
        positiveTv.setText(getString(R.string.string_ok));
        positiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean checkNumberOfOptionsSelected(int numberOfOptionsSelected) {
        // The number of ids in the answer string sets how many options must be picked: "1,3" needs
        // exactly 2.
        return numberOfOptionsSelected == currentQuiz().getCorrectAnswerIds().split(",").length;
    }

    /**
     * 0 skipped, 1 right, 2 wrong. Questions gone through and not answered count as skipped.
     */
    @Override
    public void onContinueClicked(int answerType) {
        stopTimer();
        if (answerType == 1) {
            rightAnswers++;
        } else if (answerType == 2) {
            wrongAnswers++;
        }
        // Max keeps the count from dropping when the user goes back to an earlier page: answering
        // the page at index 4 makes it at least 5.
        questionsGoneThrough = Math.max(questionsGoneThrough, quizVp.getCurrentItem() + 1);
        // The key is the url followed directly by the file name. Progress is saved as gone-through
        // over total, for example "5/10".
        quizDao.saveProgress(new QuizProgress(finalCategory.getUrl() + finalCategory.getFile(), rightAnswers, wrongAnswers,
                questionsGoneThrough + "/" + quizList.size()));
        // If a later page exists, moving to it lets the page listener restart the timer. On the
        // last page the result is built and this screen closes.
        if (quizVp.getCurrentItem() < quizList.size() - 1) {
            onChangedQuestion(true);
        } else {
            QuizResult quizResult = new QuizResult();
            quizResult.setTotalQuestions(quizList.size());
            quizResult.setRightAnswers(rightAnswers);
            quizResult.setWrongAnswers(wrongAnswers);
            // Only right and wrong answers count as answered; skipped questions are the total
            // minus this.
            quizResult.setTotalAnswered(rightAnswers + wrongAnswers);
            quizResult.setTimeBound(isTimeBound());
            startActivity(ResultsActivity.newInstance(this, quizResult));
            finish();
        }
    }

    @Override
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public boolean isTimeBound() {
        return finalCategory.isTimeBound();
    }

    @Override
    public void wrongAnswer(boolean isWrongAnswer) {
        if (isWrongAnswer) {
            // Only lives are charged here; the tallies change only in onContinueClicked.
            takeLives(BuildConfig.reduceLivesOnWrongAnswer);
        }
    }
}
