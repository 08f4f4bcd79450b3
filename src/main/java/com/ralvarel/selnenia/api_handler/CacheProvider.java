/*
 * Creates a 10 MB OkHttp disk cache in an "http-cache" folder under the app cache directory; if
 * construction throws, the message is logged and null returned.
 */
package com.ralvarel.selnenia.api_handler;

import android.app.Application;
import android.util.Log;

import java.io.File;

import okhttp3.Cache;

public class CacheProvider {



    public static Cache provideCache(Application application) {
        Cache cache = null;
        try {
            cache = new Cache(
                    new File(application.getCacheDir(), "http-cache"),
                    10 * 1024 * 1024); // 10 MB
        } catch (Exception e) {
            Log.d("cache exception", e.getMessage());
        }
        return cache;
    }
}
