// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.ui.SimpleExoPlayerView): the view the app attaches
// players to. It draws no video: it shows the shutter colour and, when set, the default artwork.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.exoplayer2.Player;

/**
 * Player view with the controller settings the app makes.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private final ImageView artworkView;
    private Player player;
    private boolean useController = true;
    private int controllerShowTimeoutMs = 5000;
    private boolean controllerHideOnTouch = true;

    public SimpleExoPlayerView(Context context) {
        this(context, null);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        artworkView = new ImageView(context);
        artworkView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        artworkView.setVisibility(GONE);
        addView(artworkView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        // The player is only stored; ExoPlayer's view also binds the player's video output and
        // controller to it.
        this.player = player;
    }

    /**
     * This and the next two controller settings are stored but have no effect, since no controller
     * is shown.
     */
    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setShutterBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setDefaultArtwork(Bitmap defaultArtwork) {
        artworkView.setImageBitmap(defaultArtwork);
        artworkView.setVisibility(defaultArtwork == null ? GONE : VISIBLE);
    }
}
