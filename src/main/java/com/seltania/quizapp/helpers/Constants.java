/*
 * Holds app-wide constant values: user-facing messages and titles, string keys for passing data
 * and storing preferences, identifier strings, action and type names, asset file names and a few
 * numeric settings. It also has one helper that derives grid spacing from the screen width. Every
 * member is static, so callers read the values directly without creating an instance.
 */
package com.seltania.quizapp.helpers;

import android.content.Context;

public class Constants {

    /**
     * helpUrl below holds only a path with no scheme or host, so it is not a complete address on
     * its own.
     */
    public static final String browserAdUrl = "https://mcq-site.example/";
    public static final String helpUrl = "common_for_all_mcq_apps/english-grammar-help.html";
    /**
     * Identifier strings running from "0" to "8". Each one is distinct, so comparisons against
     * them can tell the entries apart.
     */
    public static final String leftMenuId = "0";
    public static final String categoryID = "1";
    public static final String subcategoryID = "2";
    public static final String finalcategoryID="3";
    public static final String bookMarkIconID="4";
    public static final String shareIconId="5";
    public static final String heartIconId="6";
    public static final String reportIconId="7";
    public static final String hintIconId="8";
    /**
     * Keys under which values are passed or stored. The writing side and the reading side must use
     * the same string, so renaming one breaks lookups of data saved or sent under the old name.
     */
    public static final String dataPassKey="dataPassKey";
    public static final String dataPassKey2="dataPassKey2";
    public static final String subcategoryKey="subKey";
    /**
     * Names used for stored preferences; changing them leaves values saved under the old names
     * unreachable.
     */
    public static final String quizPreferences="QUIZ_PREFERENCES";
    public static final String livesPreferences="LIVES";
    public static final String pleaseEnteraCategory="Please enter a category";
    public static final int reduceLivesOnHints=3;
    public static final String quitQuizAlertMessage="Are you sure you want to quit?";
    /**
     * Short lowercase tokens rather than display text; changing their spelling changes what any
     * value compared against them must equal.
     */
    public static final String actionMcqs="mcqs";
    public static final String actionSc="sc";
    public static final String actionFc="fc";
    public static final String actionPdfs="pdfs";
    public static final String actionImage="image";
    public static final String actionHtml="html";
    public static final String result="Result";
    public static final String pleaseWait="Please Wait";
    public static final String resume="Resume";
    public static final String refillLives="Refill Lives";
    public static final String reportQuestion="Report Question";
    public static final String noLives="No Lives";
    public static final String typeSingle="single";
    public static final String typeMulti="multi";
    public static final String watchVideo="Watch video";
    public static final String resumeToContinueMessage="Please click Resume to continue.";
    public static final String quit="Quit";
    public static final String yes="Yes";
    public static final String no="No";
    public static final String reportTypeWrongAnswer="Wrong Answer";
    public static final String reportTypeWrongQuestion="Wrong Question";
    public static final String reportTypeDuplicateQuestion="Duplicate Question";
    public static final String reportTypeOther="Other";
    public static final String pleaseSelectReportType="Please select report type.";
    public static final String sending="Sending";
    public static final String thankyou="Thank you!";
    public static final String noInternetAlertTitle="No Internet";
    public static final String reportInternetErrorMessage="Please connect to internet to report.";
    public static final String failedToSendReport="Failed to send report.";
    public static final String titlebarImageDisplay="Quiz Image";
    public static final String loading="Loading";
    public static final String thereAreNoEmailClientsInstalled="There are no email clients installed";
    public static final String selectReportType="Select Report Type";
    public static final String questionCannotBeEmpty="Please enter the question.";
    public static final String enterAtleastTwoOptions ="Please enter at least two options.";
    public static final String pleaseEnterCorrectAnswers="Please enter correct answer.";
    public static final String paused="Paused";
    public static final String emptyResponseMessage="No data available.";
    public static final String rewardAddedToastMessage="Reward Added";
    public static final String feedbackCannotBeEmpty="Please enter the feedback.";
    public static final String emailAddressCannotBeEmpty="Please enter your email address.";
    public static final String invalidEmailAddress="Invalid Email Address.";
    public static final String thereSeemsProblemWithInternet="There seems to be a problem with your Internet connection. Please try again.";
    public static final String pageCannotBeFoundOnServer="Page cannot be found on server";
    public static final String failedToDisplay="Failed to display.";
    /**
     * 15000 milliseconds is 15 seconds.
     */
    public static final long rewardedVideoDurationMilliseconds=15000;
    public static final String watchVideToGet5livesAlertMessage="Watch video to get 15 lives.";
    public static final String rewardedVideoSInternetErrorMessage="Please connect to internet to watch reward video ad.";
    public static final String watchVideoToEarnLivesAlert="Watch video ad to earn more lives?";
    public static final String contactUsSubject="Feedback";
    public static final String contactUsEmailAddress="contact@mcq-site.example";
    public static final String iFoundThisQuizAppVeryUseful="Hello there, here is a great app for practicing Engineering MCQs.";
    public static final String categories="CATEGORIES";
    public static final String youAreOutOfLives="You are out of lives.";
    public static final String allLivesAvailable="All Lives Available";
    /**
     * Plain tokens rather than display text; separator is the literal marker string CUT_HERE.
     */
    public static final String answerWithImage="answer_with_image";
    public static final String removeQuestion = "Remove Question";
    public static final String areYouSureYouWantToRemoveThisQuestion = "Are you sure you want to remove this question?";
    public static final String separator="CUT_HERE";
    public static final String newQuestion = "New Question";
    public static final String questionSuccessfullySubmittedMessage="Your question is submitted successfully.";
    public static final String failedToSubmitQuestionError="Failed to submit question.";
    public static final String newQuestionInternetErrorMessage="Please connect to internet before submitting a new question.";
    public static final String home="Home";
    public static final String sharedViaQuizAppp="Shared Via Quiz Application";
    public static final String appShareMessage="Hello there, here is a great app for practicing Engineering MCQs. Hope you will enjoy learning from it.";
    public static final String lives ="Lives";

    public static final String reportingSubmissionSuccessMessage="Thank you for reporting the issue.";
    /**
     * Plain JSON file names; a rename here must match the file it refers to.
     */
    public static final String fileWithoutSections="app_without_sections_home.json";
    public static final String fileWithSections="app_with_sections_home.json";

    public static final String fileDownloading="Downloading has started...";
    public static final String downloadCompleted="Download Completed.";

    /**
     * Returns a tenth of the screen width in pixels, for example 108 on a 1080-pixel-wide display.
     * Integer division drops any remainder, so 1085 also gives 108. It uses the full display
     * width, not the width of any particular list.
     */
    public static int getDecoratorSpacing(Context context){
        return context.getResources().getDisplayMetrics().widthPixels/10;
    }
}
