// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.DefaultRenderersFactory).
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Makes the player's renderers; the stand-in player renders nothing.
 */
public class DefaultRenderersFactory {

    /**
     * The context is ignored; ExoPlayer keeps it for renderers.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
