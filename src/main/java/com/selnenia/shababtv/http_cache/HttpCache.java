/*
 * Serves HTTP responses from a stored cache. Before a request, onPreExecuting returns the stored
 * body if it is still fresh, or null otherwise. After a request, onPostExecuting stores the body
 * with the current time. Every response is stored, but only URLs that ApiToCache gives a duration
 * can count as fresh, and only for that long after storing.
 */
package com.selnenia.shababtv.http_cache;

import com.app.repository.network.HttpListener;
import com.selnenia.core.common_resources.BaseApplication;

public class HttpCache implements HttpListener {
    private static HttpCache instance;

    public static HttpCache getInstance() {
        if (instance == null) {
            instance = new HttpCache();
        }
        return instance;
    }

    private HttpCache(){
        // Field initializers run before the constructor body, so cache already exists here even
        // though it is declared below.
        cache.load(BaseApplication.getInstance());
    }
    private Cache cache = new Cache();

    @Override
    public synchronized String onPreExecuting(String url) {
        if (isCacheValid(cache.getCache(url))) {
            return cache.getCache(url).getRawResponse();
        }
        return null;
    }

    private synchronized boolean isCacheValid(CacheModel cacheModel) {
        if (cacheModel == null) {
            return false;
        }
        if (ApiToCache.getUrl(cacheModel.getUrl()) == null) {
            return false;
        }

        long now = System.currentTimeMillis();
        long timeStampOfRequest = cacheModel.getRequestDateInMilliseconds();
        long cacheDuration = ApiToCache.getUrl(cacheModel.getUrl());
        long cacheReleaseDate = timeStampOfRequest + cacheDuration;
        // For example, a body stored at 1,000,000 ms with a one-minute duration stays valid while
        // now is below 1,060,000.
        if (now < cacheReleaseDate) {
            //still valid to return from cache
            return true;
        } else {
            return false;//not valid release date already expired.
        }
    }


    @Override
    public synchronized String onPostExecuting(String url, String result) {
        //cache the response locally
        cache.add(new CacheModel(url, result, System.currentTimeMillis()));
        return null;
    }
}
