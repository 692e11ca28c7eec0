/*
 * Holds a report about a quiz: its type, an email address, feedback text, the Quiz, the app name,
 * and a version fixed to "1.0".
 */
package com.seltania.quizapp.models;

public class Report {
    private String reportType;
    private String emailAddress;
    private String feebback;
    private Quiz quiz;
    private String appName;
    private String versionNumber;

    public Report(String reportType, String emailAddress, String feedback, Quiz quiz, String appName) {
        this.reportType = reportType;
        this.emailAddress = emailAddress;
        this.feebback = feedback;
        this.quiz = quiz;
        this.appName = appName;
        versionNumber = "1.0";
    }
}
