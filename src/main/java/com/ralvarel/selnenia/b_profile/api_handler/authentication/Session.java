/*
 * Holds the login session's access and refresh tokens plus two millisecond timestamps, kept
 * through the SharedPreferrencesObject base class. Every change, through a setter or through
 * update, ends in notifyOnChange, which runs the base implementation and then the optional
 * OnSessionChanged listener.
 */
package com.ralvarel.selnenia.b_profile.api_handler.authentication;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Session extends SharedPreferrencesObject {
    private String accessToken;
    private String refreshToken;
    private long expiry;
    private long creationDate;

    /**
     * transient keeps the listener out of Java serialization; SessionManager.init attaches it
     * after the session is loaded.
     */
    private transient OnSessionChanged onSessionChangedListener;

    /**
     * Each setter notifies separately, so chaining all four setters fires the listener four times.
     */
    public Session setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        notifyOnChange();
        return this;
    }

    public Session setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
        notifyOnChange();
        return this;
    }

    public Session setExpiry(long expiry) {
        this.expiry = expiry;
        notifyOnChange();
        return this;
    }

    public Session setCreationDate(long creationDate) {
        this.creationDate = creationDate;
        notifyOnChange();
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiry() {
        return expiry;
    }

    public long getCreationDate() {
        return creationDate;
    }

    @Override
    public void notifyOnChange() {
        super.notifyOnChange();
        // The listener is optional; when it is null only the base notification runs.
        if (onSessionChangedListener != null) {
            onSessionChangedListener.onSessionChanged();
        }
    }

    public Session setOnSessionChangedListener(OnSessionChanged onSessionChangedListener) {
        this.onSessionChangedListener = onSessionChangedListener;
        return this;
    }

    /**
     * Assigns all four fields directly instead of through the setters, so the listener fires once
     * rather than four times.
     */
    public void update(String accessToken, String refreshToken, String creationDate, String expiry) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.creationDate = convertDateToMilliSeconds(creationDate);
        this.expiry = convertDateToMilliSeconds(expiry);
        notifyOnChange();
    }

    /**
     * Replaces every T with a space and drops every Z so the text fits the pattern with
     * milliseconds. Text without the .SSS part, or otherwise unparseable, yields 0 after printing
     * the stack trace. A null string throws NullPointerException, which is not caught here.
     */
    private static long convertDateToMilliSeconds(String dateString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        long millis;
        try {
            millis = sdf.parse(dateString.replace("T", " ").replace("Z", "")).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            millis = 0;
        }
        return millis;
    }
}
