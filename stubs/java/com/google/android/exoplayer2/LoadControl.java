// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.LoadControl): a type handed to the player factory.
package com.google.android.exoplayer2;

/**
 * Decides how much media the player buffers; the stand-in player buffers nothing.
 */
public interface LoadControl {
}
