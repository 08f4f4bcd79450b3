/*
 * Retrofit endpoint definitions: each method issues a GET relative to the Retrofit base URL and
 * returns the body as a String Call; catalog fills language and CatalogID into its path.
 */
package com.selnenia.shababtv.modules.home;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface MyApiEndpointInterface {
    // Request method and URL specified in the annotation

    @GET("ShababtvLIVE.json")
    Call<String> GET_STREAM_URL();

    @GET("helper.json")
    Call<String> MNCMCC();

    @GET("api/v1/Profile/Countries")
    Call<String> GetCountries();


    @GET("api/v1/Catalog/Data/{language}/{CatalogID}/10")
    Call<String> catalog(@Path("language") String language, @Path("CatalogID") String catalogID);
}
