/*
 * Callbacks a question view sends to its host: image, report, hint and continue clicks, question
 * changes, timer queries and stopping, and wrong-answer notices.
 */
package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.Quiz;

public interface OptionsClickListener {
    void onImageClicked(String imageUrl);

    void onReportClicked(Quiz quiz);

    void onChangedQuestion(boolean isNext);

    void onHintsClicked(String hint);

    /**
     * Returns whether this many selected options may be checked.
     */
    boolean checkNumberOfOptionsSelected(int numberOfOptionsSelected);


    void onContinueClicked(int answerType);

    void stopTimer();

    boolean isTimeBound();


    void wrongAnswer(boolean isWrongAnswer);
}
