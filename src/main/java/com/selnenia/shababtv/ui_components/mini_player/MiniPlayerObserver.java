/*
 * Callback for playback status changes and for a new song's name, artist and image URL.
 */
package com.selnenia.shababtv.ui_components.mini_player;

public interface MiniPlayerObserver {
    void onStatusChange(MiniPlayerStatus playing);
    void onSongChange(String songName, String artistName, String imageUrl);
}
