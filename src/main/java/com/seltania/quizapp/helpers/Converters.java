/*
 * Lets Room store a list of strings in a single text column by converting it to and from a JSON
 * array with Gson.
 */
package com.seltania.quizapp.helpers;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class Converters {

    @TypeConverter
    public static ArrayList<String> fromString(String value) {
        // The TypeToken subclass keeps the element type that generics would otherwise erase, so
        // Gson builds an ArrayList of String.
        Type listType = new TypeToken<ArrayList<String>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(ArrayList<String> list) {
        return new Gson().toJson(list);
    }
}
