// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ExoPlaybackException).
package com.google.android.exoplayer2;

/**
 * A playback failure, reported to Player.EventListener.onPlayerError.
 */
public class ExoPlaybackException extends Exception {
}
