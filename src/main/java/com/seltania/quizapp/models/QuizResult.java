/*
 * Carries quiz totals between components as a Parcelable: question, right, wrong and answered
 * counts, plus a time-bound flag. The only public constructor takes no arguments, so callers fill
 * values through setters. The Parcel constructor and writeToParcel must handle the five fields in
 * the same order.
 */
package com.seltania.quizapp.models;

import android.os.Parcel;
import android.os.Parcelable;

public class QuizResult implements Parcelable {

    private int totalQuestions;
    private int rightAnswers;
    private int wrongAnswers;
    private int totalAnswered;
    private boolean isTimeBound;

    /**
     * Every count starts at 0 and the flag false until setters run.
     */
    public QuizResult() {

    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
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

    public int getTotalAnswered() {
        return totalAnswered;
    }

    public void setTotalAnswered(int totalAnswered) {
        this.totalAnswered = totalAnswered;
    }

    public boolean isTimeBound() {
        return isTimeBound;
    }

    public void setTimeBound(boolean timeBound) {
        isTimeBound = timeBound;
    }

    /**
     * Reads the four ints, then the flag byte, matching writeToParcel; any nonzero byte means
     * true.
     */
    protected QuizResult(Parcel in) {
        totalQuestions = in.readInt();
        rightAnswers = in.readInt();
        wrongAnswers = in.readInt();
        totalAnswered = in.readInt();
        isTimeBound = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalQuestions);
        dest.writeInt(rightAnswers);
        dest.writeInt(wrongAnswers);
        dest.writeInt(totalAnswered);
        // The boolean is written as a byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isTimeBound ? 1 : 0));
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<QuizResult> CREATOR = new Creator<QuizResult>() {
        @Override
        public QuizResult createFromParcel(Parcel in) {
            return new QuizResult(in);
        }

        @Override
        public QuizResult[] newArray(int size) {
            return new QuizResult[size];
        }
    };
}
