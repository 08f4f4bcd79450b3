// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection.TrackSelector).
package com.google.android.exoplayer2.trackselection;

/**
 * Picks the tracks a player renders.
 */
public abstract class TrackSelector {
}
