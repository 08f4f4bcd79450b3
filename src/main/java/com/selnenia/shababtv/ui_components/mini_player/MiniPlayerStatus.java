/*
 * Playback states that a MiniPlayerObserver status callback can report.
 */
package com.selnenia.shababtv.ui_components.mini_player;

public enum MiniPlayerStatus {
    PLAYING, PAUSED, BUFFERRING
}
