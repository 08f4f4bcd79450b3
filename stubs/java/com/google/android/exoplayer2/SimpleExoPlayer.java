// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.SimpleExoPlayer): a player that decodes and renders
// nothing but keeps a real player's state (source, play-when-ready, playback state, window and position, listeners).
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Prepared with a source it is READY at once; while READY with playWhenReady its position runs
 * with the clock. Listeners hear every change of playWhenReady or playback state.
 */
public class SimpleExoPlayer implements Player {

    private final CopyOnWriteArrayList<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private VideoRendererEventListener videoDebugListener;
    private MediaSource mediaSource;

    private boolean playWhenReady = false;
    private int playbackState = STATE_IDLE;
    private int currentWindowIndex = 0;
    /**
     * Position at positionClockMs; it runs on from there while playing.
     */
    private long positionMs = 0;
    private long positionClockMs = SystemClock.elapsedRealtime();

    SimpleExoPlayer() {
    }

    //region Listeners
    public void addListener(Player.EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        // This listener is stored but never called, since nothing is decoded; ExoPlayer reports
        // its video renderer's events to it.
        this.videoDebugListener = listener;
    }
    //endregion

    //region Source
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored here; in ExoPlayer it also clears the tracks and manifest of the old
     * source.
     */
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        freezePosition();
        this.mediaSource = mediaSource;
        if (resetPosition) {
            currentWindowIndex = 0;
            positionMs = 0;
        }
        // The state becomes READY at once, and listeners hear it before this call returns;
        // ExoPlayer first passes through BUFFERING and reports changes later on the application
        // thread.
        setPlaybackState(STATE_READY);
    }

    public void stop() {
        freezePosition();
        mediaSource = null;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        stop();
        listeners.clear();
        videoDebugListener = null;
    }
    //endregion

    //region Play / pause
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        freezePosition();
        this.playWhenReady = playWhenReady;
        notifyStateChanged();
    }
    //endregion

    //region Position
    @Override
    public void seekTo(long positionMs) {
        seekTo(currentWindowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        currentWindowIndex = windowIndex;
        this.positionMs = Math.max(0, positionMs);
        positionClockMs = SystemClock.elapsedRealtime();
    }

    public void seekToDefaultPosition() {
        seekTo(currentWindowIndex, 0);
    }

    public long getCurrentPosition() {
        if (isPlaying()) {
            // The position grows without bound because no duration is known, so this player never
            // reaches STATE_ENDED, unlike ExoPlayer.
            return positionMs + (SystemClock.elapsedRealtime() - positionClockMs);
        }
        return positionMs;
    }

    public int getCurrentWindowIndex() {
        return currentWindowIndex;
    }
    //endregion

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    private void freezePosition() {
        positionMs = getCurrentPosition();
        positionClockMs = SystemClock.elapsedRealtime();
    }

    private void setPlaybackState(int playbackState) {
        if (this.playbackState == playbackState) {
            return;
        }
        this.playbackState = playbackState;
        notifyStateChanged();
    }

    private void notifyStateChanged() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
