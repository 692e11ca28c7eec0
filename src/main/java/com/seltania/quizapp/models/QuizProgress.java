/*
 * Room entity with one row per category id string, storing counts of right and wrong answers and a
 * progress string. Room maps each private field to a column through its getter and setter.
 */
package com.seltania.quizapp.models;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class QuizProgress {

    /**
     * Room needs a non-null primary key, and the no-argument constructor leaves catId null, so set
     * it before saving.
     */
    @PrimaryKey
    @NonNull
    private String catId;
    /**
     * Both counts start at 0 when the no-argument constructor is used.
     */
    private int rightAnswers = 0;
    private int wrongAnswers = 0;
    private String progress;

    public QuizProgress() {

    }

    public QuizProgress(String catId, int rightAnswers, int wrongAnswers, String progress) {
        this.catId = catId;
        this.rightAnswers = rightAnswers;
        this.wrongAnswers = wrongAnswers;
        this.progress = progress;

    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public int getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(int rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public int getWrongAnswers() {
        return wrongAnswers;
    }

    public void setWrongAnswers(int wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

}
