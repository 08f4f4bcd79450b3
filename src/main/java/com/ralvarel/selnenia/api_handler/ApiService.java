/*
 * Retrofit turns each method into a call to the given absolute url with the given headers. Bodies
 * go out and replies come back as plain strings through the ToStringConverterFactory set in
 * ApiClient. The caller executes or enqueues each returned Call.
 */
package com.ralvarel.selnenia.api_handler;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * The raw HTTP calls HTTPController makes: absolute URLs, JSON bodies as strings, replies as strings.
 */
public interface ApiService {
    @GET
    Call<String> getHTTP(@Url String url, @HeaderMap HashMap<String, String> headers);

    @POST
    Call<String> postHTTP(@Url String url, @Body String jsonBody, @HeaderMap HashMap<String, String> headers);

    @PUT
    Call<String> putHTTP(@Url String url, @Body String jsonBody, @HeaderMap HashMap<String, String> headers);

    @DELETE
    Call<String> deleteHTTP(@Url String url, @HeaderMap HashMap<String, String> headers);

    @FormUrlEncoded
    @POST
    Call<String> postFormData(@Url String url, @FieldMap Map<String, String> fields, @HeaderMap HashMap<String, String> headers);
}
