/*
 * Callback for playlist creation: success receives a tag, a playlist id and a message string.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestCreatePlaylist {
    public void OnRequestCreatePlaylistSuccess(String tag, String playid, String msg);

    public void OnRequestCreatePlaylistFailed(String requestTag, Exception e);
}
