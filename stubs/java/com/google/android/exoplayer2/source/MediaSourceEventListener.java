// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.MediaSourceEventListener): the type of the
// event listener argument of the media source constructors (the app passes null).
package com.google.android.exoplayer2.source;

/**
 * Loading events of a media source.
 */
public interface MediaSourceEventListener {
}
