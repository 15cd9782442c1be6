/*
 * Declares the Retrofit REST calls the app makes: a global listing sent to the header service and
 * a report for one spot. Each call comes in a blocking form and in a void form that passes the
 * parsed result to a Callback.
 */
package com.aldavo.watchface.rest;

import com.aldavo.watchface.rest.models.GlobalResponse;
import com.aldavo.watchface.rest.models.SpotResponse;

import java.util.List;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Path;
import retrofit.http.Query;

public interface AldavoApiInterface {

    /**
     * Blocking variant. The adapter's converter parses the body into a GlobalResponse, and apiKey
     * is sent as the user_key query parameter.
     */
    @Headers("Accept: application/json")
    @GET("/header?service=cams")
    GlobalResponse getAllData(@Query("user_key") String apiKey);

    @Headers("Accept: application/json")
    @GET("/header?service=cams")
    void getAllData(@Query("user_key") String apiKey, Callback<GlobalResponse> callback);

    @Headers("Accept: application/json")
    @GET("/mobile/report/{spotId}")
    Response getSpot(@Path("spotId") long spotId, @Query("units") String units, @Query("user_key") String apiKey);

    @Headers("Accept: application/json")
    @GET("/mobile/report/{spotId}")
    void getSpot(@Path("spotId") long spotId, @Query("units") String units, @Query("user_key") String apiKey,
                 Callback<List<SpotResponse>> callback);
}
