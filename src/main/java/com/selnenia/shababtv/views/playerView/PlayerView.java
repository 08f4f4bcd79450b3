/*
 * Wraps VideoView so its audio can be silenced and restored. It registers itself as its own
 * prepared listener, keeps the MediaPlayer handed to it, and then forwards the event to any
 * listener set through setOnPrepared.
 */
package com.selnenia.shababtv.views.playerView;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

public class PlayerView extends VideoView implements MediaPlayer.OnPreparedListener {
    private MediaPlayer mediaPlayer;
    private MediaPlayer.OnPreparedListener onPreparedListener;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnPreparedListener(this);
    }

    public void mute() {
        setVolume(0);
    }

    public void unmute() {
        setVolume(100);
    }

    private void setVolume(int volumeLevel) {
        int max = 100;
        int inverse = max - volumeLevel;
        // Maps a 0 to 100 level onto a log curve: 0 gives inverse 100 and log(100)/log(100)=1, so
        // gain 0; 100 gives inverse 0, which skips the log, so gain 1.
        float gain = (float) (1 - (inverse > 0 ? Math.log(inverse) : 0) / Math.log(max));

        mediaPlayer.setVolume(gain, gain);
    }

    public void setOnPrepared(MediaPlayer.OnPreparedListener onPreparedListener) {
        this.onPreparedListener = onPreparedListener;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // mute and unmute use this player, so they rely on preparation having happened first.
        this.mediaPlayer = mediaPlayer;

        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mediaPlayer);
        }
    }
}
