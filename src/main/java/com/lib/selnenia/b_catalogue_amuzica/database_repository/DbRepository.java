/*
 * Declares like, unlike, is-liked and list-all operations for playlists, albums, songs and
 * artists, each taking or returning IDs as strings.
 */
package com.lib.selnenia.b_catalogue_amuzica.database_repository;

import java.util.ArrayList;

public interface DbRepository {
    void likePlaylist(String playlistID);

    void likeAlbum(String albumID);

    void likeSong(String songID);

    void likeArtist(String artistID);

    void unlikePlaylist(String playlistID);

    void unlikeAlbum(String albumID);

    void unlikeSong(String songID);

    void unlikeArtist(String artistID);

    boolean isPlaylistLiked(String playlistID);

    /**
     * Returns every liked playlist ID; DefaultDbRepository hands back the handler's own list.
     */
    ArrayList<String> getAllLikedPlaylist();

    boolean isAlbumLiked(String albumId);

    boolean isArtistLiked(String artistId);

    boolean isSongLiked(String songId);

    ArrayList<String> getAllLikedAlbum();

    ArrayList<String> getAllLikedSong();

    ArrayList<String> getAllLikedArtist();
}
