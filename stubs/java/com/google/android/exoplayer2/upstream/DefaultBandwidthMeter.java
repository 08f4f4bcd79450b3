// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DefaultBandwidthMeter).
package com.google.android.exoplayer2.upstream;

/**
 * Measures bandwidth from the transfers it hears.
 */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {

    /**
     * Measures nothing; no transfers happen here.
     */
    public DefaultBandwidthMeter() {
    }
}
