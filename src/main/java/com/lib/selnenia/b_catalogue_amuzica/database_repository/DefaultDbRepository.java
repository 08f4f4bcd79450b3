/*
 * Exposes the liked-ID store through DbRepository by forwarding each call to one CatalogDbHandler.
 * Callers get the shared object from getInstance and must call init with the Application first,
 * because every other method dereferences db, which stays null until init loads it.
 */
package com.lib.selnenia.b_catalogue_amuzica.database_repository;

import android.app.Application;

import java.util.ArrayList;

public class DefaultDbRepository implements DbRepository {
    private CatalogDbHandler db;

    /**
     * Creates the shared instance on the first call and returns that same one on every later call.
     */
    public static DefaultDbRepository getInstance() {
        if (instance == null) {
            instance = new DefaultDbRepository();
        }
        return instance;
    }

    private static DefaultDbRepository instance;

    public DefaultDbRepository() {
    }

    /**
     * Runs the static CatalogDbHandler.init with the context first, then loads a handler and casts
     * it; if load returns another type, the cast throws ClassCastException.
     */
    public DefaultDbRepository init(Application context) {
        CatalogDbHandler.init(context);
        db = (CatalogDbHandler) new CatalogDbHandler().load(context);
        // Returns the static instance field, not this, so the result is the receiver only when
        // init was called on the object from getInstance.
        return instance;
    }

    @Override
    public void likePlaylist(String playlistID) {
        db.likePlaylist(playlistID);
    }


    @Override
    public void likeAlbum(String albumID) {
        db.likeAlbum(albumID);
    }

    @Override
    public void likeSong(String songID) {
        db.likeSong(songID);
    }

    @Override
    public void likeArtist(String artistID) {
        db.likeArtist(artistID);
    }

    @Override
    public void unlikePlaylist(String playlistID) {
        db.unlikePlaylist(playlistID);
    }


    @Override
    public void unlikeAlbum(String albumID) {
        db.unlikeAlbum(albumID);
    }

    @Override
    public void unlikeSong(String songID) {
        db.unlikeSong(songID);
    }

    @Override
    public void unlikeArtist(String artistID) {
        db.unlikeArtist(artistID);
    }

    @Override
    public boolean isPlaylistLiked(String playlistId) {
        return db.isPlaylistLiked(playlistId);
    }

    @Override
    public ArrayList<String> getAllLikedPlaylist() {
        return db.getPlaylistLikes();
    }

    @Override
    public boolean isAlbumLiked(String albumId) {
        return db.isAlbumLiked(albumId);
    }

    @Override
    public boolean isArtistLiked(String artistId) {
        return db.isArtistLiked(artistId);
    }

    @Override
    public boolean isSongLiked(String songId) {
        return db.isSongLiked(songId);
    }

    @Override
    public ArrayList<String> getAllLikedAlbum() {
        return db.getAlbumLikes();
    }

    @Override
    public ArrayList<String> getAllLikedSong() {
        return db.getSongLikes();
    }

    @Override
    public ArrayList<String> getAllLikedArtist() {
        return db.getArtistLikes();
    }
}
