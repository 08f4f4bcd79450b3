/*
 * Gives a per-app device identifier that is cached in a private SharedPreferences file.
 * getDeviceID reads the cached value first, and on a miss it fetches the system ANDROID_ID and
 * stores it, so later calls read the stored value instead.
 */
package com.lib.selnenia.push_notification.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import androidx.annotation.NonNull;

public class IMEIHelper {
    public static final String PREF_KEY_DEVICE_ID = "app_device_id";

    public static String getDeviceID(@NonNull Context context, @NonNull String prefFileName) {
        // @NonNull is not enforced at runtime, so both arguments are checked explicitly and fail
        // fast with a message.
        if (prefFileName == null) {
            throw new NullPointerException("Shared Preferences File Name Missing!");
        }
        if (context == null) {
            throw new NullPointerException("Context cannot be null!");
        }
        String uniqueID = getDeviceIDInPref(context, prefFileName);
        // Null means nothing has been stored under PREF_KEY_DEVICE_ID in this file yet.
        if (uniqueID == null) {
            uniqueID = getUniqueDeviceID(context);
            saveDeviceIDInPref(context, prefFileName, uniqueID);
        }
        return uniqueID;
    }

    public static String getUniqueDeviceID(@NonNull Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void saveDeviceIDInPref(@NonNull Context context, @NonNull String prefFileName,
                                          @NonNull String deviceID) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = preferences.edit();
        prefEditor.putString(PREF_KEY_DEVICE_ID, deviceID);
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so an
        // immediate getDeviceIDInPref already sees the value.
        prefEditor.apply();
    }

    public static String getDeviceIDInPref(@NonNull Context context, @NonNull String prefFileName) {
        SharedPreferences preferences = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
        // The null default is what getDeviceID uses to detect a cache miss.
        return preferences.getString(PREF_KEY_DEVICE_ID, null);
    }

}
