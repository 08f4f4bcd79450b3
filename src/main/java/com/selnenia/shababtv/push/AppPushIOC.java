/*
 * Implements the push library's IOC callbacks. buildPendingIntent points the tap Intent at
 * MainActivity and reuses an existing task. onCreateNotification posts the notification and wraps
 * its Intent as it is. The configuration questions get fixed values or device data. Only the
 * application context is kept, so the object can outlive any activity.
 */
package com.selnenia.shababtv.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.lib.selnenia.push_notification.IOC;
import com.lib.selnenia.push_notification.VersionControlType;
import com.lib.selnenia.push_notification.response.Data;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;

import java.util.Locale;

/**
 * The app's side of the push library: posts the notification of a received push, points its tap
 * at the main screen, and gives the app's version for the version check.
 */
public class AppPushIOC implements IOC {

    /**
     * One channel ID for every push notification; from Android O on, a notification must name a
     * channel that has been created.
     */
    private static final String CHANNEL_ID = "push";

    private final Context context;

    public AppPushIOC(Context context) {
        // Keeps the application context, not the caller's, so holding it does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreateNotification(Intent intent, Data data) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Re-creating an existing channel keeps the user's settings for it, so doing this on
            // every push only updates its name.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // One notification per push: a push without an id (an old push) gets the time as its id.
        int id = data.getPushID() != null ? data.getPushID().hashCode() : (int) System.currentTimeMillis();
        // The id is also the request code, so pushes with different ids get separate
        // PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of a matching one, and
        // FLAG_IMMUTABLE is required from Android 12 on.
        PendingIntent tap = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(data.getNotification().getTitle())
                .setContentText(data.getNotification().getBody())
                .setAutoCancel(data.isCloseOnClick())
                .setContentIntent(tap);
        // A later push with the same id replaces the earlier notification instead of adding a new
        // one.
        manager.notify(id, builder.build());
    }

    @Override
    public void buildPendingIntent(Intent intent, Data data) {
        intent.setClass(context, MainActivity.class);
        // NEW_TASK allows starting from a non-activity context. CLEAR_TOP with SINGLE_TOP brings
        // an existing MainActivity forward and delivers the Intent to it instead of creating
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    /**
     * The splash hands a tapped push on to the main screen, which reports the click.
     */
    @Override
    public boolean enablePushHandlingOnLaunchActivity() {
        return false;
    }

    @Override
    public double getLongitude() {
        // No location is sent; both coordinates are fixed at 0.
        return 0;
    }

    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public String getApplicationVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields an empty version string.
            return "";
        }
    }

    /**
     * Every screen checks until an answer is accepted (access allowed, or a dialog's button
     * pressed): the splash goes on to the main screen whatever the answer, so a lock or a forced
     * update shows again there.
     */
    @Override
    public VersionControlType getVersionControlType() {
        return VersionControlType.ALL_ACTIVITIES;
    }

    @Override
    public boolean enableFormURL() {
        return false;
    }

    @Override
    public boolean enableZone() {
        return true;
    }

    @Override
    public String getCountryCode() {
        // The country comes from the device locale, for example "US" for en_US; it can be empty
        // when the locale has no region.
        return Locale.getDefault().getCountry();
    }
}
