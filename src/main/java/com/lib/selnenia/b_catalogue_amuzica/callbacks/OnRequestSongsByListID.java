/*
 * Callback for the songs in a list, passing a bare list of Song objects or the exception, each
 * with the tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.util.ArrayList;

public interface OnRequestSongsByListID {

    void onRequestSongsByListIDSucceed(String requestTag, ArrayList<Song> data);

    void onRequestSongsByListIDFailed(String requestTag, Exception e);
}
