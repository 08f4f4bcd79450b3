/*
 * Holds a push's title, body, image and badge count. They are set through one of two constructors
 * and read back only through getters.
 */
package com.lib.selnenia.push_notification.response;

import java.io.Serializable;

/**
 * The visible part of a received push, carried inside Data (an Intent extra, hence Serializable).
 * The app reads it when it builds the notification (IOC.onCreateNotification).
 */
public class Notification implements Serializable {

    private String title;
    private String body;
    private String image;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int badge;

    public Notification(String title, String body, String image) {
        this.title = title;
        this.body = body;
        this.image = image;
    }

    public Notification(String title, String body, String image, int badge) {
        // Delegates the shared fields so both constructors fill them the same way.
        this(title, body, image);
        this.badge = badge;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getImage() {
        return image;
    }

    public int getBadge() {
        return badge;
    }
}
