package com.lib.selnenia.push_notification;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.selnenia.core.common_resources.BaseActivity;
import com.lib.selnenia.push_notification.api.listener.CheckVersionListener;
import com.lib.selnenia.push_notification.api.listener.OnActionTaken;

/**
 * Default Handling Or Result of Version Control API
 *
 * NOTE:
 * Dialogs shows on current activity
 * BaseActivity.getCurrentActivity() should be not null [RECOMENDED: any BaseActivity between any screen to handle all cases ]
 *
 */

public class DefaultCheckVersionListener implements CheckVersionListener {

    /**
     * May be null; proceedToApp() then does nothing.
     */
    private ProceedToApp proceedToApp;

    public DefaultCheckVersionListener(ProceedToApp proceedToApp) {
        this.proceedToApp = proceedToApp;
    }

    /**
     * In case access allowed
     *
     * @param message        message from the version control response
     * @param onActionTaken    for callback after any action taken
     *                            onActionTaken.onActionTaken()
     */
    @Override
    public void allowAccess(String message, OnActionTaken onActionTaken) {
        // The callback runs before the app continues.
        onActionTaken.onActionTaken();
        proceedToApp();
    }

    /**
     * In case force update required
     *
     * @param message        update message shown in update dialog
     * @param onActionTaken    for callback after any action taken
     *                            onActionTaken.onActionTaken()
     */
    @Override
    public void forceUpdate(String message, OnActionTaken onActionTaken) {
        showUpdateDialog(message, true, onActionTaken);
    }

    /**
     * In case optional update required
     *
     * @param message        update message shown in update dialog
     * @param onActionTaken    for callback after any action taken
     *                            onActionTaken.onActionTaken()
     */
    @Override
    public void optionalUpdate(String message, OnActionTaken onActionTaken) {
        showUpdateDialog(message, false, onActionTaken);
    }

    /**
     * In case access denied and app Should be Locked
     *
     * @param message        message shown in lock dialog
     * @param onActionTaken    for callback after any action taken
     *                            onActionTaken.onActionTaken()
     */
    @Override
    public void denyAccess(String message, OnActionTaken onActionTaken) {
        // With no current activity no dialog appears and onActionTaken is never called.
        BaseActivity currentActivity = BaseActivity.getCurrentActivity();
        if (currentActivity == null)
            return;
        showLockDialog(message, currentActivity, onActionTaken);
    }

    /**
     * in case something wrong connection time out or wrong response
     * @param message        failure message
     */
    @Override
    public void failure(String message) {
        VersionControlType versionControlType
                = PushNotificationController
                .getInstance()
                .getVersionControlType();

        // A failure lets the app continue only in SPLASH_ONLY mode; in other modes the user stays
        // where they are.
        if (versionControlType != VersionControlType.SPLASH_ONLY)
            return;
        proceedToApp();
    }

    /**
     * Show Update Dialog
     *
     */
    private void showUpdateDialog(String message, boolean isForced, OnActionTaken onActionTaken) {
        // No current activity means no dialog and no callback.
        BaseActivity activity = BaseActivity.getCurrentActivity();
        if (activity == null)
            return;

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getString(R.string.version_control_warning));
        alertDialog.setMessage(message);
        // Not cancelable, so the user has to choose one of the two buttons.
        alertDialog.setCancelable(false);

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.version_control_update), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onActionTaken.onActionTaken();
                goToPlayStore(activity);
                // A forced update kills the process after the store has been opened.
                if (isForced)
                    System.exit(0);
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.version_control_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onActionTaken.onActionTaken();
                // Cancelling a forced update ends the process; cancelling an optional one lets the
                // app continue.
                if (isForced)
                    System.exit(0);
                else
                    proceedToApp();

            }
        });

        alertDialog.show();
    }


    private void proceedToApp() {
        if (proceedToApp != null)
            proceedToApp.proceedToApp();
    }

    private void goToPlayStore(BaseActivity activity) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        // Opens this app's store page, built from the package name of the application context.
        marketIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + PushNotificationController.getInstance().getApplicationContext().getPackageName()));
        activity.startActivity(marketIntent);
        // The current activity finishes after the store intent is started.
        activity.finish();
    }

    /**
     * Show Locked dialog
     *   @param message        message shown in lock dialog
     *   @param onActionTaken    for callback after any action taken
     *                            onActionTaken.onActionTaken()
     */
    private void showLockDialog(String message, BaseActivity baseActivity, OnActionTaken onActionTaken) {
        AlertDialog alertDialog = new AlertDialog.Builder(baseActivity).create();
        alertDialog.setTitle(baseActivity.getString(R.string.version_control_warning));
        alertDialog.setMessage(message);
        alertDialog.setCancelable(false);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, baseActivity.getString(R.string.version_control_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                onActionTaken.onActionTaken();
                // The lock dialog's only way out is ending the process.
                System.exit(0);
            }
        });
        alertDialog.show();
    }
}
