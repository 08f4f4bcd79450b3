/*
 * Callback for an artist's songs, passing the song list wrapped in a ResponseTemplate on success
 * or the exception on failure, each with its request tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.selnenia.core.common_resources.network.ResponseTemplate;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.util.ArrayList;

public interface OnRequestSongsByArtistID {

    void onRequestSongsByArtistIDSucceed(String requestTag, ResponseTemplate<ArrayList<Song>> data);

    void onRequestSongsByArtistIDFailed(String requestTag, Exception e);
}
