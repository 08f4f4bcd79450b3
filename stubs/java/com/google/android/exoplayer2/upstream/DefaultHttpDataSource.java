// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DefaultHttpDataSource): the timeouts the app reads.
package com.google.android.exoplayer2.upstream;

/**
 * Reads media over HTTP.
 */
public class DefaultHttpDataSource {

    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8 * 1000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8 * 1000;

    private DefaultHttpDataSource() {
    }
}
