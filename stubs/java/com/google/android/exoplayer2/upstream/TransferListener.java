// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.TransferListener).
package com.google.android.exoplayer2.upstream;

/**
 * Hears data transfers of a data source.
 */
public interface TransferListener {
}
