/*
 * Push-tap handler. It acts only when the current activity is a MainActivity whose container
 * already holds a fragment, and then restarts the initial fragment.
 */
package com.selnenia.shababtv.push;

import android.content.Intent;

import com.lib.selnenia.push_notification.PushNotificationReceiver;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;

/**
 * Brings the running main screen back to its home screen when a tapped push reaches it; a main
 * screen that is only being created opens home by itself.
 */
public class AppPushNotificationReceiver implements PushNotificationReceiver {

    @Override
    public void onPushNotificationReceived(Intent data) {
        BaseActivity activity = BaseActivity.getCurrentActivity();
        // A null current activity fails instanceof, so no separate null check is needed. An empty
        // container means MainActivity is still setting itself up.
        if (activity instanceof MainActivity && activity.getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            ((MainActivity) activity).startInitialFragment();
        }
    }
}
