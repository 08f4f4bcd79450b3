// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection.TrackSelectionArray): a type in Player.EventListener.
package com.google.android.exoplayer2.trackselection;

/**
 * The selections of a player's renderers.
 */
public class TrackSelectionArray {
}
