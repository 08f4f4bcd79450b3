/*
 * Callback given each intent found to carry push data, from onCreateActivity or onNewIntent.
 */
package com.lib.selnenia.push_notification;

import android.content.Intent;

public interface PushNotificationReceiver {
    public void onPushNotificationReceived(Intent data);
}
