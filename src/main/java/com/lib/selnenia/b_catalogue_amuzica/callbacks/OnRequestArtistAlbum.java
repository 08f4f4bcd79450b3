/*
 * Callback for an artist's album request: success passes one Artist together with separate lists
 * of Album and Song objects and the tag, and failure passes the tag and the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Album;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.util.ArrayList;

public interface OnRequestArtistAlbum {
    public void onRequestSongsByArtistIDSucceed(String requestTag, Artist artist, ArrayList<Album> albums, ArrayList<Song> songs);

    public void onRequestSongsByArtistIDFailed(String requestTag, Exception e);
}
