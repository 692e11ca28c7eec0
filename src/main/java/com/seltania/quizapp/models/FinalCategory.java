/*
 * Holds one final category: id, title, time-bound flag, question count and three strings named
 * onClick, file and url. Gson fills it from JSON keys through the @SerializedName tags, or a
 * caller builds it with one of the constructors. It is Parcelable so it can travel in a Parcel,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.seltania.quizapp.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FinalCategory implements Parcelable {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String name;
    @SerializedName("time_bound")
    private boolean isTimeBound = false;
    @SerializedName("total_questions")
    private int totalQuestions;
    @SerializedName("on_click")
    private String onClick;
    @SerializedName("file")
    private String file;
    @SerializedName("url")
    private String url;


    public FinalCategory() {
    }

    /**
     * Parcelable requires this public static CREATOR field; it rebuilds objects through the
     * protected Parcel constructor.
     */
    public static final Creator<FinalCategory> CREATOR = new Creator<FinalCategory>() {
        @Override
        public FinalCategory createFromParcel(Parcel in) {
            return new FinalCategory(in);
        }

        @Override
        public FinalCategory[] newArray(int size) {
            return new FinalCategory[size];
        }
    };

    /**
     * Leaves isTimeBound false and totalQuestions 0.
     */
    public FinalCategory(int id, String name, String onClick, String file, String url) {
        this.id = id;
        this.name = name;
        this.onClick = onClick;
        this.file = file;
        this.url = url;
    }

    public FinalCategory(int id, String name, String onClick, String file, String url, int totalQ) {
        this.id = id;
        this.name = name;
        this.onClick = onClick;
        this.file = file;
        this.url = url;
        this.totalQuestions = totalQ;
    }

    /**
     * Reads in exactly the order writeToParcel writes: id, name, flag byte, total, onClick, file,
     * url. Reordering either side would assign values to the wrong fields.
     */
    protected FinalCategory(Parcel in) {
        id = in.readInt();
        name = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false.
        isTimeBound = in.readByte() != 0;
        totalQuestions = in.readInt();
        onClick = in.readString();
        file = in.readString();
        url = in.readString();
    }

    /**
     * Copies all seven fields into a new object; the String fields point to the same String
     * instances as the source.
     */
    public FinalCategory (FinalCategory category){
        this.isTimeBound = category.isTimeBound;
        this.id = category.id;
        this.name = category.name;
        this.onClick = category.onClick;
        this.file = category.file;
        this.url = category.url;
        this.totalQuestions = category.totalQuestions;
    }

    public FinalCategory(boolean isTimeBound, int id, String name, String onClick, String file, String url,int totalQ) {
        this.isTimeBound = isTimeBound;
        this.id = id;
        this.name = name;
        this.onClick = onClick;
        this.file = file;
        this.url = url;
        this.totalQuestions = totalQ;
    }

    public int getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(int totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public boolean isTimeBound() {
        return isTimeBound;
    }

    public void setTimeBound(boolean timeBound) {
        isTimeBound = timeBound;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOnClick() {
        return onClick;
    }

    public void setOnClick(String onClick) {
        this.onClick = onClick;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (isTimeBound ? 1 : 0));
        dest.writeInt(totalQuestions);
        dest.writeString(onClick);
        dest.writeString(file);
        dest.writeString(url);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
