/*
 * Declares the callback that receives the results of a finished local search: the split playlist
 * bundle together with the music, TV, channel and live playlists and the matched songs, artists
 * and albums. The search task calls it once, from onPostExecute, passing all eight values in one
 * call.
 */
package com.selnenia.shababtv.modules.catalogAmuzica.localSearch;

import com.selnenia.shababtv.modules.catalogAmuzica.ListSplitter;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Album;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Artist;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.PlayList;
import com.selnenia.shababtv.modules.catalogAmuzica.adapters.Song;

import java.util.ArrayList;

public interface LocalSearchListener {
    /**
     * @param lstSongs         contains matched songs
     * @param lstAlbums        contains matched albums
     * @param lstArtists       contains matched artists
     */
    void OnLocalSearchDone(ListSplitter.ListSplitterBundle splittedPlaylist, ArrayList<PlayList> lstMusic, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstTv, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstChannels, ArrayList<com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList> lstLive, ArrayList<Song> lstSongs, ArrayList<Artist> lstArtists, ArrayList<Album> lstAlbums);
}
