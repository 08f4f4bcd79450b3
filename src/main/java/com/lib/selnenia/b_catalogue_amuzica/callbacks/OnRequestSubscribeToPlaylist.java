/*
 * Callback for subscribing to a playlist, reporting a boolean status with the tag, or the
 * exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestSubscribeToPlaylist {
    public void onRequestSubscribeToPlaylistSucceed(String requestTag, boolean status);

    public void onRequestSubscribeToPlaylistFailed(String requestTag, Exception e);
}
