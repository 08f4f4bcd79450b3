// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.DefaultLoadControl).
package com.google.android.exoplayer2;

/**
 * The default buffering policy.
 */
public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
