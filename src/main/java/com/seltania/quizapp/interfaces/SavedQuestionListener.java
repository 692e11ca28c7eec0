/*
 * Callbacks for opening or deleting a saved question, each given that SavedQuestion.
 */
package com.seltania.quizapp.interfaces;

import com.seltania.quizapp.models.SavedQuestion;

public interface SavedQuestionListener {
    void onSavedQuestionClicked(SavedQuestion savedQuestion);
    void onSavedQuestionDelete(SavedQuestion savedQuestion);
}
