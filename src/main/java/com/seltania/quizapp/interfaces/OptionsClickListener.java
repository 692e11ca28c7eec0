package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.Quiz;

/**
 * Callbacks from a question view back to the screen that hosts it.
 */
public interface OptionsClickListener {
    void onImageClicked(String imageUrl);

    void onReportLicked(Quiz quiz);

    void onChangedQuestion(boolean isNext);

    void onHintsClicked(String hint);

    /**
     * Returns whether the selection with this id may be taken.
     */
    boolean checkNumberOfOptionsSelected(int selectedOptionId);


    void onContinueClicked(int position);

    void stopTimer();

    boolean isTimeBound();


    void wrongAnswer(boolean isWrongAnswer);
}
