// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.util.Util): the user agent helper the app calls.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * "applicationName/versionName (Android release)".
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // ExoPlayer also writes "Linux;" before Android and appends ExoPlayerLib with its version.
        return applicationName + "/" + versionName + " (Android " + Build.VERSION.RELEASE + ")";
    }
}
