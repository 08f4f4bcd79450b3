package com.lib.selnenia.push_notification;

import android.content.Intent;

import com.lib.selnenia.push_notification.response.Data;

/**
 * (((1))) onCreateNotification
 *    The Method user to create change anything related to push Notification
 *    Method is called before create notification
 * @param intent  passed intent before added to the notification and sent to OS
 * @param data pushed that arrived from push server
 *
 *
 * (((2)))  buildPendingIntent Method that ues to build pending intent
 *      Method is called when open push notification
 *
 * @param intent intent before push sent to activity, holding RECEIVED_NOTIFICATION
 * @param data pushed that arrived from push server
 *
 *
 * (((3)))  enablePushHandlingOnLaunchActivity
 *     Enable Handling Push Notification in Launch Activity True Enable, False Disable
 *     this method use in case of Splash and launch activity handle push
 *
 * (((4)))  getLongitude
 *           to be used in zone request
 *
 *
 * (((5)))  getLatitude
 *           to be used in zone request
 *
 *
 * (((6)))  getApplicationVersion
 *           to be used in check version control API and Registration settings
 *
 *
 *
 * (((7)))  getVersionControlType   // in case using version control
 *
 *
 * (((8)))  enableFormURL   set to true in case enable Handling Form URL
 *
 *
 * (((9)))  enableZone    set to true in case enable zone request API
 *
 */
public interface IOC {
    /**
     * Called before the notification is built, so changes to intent are carried into it.
     */
    void onCreateNotification(Intent intent, Data data);

    /**
     * Called while the tap intent is built; intent already holds the data under
     * RECEIVED_NOTIFICATION.
     */
    void buildPendingIntent(Intent intent, Data data);

    boolean enablePushHandlingOnLaunchActivity();

    double getLongitude();

    double getLatitude();

    String getApplicationVersion();

    VersionControlType getVersionControlType();

    boolean enableFormURL();


    boolean enableZone();

    /**
     * Not described in the list above; its use cannot be seen here.
     */
    String getCountryCode();
}
