/*
 * Holds one bookmarked question both as a Room row and as a Parcelable, so it can be stored and
 * also passed between screens. The Parcel constructor reads the six fields in exactly the order
 * writeToParcel writes them (id, type, question, options, correctAnswerIds, imageUrl), and
 * changing one side without the other mixes the fields up. The class has no setters, so a question
 * only changes by building a new one.
 */
package com.seltania.quizapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.seltania.quizapp.helpers.Converters;

import java.util.ArrayList;

/**
 * A bookmarked question, kept in Room; the options list is stored as JSON text through
 * Converters. An id of 0 lets Room assign the next one.
 */
@Entity
@TypeConverters(Converters.class)
public class SavedQuestion implements Parcelable {
    /**
     * Room fills this in on insert; QuizActivity always passes 0, so each bookmark becomes a new
     * row, and QuizDao.removeSavedQuestion deletes by this value.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String type;
    private String question;
    private ArrayList<String> options;
    /**
     * The ids of the correct options joined by commas; QuizActivity splits this on commas to learn
     * how many options must be picked.
     */
    private String correctAnswerIds;
    /**
     * QuizActivity stores null here, not an empty string, when the question has no image.
     */
    private String imageUrl;

    public SavedQuestion(int id, String type, String question, ArrayList<String> options, String correctAnswerIds, String imageUrl) {
        this.id = id;
        this.type = type;
        this.question = question;
        this.options = options;
        this.correctAnswerIds = correctAnswerIds;
        this.imageUrl = imageUrl;
    }

    protected SavedQuestion(Parcel in) {
        id = in.readInt();
        type = in.readString();
        question = in.readString();
        // Pairs with writeStringList in writeToParcel and rebuilds the list as an ArrayList.
        options = in.createStringArrayList();
        correctAnswerIds = in.readString();
        imageUrl = in.readString();
    }

    public static final Creator<SavedQuestion> CREATOR = new Creator<SavedQuestion>() {
        @Override
        public SavedQuestion createFromParcel(Parcel in) {
            return new SavedQuestion(in);
        }

        @Override
        public SavedQuestion[] newArray(int size) {
            return new SavedQuestion[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(question);
        dest.writeStringList(options);
        dest.writeString(correctAnswerIds);
        dest.writeString(imageUrl);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so no content flags are reported.
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getQuestion() {
        return question;
    }

    public ArrayList<String> getOptions() {
        return options;
    }

    public String getCorrectAnswerIds() {
        return correctAnswerIds;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
