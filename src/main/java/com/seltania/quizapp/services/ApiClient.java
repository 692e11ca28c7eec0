/*
 * Declares the Retrofit endpoints: one GET whose two path segments are inserted as given, and two
 * POSTs to the same script that each send their argument as the request body.
 */
package com.seltania.quizapp.services;

import com.seltania.quizapp.models.NewQuestion;
import com.seltania.quizapp.models.Report;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiClient {

    /**
     * encoded = true keeps any slashes in url as path separators, so url may cover several
     * segments.
     */
    @GET("{url}/{file}")
    Call<ResponseBody> getFile(@Path(value = "url", encoded = true) String url,@Path(value = "file", encoded = true) String file);

    @POST("catch_new_report_questions.php")
    Call<ResponseBody> reportQuestion(@Body Report report);

    @POST("catch_new_report_questions.php")
    Call<ResponseBody> newQuestion(@Body NewQuestion newQuestion);

}
