// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.LoopingMediaSource).
package com.google.android.exoplayer2.source;

/**
 * Plays another source over and over.
 */
public class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        // The child is only stored; nothing is played or looped.
        this.childSource = childSource;
    }
}
