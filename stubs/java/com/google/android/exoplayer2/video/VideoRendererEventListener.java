// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.video.VideoRendererEventListener).
package com.google.android.exoplayer2.video;

import android.view.Surface;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderCounters;

/**
 * Video renderer events; every method does nothing unless overridden.
 */
public interface VideoRendererEventListener {

    default void onVideoEnabled(DecoderCounters counters) {
    }

    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
    }

    default void onVideoInputFormatChanged(Format format) {
    }

    default void onDroppedFrames(int count, long elapsedMs) {
    }

    default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void onRenderedFirstFrame(Surface surface) {
    }

    default void onVideoDisabled(DecoderCounters counters) {
    }
}
