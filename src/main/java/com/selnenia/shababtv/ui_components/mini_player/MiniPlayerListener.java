/*
 * Receives taps on the mini player's forward, play/pause and rewind buttons.
 */
package com.selnenia.shababtv.ui_components.mini_player;

public interface MiniPlayerListener {
    void onForwardButtonClicked();
    void onPlayPauseButtonClicked();
    void onRewindButtonClicked();
}
