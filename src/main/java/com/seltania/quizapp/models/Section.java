package com.seltania.quizapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A named group of home categories, read from the home file with sections.
 */
public class Section {
    @SerializedName("section_name")
    private String sectionName;
    @SerializedName("categories")
    private List<Category> categories;

    public String getSectionName() {
        return sectionName;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
