/*
 * Callback for album details: success hands over the main artists and the songs as two separate
 * lists with the request tag, and failure hands over the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Artist;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.util.ArrayList;

public interface OnRequestAlbumDetails {

    void onRequestAlbumDetailsSucceed(String requestTag, ArrayList<Artist> mainArtists, ArrayList<Song> songs);

    void onRequestAlbumDetailsFailed(String requestTag, Exception e);
}
