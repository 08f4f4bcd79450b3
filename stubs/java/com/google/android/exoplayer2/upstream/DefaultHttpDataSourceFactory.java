// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory).
package com.google.android.exoplayer2.upstream;

/**
 * Makes HTTP data sources sending the given user agent.
 */
public class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, false);
    }

    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
        // The listener, timeouts and redirect flag are ignored; only the user agent is kept.
        this.userAgent = userAgent;
    }
}
