/*
 * Stores cached HTTP responses keyed by URL, so a new entry for the same URL replaces the old one.
 * add and remove report the change through the base class's notifyOnChange; setHmCache swaps the
 * whole map without doing so.
 */
package com.selnenia.shababtv.http_cache;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;

import java.util.HashMap;

public class Cache extends SharedPreferrencesObject {

    private HashMap<String, CacheModel> hmCache = new HashMap<>();

    public void add(CacheModel model) {
        hmCache.put(model.getUrl(), model);
        notifyOnChange();
    }

    public void remove(CacheModel model) {
        hmCache.remove(model.getUrl());
        notifyOnChange();
    }

    public CacheModel getCache(String url) {
        return hmCache.get(url);
    }

    public void setHmCache(HashMap<String, CacheModel> hmCache) {
        this.hmCache = hmCache;
    }

    public HashMap<String, CacheModel> getHmCache() {
        return hmCache;
    }

}
