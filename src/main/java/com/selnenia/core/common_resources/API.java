/*
 * Builds URL query strings from key/value pairs: f wraps a key and value in a Pair, and
 * getUriParam joins those pairs into one string.
 */
package com.selnenia.core.common_resources;

import android.util.Pair;

public class API {

    protected static Pair<String, String> f(String key, String value) {
        return new Pair<String, String>(key, value);
    }

    /**
     * Puts ? before the first pair and & before each later one, so (a,1),(b,2) gives ?a=1&b=2 and
     * no pairs give an empty string.
     */
    protected static String getUriParam(Pair<String, String>... pairs) {
        boolean f = true;
        StringBuilder uri = new StringBuilder();
        for (Pair<String, String> item : pairs) {
            if (f) {
                uri.append("?");
            } else {
                uri.append("&");
            }
            uri.append(item.first);
            uri.append("=");
            uri.append(item.second);
            f = false;
        }
        return uri.toString();
    }
}
