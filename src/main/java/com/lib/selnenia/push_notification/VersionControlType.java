/*
 * Where version control runs: only the launcher activity, or every resumed activity.
 */
package com.lib.selnenia.push_notification;

public enum VersionControlType {
    SPLASH_ONLY, ALL_ACTIVITIES
}
