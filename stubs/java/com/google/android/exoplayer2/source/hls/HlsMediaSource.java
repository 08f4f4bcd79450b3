// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.source.hls.HlsMediaSource): an HLS stream at a URI.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * An HTTP Live Streaming playlist.
 */
public class HlsMediaSource implements MediaSource {

    private final Uri uri;

    public HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory, int minLoadableRetryCount,
                          Handler eventHandler, MediaSourceEventListener eventListener) {
        // Only the URI is kept; no playlist is fetched, unlike ExoPlayer, which loads it through
        // the data source factory.
        this.uri = uri;
    }

    /**
     * Makes sources that all read through one data source factory.
     */
    public static class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri, dataSourceFactory, 3, null, null);
        }
    }
}
