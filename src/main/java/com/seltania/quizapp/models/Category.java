package com.seltania.quizapp.models;

import android.os.Parcel;

/**
 * A category of the home screen, or a nested "sc" subcategory opened as one. It has the fields
 * and JSON names of FinalCategory, and its own CREATOR so that it comes back from a Parcel as a
 * Category.
 */
public class Category extends FinalCategory {

    public Category(SubCategory subCategory) {
        super(subCategory);
    }

    protected Category(Parcel in) {
        super(in);
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
