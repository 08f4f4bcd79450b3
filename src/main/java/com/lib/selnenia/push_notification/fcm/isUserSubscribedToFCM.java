package com.lib.selnenia.push_notification.fcm;

/**
 * Receives whether a non-empty FCM token was available.
 */
public interface isUserSubscribedToFCM {

    /**
     * Callback
     * @param isSubscribed false if no FCM token could be obtained
     */
    void isUserSubscribedToFCM(boolean isSubscribed);
}
