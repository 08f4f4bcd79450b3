// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DataSource).
package com.google.android.exoplayer2.upstream;

/**
 * Reads media data.
 */
public interface DataSource {

    /**
     * Makes data sources.
     */
    interface Factory {
    }
}
