/*
 * Callback for albums by artist ID, delivering a bare list of Album objects or the exception, each
 * with the request tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Album;

import java.util.ArrayList;

public interface OnRequestalbumByArtistID {

    void onRequestAlbumByArtistIDSucceed(String requestTag, ArrayList<Album> data);

    void onRequestAlbumByArtistIDFailed(String requestTag, Exception e);
}
