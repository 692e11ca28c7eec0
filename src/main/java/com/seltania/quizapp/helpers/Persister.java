/*
 * Reads and writes simple values in the app's default SharedPreferences. with(context) creates a
 * new wrapper on each call, so no instance is shared or cached.
 */
package com.seltania.quizapp.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seltania.quizapp.BuildConfig;

public class Persister {

    private SharedPreferences sharedPreferences;


    private Persister(Context context){
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Persister with(Context context){
        return new Persister(context);
    }

    public void persist(String key, String value){
        // apply() saves in the background and returns at once, so the caller does not wait for the
        // disk write.
        sharedPreferences.edit().putString(key,value).apply();
    }

    public void persist(String key, int value){
        sharedPreferences.edit().putInt(key,value).apply();
    }
    /**
     * Returns 0 when the key was never stored.
     */
    public int getPersistedIntValue(String key){ return sharedPreferences.getInt(key,0); }

    // Entries are stored under the server base URL followed by the key
    public String getPersisted(String key) {
        // persist() stores keys unchanged, so a value it writes is found by
        // getPersistedWithoutBaseUrl unless the caller already added BASE_URL to the key. A
        // missing entry returns null.
        return sharedPreferences.getString(BuildConfig.BASE_URL+key,null);
    }

    public  String getPersistedWithoutBaseUrl(String key) {
        return sharedPreferences.getString(key,null);
    }
}
