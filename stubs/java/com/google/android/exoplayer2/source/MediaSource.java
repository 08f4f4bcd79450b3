// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.MediaSource).
package com.google.android.exoplayer2.source;

/**
 * Media a player is prepared with.
 */
public interface MediaSource {
}
