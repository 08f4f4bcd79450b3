// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection).
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * A selection that adapts to the measured bandwidth.
 */
public class AdaptiveTrackSelection implements TrackSelection {

    /**
     * Makes adaptive selections, optionally guided by a bandwidth meter.
     */
    public static class Factory implements TrackSelection.Factory {

        public Factory() {
        }

        /**
         * The meter is ignored; ExoPlayer's selections adapt to its estimate.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
