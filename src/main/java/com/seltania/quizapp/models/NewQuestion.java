/*
 * Plain holder for a question with its option strings, correct-answer ids, app and category names
 * and an action string. Only the six-argument constructor sets versionNumber, fixing it to "1.0".
 */
package com.seltania.quizapp.models;

import java.util.ArrayList;
import java.util.List;

public class NewQuestion {
    private String question;

    private List<String> options;
    private String correctAnswerIds;
    private String appName;
    private String catrgoryName;
    private String action;
    private String versionNumber;

    /**
     * Leaves every field null, including versionNumber.
     */
    public NewQuestion() {
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getOptions().
     */
    public NewQuestion(String question, List<String> options, String correctAnswerIds, String appName, String catrgoryName, String action) {
        this.question = question;
        this.options = options;
        this.correctAnswerIds = correctAnswerIds;
        this.appName = appName;
        this.catrgoryName = catrgoryName;
        this.action = action;
        versionNumber = "1.0";
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<String> options) {
        this.options = options;
    }

    public String getCorrectAnswerIds() {
        return correctAnswerIds;
    }

    public void setCorrectAnswerIds(String correctAnswerIds) {
        this.correctAnswerIds = correctAnswerIds;
    }

    public String getCatrgoryName() {
        return catrgoryName;
    }

    public void setCatrgoryName(String catrgoryName) {
        this.catrgoryName = catrgoryName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
