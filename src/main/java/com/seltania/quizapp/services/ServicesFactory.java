/*
 * Loads a remote JSON file and hands its text to a Result callback, answering from the local cache
 * first when it can. getFile looks the key up in Persister, delivers any hit at once and sets
 * isPersistedDataAvailable, then always fetches from the network with this object as the Retrofit
 * callback. onResponse stores the fresh text under the request URL. Network results reach the
 * callback only when no cached copy was delivered first. The callback must also be a Context,
 * because it is cast to one for Persister.
 */
package com.seltania.quizapp.services;

import android.content.Context;

import com.seltania.quizapp.BuildConfig;
import com.seltania.quizapp.helpers.Persister;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesFactory implements Callback<ResponseBody> {

    private Result callback;
    private int requestCode;
    /**
     * Set once a cached copy has been delivered and never reset, so each instance serves a single
     * getFile call.
     */
    private boolean isPersistedDataAvailable = false;

    private ServicesFactory(int requestCode, Result callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }

    public static ServicesFactory newInstance(int requestCode, Result callback) {
        return new ServicesFactory(requestCode, callback);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                if (response.body() != null) {
                    if (response.body().contentLength() == 0) {
                        if (!isPersistedDataAvailable) {
                            callback.onEmptyResponse("No data available.");
                        }
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    String temp = jsonArray.toString();

                    // Appends time_bound after the CUT_HERE marker, so readers must split on it.
                    // For example, data [1,2] with time_bound 5 gives [1,2]CUT_HERE5.
                    if (jsonObject.has("time_bound")) {
                        temp = temp + "CUT_HERE" + jsonObject.getString("time_bound");
                    }

                    // The key is the full request URL, and it is refreshed even when a cached copy
                    // was already shown, so the next call sees the newer text.
                    Persister.with(((Context) callback)).persist(response.raw().request().url().url().toString(), temp);
                    if (!isPersistedDataAvailable) {
                        callback.onSuccess(requestCode, temp);
                    }
                } else {
                    if (!isPersistedDataAvailable) {
                        callback.onFailure(requestCode, "Something went wrong");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (!isPersistedDataAvailable) {
                    callback.onFailure(requestCode, "Something went wrong");
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!isPersistedDataAvailable) {
                    callback.onFailure(requestCode, "Please connect to internet to fetch data.");
                }
            }
        } else {
            if (!isPersistedDataAvailable) {
                callback.onFailure(requestCode, "Please connect to internet to fetch data.");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!isPersistedDataAvailable) {
            callback.onFailure(requestCode, " Please connect to internet to fetch data.");
        }
    }

    public void getFile(String url, String file) {

        String temp = Persister.with(((Context) callback)).getPersisted(url + "/" + file);
        if (temp == null) {
            // On a miss, tries again with a key made from the post base address plus url and file,
            // using the lookup variant that ignores the base URL.
            temp = Persister.with(((Context) callback)).getPersistedWithoutBaseUrl(BuildConfig.POST_BASE_URL + url + "/" + file);
        }
        if (temp != null) {
            callback.onSuccess(requestCode, temp);
            isPersistedDataAvailable = true;
        }

        ApiClient apiClient = RetrofitClient.getInstance().create(ApiClient.class);
        // This object is the Retrofit callback, so the result arrives in onResponse or onFailure.
        apiClient.getFile(url, file).enqueue(this);
    }
}
