/*
 * Holds one quiz question: id, type, question text, answer options, correct-answer id string, hint
 * and image URL. It moves in three ways: Gson uses the @SerializedName tags, Parcel uses
 * writeToParcel and the Parcel constructor in matching field order, and parseData reads raw JSON
 * text through org.json.
 */
package com.seltania.quizapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One quiz question; the field id maps to the JSON key "id".
 */
public class Quiz implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("type")
    private String type;
    @SerializedName("question")
    private String question;
    /**
     * For Gson this key must hold a JSON array of strings, whereas parseData reads the same key as
     * an object and keeps only its values.
     */
    @SerializedName("answers")
    private ArrayList<String> options;
    @SerializedName("correctAnswerIds")
    private String correctAnswerIds;
    @SerializedName("hint")
    private String hint;
    @SerializedName("image_url")
    private String imageUrl;


    public Quiz() {
    }

    public Quiz(int id, String type, String question, ArrayList<String> options, String correctAnswerIds, String hint, String imageUrl) {
        this.id = id;
        this.type = type;
        this.question = question;
        this.options = options;
        this.correctAnswerIds = correctAnswerIds;
        this.hint = hint;
        this.imageUrl = imageUrl;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; createStringArrayList pairs with
     * writeStringList.
     */
    protected Quiz(Parcel in) {
        id = in.readInt();
        type = in.readString();
        question = in.readString();
        options = in.createStringArrayList();
        correctAnswerIds = in.readString();
        hint = in.readString();
        imageUrl = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; it delegates to the Parcel constructor.
     */
    public static final Creator<Quiz> CREATOR = new Creator<Quiz>() {
        @Override
        public Quiz createFromParcel(Parcel in) {
            return new Quiz(in);
        }

        @Override
        public Quiz[] newArray(int size) {
            return new Quiz[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(type);
        dest.writeString(question);
        dest.writeStringList(options);
        dest.writeString(correctAnswerIds);
        dest.writeString(hint);
        dest.writeString(imageUrl);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public ArrayList<String> getOptions() {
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

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    /**
     * Parses the text before the first CUT_HERE marker as a JSON array of question objects. Each
     * object needs id, type, question, answers, correctAnswerIds, hint, image_size and image_url.
     * A missing key or malformed JSON throws into the outer catch, which ends the loop. The
     * returned list then holds only the questions parsed before the failure, or nothing.
     */
    public static List<Quiz> parseData(String json) {
        List<Quiz> quizList = new ArrayList<Quiz>();

        // split takes a regex, but CUT_HERE has no special characters, so it matches literally.
        // Input with no marker gives a one-element array holding the whole string.
        String data[] = json.split("CUT_HERE");

        boolean isTimeBound = false;

        if (data.length > 1) {
            if (data[1].equalsIgnoreCase("true")) {
                isTimeBound = true;
            }
        }

        try {
            JSONArray arr = new JSONArray(data[0]);
            for (int count = 0; count < arr.length(); count++) {
                JSONObject jsonObject = arr.getJSONObject(count);
                int id = jsonObject.getInt("id");
                String type = jsonObject.getString("type");
                String question = jsonObject.getString("question");
                // Only the values of the answers object become options, in the order keys()
                // returns them; the keys are dropped. For example, {"a":"Paris","b":"Rome"} yields
                // Paris and Rome.
                JSONObject options = jsonObject.getJSONObject("answers");
                ArrayList<String> optionsList = new ArrayList<>();

                for (Iterator iter = options.keys(); iter.hasNext(); ) {
                    String key = (String) iter.next();
                    // A failure on one value skips just that option; the question itself is still
                    // added.
                    try {
                        optionsList.add(options.getString(key));
                    } catch (JSONException e) {
                        // Something went wrong!
                        e.printStackTrace();
                    }
                }

                String correctAnswerIds = jsonObject.getString("correctAnswerIds");
                String hint = jsonObject.getString("hint");
                String image_size = jsonObject.getString("image_size");
                String image_url = jsonObject.getString("image_url");
                // Built through setters; image_size is read above but not stored in the Quiz.
                Quiz quiz = new Quiz();
                quiz.setId(id);
                quiz.setType(type);
                quiz.setQuestion(question);
                quiz.setOptions(optionsList);
                quiz.setCorrectAnswerIds(correctAnswerIds);
                quiz.setHint(hint);
                quiz.setImageUrl(image_url);
                quizList.add(quiz);



            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return quizList;
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }


}
