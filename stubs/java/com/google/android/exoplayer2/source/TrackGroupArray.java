// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.TrackGroupArray): a type in Player.EventListener.
package com.google.android.exoplayer2.source;

/**
 * The track groups of a source.
 */
public class TrackGroupArray {
}
