/*
 * Exercises the push library end to end under Robolectric. The tests build PushControllerFcm as a
 * service and call its FCM callbacks directly, then inspect several places: what reached the test
 * backend (device registrations, push statuses, request counts), the shadow NotificationManager
 * and the push shared preferences. Tray taps are replayed in two ways, by sending a notification's
 * PendingIntent or by launching SplashActivity with the extras a tapped notification carries.
 * Version-check state is static in the push library and is reset or read by reflection through
 * versionCheckField.
 */
package com.selnenia.shababtv.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lib.selnenia.push_notification.PushControllerFcm;
import com.lib.selnenia.push_notification.PushNotificationController;
import com.selnenia.shababtv.AppTestBase;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.SplashActivity;
import com.selnenia.shababtv.modules.home.HomeFragment;
import com.selnenia.shababtv.modules.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Push jobs from the app's start: FCM (the host) hands tokens and messages to the app's
 * PushControllerFcm; the push library talks to the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTestBase {

    /**
     * Application context shared by the helpers for resources, preferences, the package manager
     * and the notification manager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void newTokenFromFcmRegistersTheDeviceAndRegistersAgainOnTheNext() throws Exception {
        // The app is started before the token arrives, so the push library is set up when
        // registration runs.
        startApp();
        PushControllerFcm fcm = Robolectric.setupService(PushControllerFcm.class);
        fcm.onNewToken("token-1");
        // registration returns null until the backend has a row for the token, so waitFor polls
        // until it is stored.
        JsonObject reg = waitFor(() -> registration("token-1"));
        assertEquals(app.getString(R.string.push_app_id), reg.get("AppGuid").getAsString());
        String guid = reg.get("RegistrationGuid").getAsString();
        // The registration GUID the backend returned is saved under RegistrationID in the push
        // preferences.
        waitFor(() -> guid.equals(pushPrefs().getString("RegistrationID", null)));
        assertTrue(pushPrefs().getString("RegistrationSettings", "").contains("Breaking news"));

        // A second token for the same device must update the existing registration.
        fcm.onNewToken("token-2");
        waitFor(() -> registration("token-2"));
        // Still one registration, with the first GUID, proves the new token replaced the old one
        // rather than adding a device.
        assertEquals(1, backend.pushRegistrations().size());
        assertEquals(guid, registration("token-2").get("RegistrationGuid").getAsString());
    }

    @Test
    public void receivedPushIsNotifiedWithItsTitleAndBodyAndReportedReceived() throws Exception {
        receive(push("1", "p-1", "true"));
        Notification n = lastNotification();
        assertEquals("New album", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Listen now", n.extras.getString(Notification.EXTRA_TEXT));
        // The status row for p-1 with status ID 3 carries the RefId from the message bundle.
        JsonObject status = waitFor(() -> status("p-1", 3));
        assertEquals("r-1", status.get("RefId").getAsString());
    }

    @Test
    public void oldAndVersion2PushesTakeTheFcmNotificationAndReportOnlyWithStatistics() throws Exception {
        // A message without PushVersion, holding only the FCM notification keys.
        Bundle old = new Bundle();
        old.putString("gcm.n.e", "1");
        old.putString("gcm.n.title", "Old title");
        old.putString("gcm.n.body", "Old body");
        receive(old);
        assertEquals("Old title", lastNotification().extras.getString(Notification.EXTRA_TITLE));

        // The version "2.1" message has statistics off; putAll copies the FCM notification keys
        // and its own title then overrides the old one.
        Bundle v2 = push("2.1", "p-2", "false");
        v2.putAll(old);
        v2.putString("gcm.n.title", "V2 title");
        receive(v2);
        // the manager keeps notifications by id, not in the order they came
        assertTrue(notifications().stream().anyMatch(n -> "V2 title".equals(n.extras.getString(Notification.EXTRA_TITLE))));

        int posted = notifications().size();
        receive(push("3", "p-3", "true"));
        // A message with version "3" posts no notification, so the count stays the same.
        assertEquals(posted, notifications().size());
        receive(push("1", "p-4", "true"));
        waitFor(() -> status("p-4", 3));
        // Of all messages received in this test, exactly one status row exists, the one for p-4.
        assertEquals(1, backend.pushStatuses().size());
    }

    @Test
    public void tappingTheNotificationInTheAppOpensHomeAndReportsTheClick() throws Exception {
        MainActivity main = startApp();
        // Moving to settings first makes the switch back to home observable after the tap.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.nav_settings));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
        receive(push("1", "p-5", "true"));
        // Sends the notification's PendingIntent, as a tap in the tray would.
        lastNotification().contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // Robolectric does not route the started intent to the running activity, so it is
        // delivered to it as a new intent.
        new Instrumentation().callActivityOnNewIntent(main, tap);
        waitFor(() -> status("p-5", 4));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }

    @Test
    public void trayTapOnTheLauncherGoesOnToTheMainScreenWhichReportsTheClick() throws Exception {
        // The launcher intent with string extras stands for the intent a tap on a tray
        // notification opens.
        Intent tray = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        tray.putExtra("notification", "{\"title\":\"New album\",\"body\":\"Listen now\"}");
        tray.putExtra("PushID", "p-6");
        tray.putExtra("IsBroadcast", "1");
        tray.putExtra("EnableStatistics", "true");
        // setup runs the splash through create, start and resume; it finishes at once and forwards
        // to MainActivity.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tray).setup();
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash passes the notification on as a serializable extra and reports no click
        // itself.
        assertNotNull(next.getSerializableExtra(PushNotificationController.RECEIVED_NOTIFICATION));
        assertNull(status("p-6", 4));

        Robolectric.buildActivity(MainActivity.class, next).setup();
        JsonObject clicked = waitFor(() -> status("p-6", 4));
        // The IsBroadcast extra "1" reaches the backend as the number 1.
        assertEquals(1, clicked.get("IsBroadcast").getAsInt());
    }

    @Test
    public void trayTapOfADataPushWithoutItsBroadcastFlagStillGoesOnToTheMainScreen() throws Exception {
        Intent tray = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A data payload with no IsBroadcast extra must still lead on to the main screen.
        tray.putExtra(PushNotificationController.KEY_DATA_PAYLOAD, "{}");
        tray.putExtra("PushID", "p-7");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, tray).setup();
        assertTrue(splash.get().isFinishing());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void versionCheckOnTheSplashShowsTheDialogMatchingTheAnswer() throws Exception {
        // an earlier test's start (as the manifest's version, 1.2.3) may have settled the check for the process
        versionCheckField("lastVersionControlStatus").set(null, null);
        // Each call sets the installed version name, so the four calls cover an answer that denies
        // access, a forced update, an optional update and none.
        AlertDialog deny = splashDialog("0.9.0");
        assertTrue(shadowOf(deny).getMessage().toString().contains("may no longer be used"));
        assertEquals(app.getString(R.string.version_control_ok), deny.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // the splash goes on to the main screen, which the lock (or the forced update) covers again
        assertTrue(shadowOf(mainDialog()).getMessage().toString().contains("may no longer be used"));
        AlertDialog force = splashDialog("0.9.5");
        assertTrue(shadowOf(force).getMessage().toString().contains("too old"));
        // The forced update cannot be dismissed, on the splash and again on the main screen.
        assertFalse(shadowOf(force).isCancelable());
        AlertDialog forceOnMain = mainDialog();
        assertTrue(shadowOf(forceOnMain).getMessage().toString().contains("too old") && !shadowOf(forceOnMain).isCancelable());
        AlertDialog optional = splashDialog("1.1.0");
        assertTrue(shadowOf(optional).getMessage().toString().contains("1.2.3 is available"));
        assertEquals(app.getString(R.string.version_control_update), optional.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // Up to date: access is allowed with no dialog (and the check is settled for the process).
        assertNull(splashDialog("1.2.3"));
    }

    //region helpers
    private static Bundle push(String version, String pushID, String statistics) {
        // All values are strings, as in FCM data messages; IsBroadcast, CloseOnClick and RefId are
        // the same for every message.
        Bundle b = new Bundle();
        b.putString("PushVersion", version);
        b.putString("notification", "{\"title\":\"New album\",\"body\":\"Listen now\"}");
        b.putString("PushID", pushID);
        b.putString("IsBroadcast", "0");
        b.putString("CloseOnClick", "true");
        b.putString("EnableStatistics", statistics);
        b.putString("RefId", "r-1");
        return b;
    }

    private void receive(Bundle message) throws Exception {
        // A new service instance handles each message.
        Robolectric.setupService(PushControllerFcm.class).onMessageReceived(new RemoteMessage(message));
    }

    private List<Notification> notifications() {
        // Every notification the shadow manager holds, in its own order, not necessarily arrival
        // order.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification lastNotification() {
        List<Notification> all = notifications();
        assertFalse(all.isEmpty());
        // Fails the test when nothing was posted; otherwise returns the last entry of the
        // manager's list.
        return all.get(all.size() - 1);
    }

    private android.content.SharedPreferences pushPrefs() {
        // The push library's preference file; mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences("com.selnenia.fcm", 0);
    }

    private JsonObject registration(String token) {
        for (JsonElement e : backend.pushRegistrations())
            if (token.equals(e.getAsJsonObject().get("DeviceToken").getAsString())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject status(String pushID, int statusID) {
        JsonArray all = backend.pushStatuses();
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            // A row matches only when both the push ID and the status ID agree.
            if (pushID.equals(s.get("PushID").getAsString()) && s.get("PushStatusID").getAsInt() == statusID) return s;
        }
        return null;
    }

    /** Starts the splash as this app version; the dialog the version answer shows, or null. */
    private AlertDialog splashDialog(String version) throws Exception {
        // Changes the version name the package manager reports for this app, which the version
        // check sends.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        long checks = requestsTo("/Push/CheckVersion");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits for a new CheckVersion request, so an answer from an earlier splash is not
        // mistaken for this one.
        waitFor(() -> requestsTo("/Push/CheckVersion") > checks);
        // Ends when a dialog shows or the library is no longer checking, which covers the
        // up-to-date case with no dialog.
        waitFor(() -> versionDialog(splash) != null || !checkingVersion());
        return versionDialog(splash);
    }

    /** The push library still waits for a version answer. */
    private static boolean checkingVersion() throws Exception {
        // Static field, so the reflective read passes null as the instance.
        return versionCheckField("isCheckingVersionControlInProgress").getBoolean(null);
    }

    /** Starts the app (as the version set last); the version dialog shown on its main screen. */
    private static AlertDialog mainDialog() throws Exception {
        MainActivity main = startApp();
        // waitFor keeps polling until the new main screen shows its version dialog.
        return waitFor(() -> versionDialog(main));
    }

    /** The version dialog showing on this screen (not a loading dialog), or null. */
    private static AlertDialog versionDialog(Activity screen) {
        // ProgressDialog extends AlertDialog and is excluded; matching the dialog's base context
        // to the screen ignores dialogs left from earlier activities.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                && d.isShowing() && ((ContextWrapper) d.getContext()).getBaseContext() == screen).map(d -> (AlertDialog) d).findFirst().orElse(null);
    }
    //endregion
}
