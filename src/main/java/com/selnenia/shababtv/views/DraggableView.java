/*
 * Shows an HLS video in a small floating panel that the user can drag around its parent and close.
 * The constructor inflates the panel, wires the close button, starts playback through playInPIP,
 * places the panel at the top-left and installs a touch listener that moves it with the finger.
 * playInPIP builds a new ExoPlayer, attaches it to the given player view and prepares a looping
 * stream from the constructor's URI. The close button later releases that same player field and
 * removes the panel from the parent.
 */
package com.selnenia.shababtv.views;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.fragment.app.FragmentManager;

import com.selnenia.shababtv.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class DraggableView extends LinearLayout
{
    /**
     * Offsets from the finger's raw screen position to the view's position, taken on each press so
     * the view keeps the same grip point while dragging.
     */
    private float dX, dY;
    /**
     * Last handled touch action, checked on release to tell a plain tap from the end of a drag.
     */
    private int lastAction;
    private Activity attachedActivity;
    private float xLocation;
    private float yLocation;
    private VideoView videoView;
    private LayoutInflater mInflater;
    private ViewGroup parentView;
    private SimpleExoPlayer player;
    private SimpleExoPlayerView playerView;
    private FragmentManager fragmentManager;
    LoopingMediaSource loopingSource;
    Uri videoUrl;

    public DraggableView(Context context, final ViewGroup parentView, Uri videoUrl, SimpleExoPlayer player, SimpleExoPlayerView playerView)
    {
        super(context);
        // The context must be an Activity, or this cast fails.
        attachedActivity = (Activity) context;
        mInflater = attachedActivity.getLayoutInflater();
        this.parentView = parentView;
        this.player = player;
        this.playerView = playerView;

        this.fragmentManager = fragmentManager;
        this.videoUrl = videoUrl;



        // Inflating with a null root means the layout root's own layout parameters are not
        // applied; the result is then added as this view's child.
        View toAdd = mInflater.inflate(R.layout.activity_floating,null);
        toAdd.findViewById(R.id.btn_close).setOnClickListener(v -> {
            // playInPIP has already replaced the player field, so this releases the player built
            // there, not the constructor argument.
            this.player.release();
            parentView.removeView(this);
        });
        addView(toAdd);
        playInPIP();

        // Starts the panel at the parent's top-left corner before any drag.
        setY(0);
        setX(0);
        // Drag the view with the finger; a release right after a press counts as a click.
        setOnTouchListener((v, event) -> {
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:

                    // Example: a view at x=100 and a finger at raw x=150 give dX=-50; a move to
                    // raw x=200 then puts the view at x=150.
                    dX = getX() - event.getRawX();
                    dY = getY() - event.getRawY();
                    lastAction = MotionEvent.ACTION_DOWN;
                    break;

                case MotionEvent.ACTION_MOVE:

                    xLocation = event.getRawX() +dX;
                    yLocation = event.getRawY() +dY;

                    setY(yLocation);
                    setX(xLocation);

                    lastAction = MotionEvent.ACTION_MOVE;
                    break;

                case MotionEvent.ACTION_UP:
                    // A release that follows a move ends a drag and is not consumed; only a
                    // release straight after a press falls through to the click.
                    if (lastAction != MotionEvent.ACTION_DOWN)
                        return false;
                    break;

                // Other actions, such as cancel or extra pointers, are not consumed.
                default:
                    return false;
            }
            // Reached on a press, on each move and on a tap release; returning true keeps this
            // listener receiving the rest of the gesture.
            v.performClick();
            return true;
        });

    }

    /**
     * Builds an adaptive-bitrate player, binds it to the player view with controls shown, and
     * prepares an endlessly looping HLS source from videoUrl.
     */
    private void playInPIP()
    {
        // 1. Create a default TrackSelector
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);
        DefaultTrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

// 2. Create a default LoadControl
        DefaultLoadControl loadControl = new DefaultLoadControl();

// 3. Create the player
        player =
                ExoPlayerFactory.newSimpleInstance(attachedActivity, trackSelector, loadControl);

        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setPlayer(player);
// Measures bandwidth during playback. Can be null if not required.
        DefaultBandwidthMeter bandwidthMeter2 = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(attachedActivity,
                Util.getUserAgent(attachedActivity, "com.selnenia.shababtv"), bandwidthMeter2);

// This is the MediaSource representing the media to be played.
        HlsMediaSource videoSource = new HlsMediaSource(videoUrl,
                dataSourceFactory, 1, null, null);

// Prepare the player with the source.
        loopingSource = new LoopingMediaSource(videoSource);

        player.prepare(loopingSource);
    }
}
