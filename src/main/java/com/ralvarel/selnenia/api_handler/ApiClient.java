/*
 * Provides ApiService instances in two ways. getApiClient() lazily makes one shared client with a
 * plain OkHttpClient and the placeholder base URL. The four-argument form builds a fresh client on
 * every call, with an optional connect timeout and the cache. The Cache is static and made once,
 * so every client built with an Application shares it, and clearCache empties it for all of them.
 */
package com.ralvarel.selnenia.api_handler;

import android.app.Application;

import com.selnenia.shababtv.modules.home.ToStringConverterFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit client HTTPController sends through; GETs share the app's disk cache.
 */
public class ApiClient {
    private static final String DEFAULT_BASE_URL = "http://localhost/";
    private static ApiClient apiClient;
    private static Cache cache;

    private final ApiService apiService;

    private ApiClient(OkHttpClient client, String baseUrl) {
        apiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new ToStringConverterFactory())
                .build()
                .create(ApiService.class);
    }

    public static ApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new ApiClient(new OkHttpClient(), DEFAULT_BASE_URL);
        }
        return apiClient;
    }

    public static ApiClient getApiClient(Application application, String url, TimeUnit connectUnit, int connectTimeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With no unit given, OkHttp's default connect timeout applies and connectTimeout is
        // ignored.
        if (connectUnit != null) {
            builder.connectTimeout(connectTimeout, connectUnit);
        }
        if (application != null) {
            // Created on the first call that passes an Application, then reused for the life of
            // the process.
            if (cache == null) {
                cache = CacheProvider.provideCache(application);
            }
            builder.cache(cache);
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // newBuilder("/") resolves against the given URL, keeping scheme, host and port and
        // dropping path and query. A null or unparsable url falls back to the placeholder.
        String baseUrl = httpUrl == null ? DEFAULT_BASE_URL : httpUrl.newBuilder("/").toString();
        return new ApiClient(builder.build(), baseUrl);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public static void clearCache() {
        if (cache != null) {
            try {
                // A failed eviction is only printed; callers are not told.
                cache.evictAll();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
