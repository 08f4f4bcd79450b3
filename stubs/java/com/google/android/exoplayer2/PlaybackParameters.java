// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.PlaybackParameters): a type in Player.EventListener.
package com.google.android.exoplayer2;

/**
 * Playback speed and pitch.
 */
public class PlaybackParameters {
}
