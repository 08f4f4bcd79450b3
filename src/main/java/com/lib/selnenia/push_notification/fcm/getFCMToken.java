package com.lib.selnenia.push_notification.fcm;

/**
 * Receives the device token, or null when it could not be obtained.
 */
public interface getFCMToken {

    /**
     * Callback
     * @param FCMToken onSuccess --> current FCMToken | onFail --> null
     */
    void FCMToken(String FCMToken);

}
