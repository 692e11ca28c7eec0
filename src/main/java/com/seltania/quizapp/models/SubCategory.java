package com.seltania.quizapp.models;

import android.os.Parcel;

/**
 * One entry of a subcategory list. It has the fields and JSON names of FinalCategory, and its own
 * CREATOR so that it comes back from a Parcel as a SubCategory.
 */
public class SubCategory extends FinalCategory {

    public SubCategory(int id, String name, String onClick, String file, String url) {
        super(id, name, onClick, file, url);
    }

    protected SubCategory(Parcel in) {
        super(in);
    }

    public static final Creator<SubCategory> CREATOR = new Creator<SubCategory>() {
        @Override
        public SubCategory createFromParcel(Parcel in) {
            return new SubCategory(in);
        }

        @Override
        public SubCategory[] newArray(int size) {
            return new SubCategory[size];
        }
    };
}
