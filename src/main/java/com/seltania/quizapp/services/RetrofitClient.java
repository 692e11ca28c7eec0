/*
 * Holds the one Retrofit instance that reads from the content server at BuildConfig.BASE_URL.
 */
package com.seltania.quizapp.services;

import com.seltania.quizapp.BuildConfig;

import retrofit2.Retrofit;

public class RetrofitClient {

    private static Retrofit instance;

    public static synchronized Retrofit getInstance() {
        if (instance == null) {
            instance = new Retrofit.Builder().baseUrl(BuildConfig.BASE_URL).build();
        }
        return instance;
    }
}
