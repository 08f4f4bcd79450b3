/*
 * Writes error messages to the Android log at error level.
 */
package com.lib.selnenia.b_catalogue_amuzica;

import android.util.Log;

/**
 * Log helper of the catalogue library: every entry goes under one tag.
 */
public class MyLogs {
    private static final String TAG = "b_catalogue_amuzica";

    public static void error(String msg) {
        // Appending an empty string turns a null msg into the text "null" instead of passing null
        // on.
        Log.e(TAG, msg + "");
    }
}
