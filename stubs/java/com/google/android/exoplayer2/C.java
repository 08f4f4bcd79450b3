// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.C): the constant the app reads.
package com.google.android.exoplayer2;

/**
 * Shared constants.
 */
public final class C {
    /**
     * A time that is not set.
     */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
