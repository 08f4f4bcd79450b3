package com.lib.selnenia.push_notification;

/**
 *  In case:     enablePushHandlingOnLaunchActivity= true
 *                      this listener called to start app in flow according to the remote version control
 */

public interface ProceedToApp {
    /**
     * Called when the version-control flow lets the user continue into the app.
     */
    void proceedToApp();
}
