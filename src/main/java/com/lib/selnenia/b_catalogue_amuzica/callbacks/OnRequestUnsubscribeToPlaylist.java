/*
 * Callback for unsubscribing from a playlist, reporting a boolean status with the tag, or the
 * exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestUnsubscribeToPlaylist {
    public void onRequestUnsubscribeToPlaylistSucceed(String requestTag, boolean status);

    public void onRequestUnsubscribeToPlaylistFailed(String requestTag, Exception e);
}
