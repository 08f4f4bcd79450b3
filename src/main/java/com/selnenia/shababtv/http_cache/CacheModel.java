/*
 * Record of one stored HTTP response: the URL, the raw body text and the receive time. The
 * constructor sets them once and there are no setters, so an entry never changes after it is
 * created.
 */
package com.selnenia.shababtv.http_cache;

import java.io.Serializable;

/**
 * One stored response: the request URL, the raw response text and when it was received.
 */
public class CacheModel implements Serializable {

    private String url;
    private String rawResponse;
    /**
     * A value in milliseconds, given by the caller; this class never reads the clock itself.
     */
    private long requestDateInMilliseconds;

    public CacheModel(String url, String rawResponse, long requestDateInMilliseconds) {
        this.url = url;
        this.rawResponse = rawResponse;
        this.requestDateInMilliseconds = requestDateInMilliseconds;
    }

    public String getUrl() {
        return url;
    }

    public String getRawResponse() {
        return rawResponse;
    }

    public long getRequestDateInMilliseconds() {
        return requestDateInMilliseconds;
    }
}
