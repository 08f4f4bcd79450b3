// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.decoder.DecoderCounters): a type in VideoRendererEventListener.
package com.google.android.exoplayer2.decoder;

/**
 * Decoder statistics.
 */
public class DecoderCounters {
}
