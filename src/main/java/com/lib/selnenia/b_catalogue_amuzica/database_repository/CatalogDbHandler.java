/*
 * Keeps four in-memory lists of liked IDs, for playlists, albums, songs and artists. Each like or
 * unlike call edits one list and then calls notifyOnChange, while the is-liked checks only read.
 * IDs are trimmed both when stored and on lookup, so " 42 " and "42" count as the same ID.
 */
package com.lib.selnenia.b_catalogue_amuzica.database_repository;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;

import java.util.ArrayList;
import java.util.Collections;

public class CatalogDbHandler extends SharedPreferrencesObject {
    private ArrayList<String> playlistLikes = new ArrayList<>();
    private ArrayList<String> albumLikes = new ArrayList<>();
    private ArrayList<String> songLikes = new ArrayList<>();
    private ArrayList<String> artistLikes = new ArrayList<>();

    /**
     * A null ID throws NullPointerException at trim. The ID is appended without checking for an
     * existing copy, so liking the same ID twice stores two entries.
     */
    public void likePlaylist(String playlistID) {
        playlistLikes.add(playlistID.trim());
        notifyOnChange();
    }


    public void likeAlbum(String albumID) {
        albumLikes.add(albumID.trim());
        notifyOnChange();
    }

    public void likeSong(String songID) {
        songLikes.add(songID.trim());
        notifyOnChange();
    }

    public void likeArtist(String artistID) {
        artistLikes.add(artistID.trim());
        notifyOnChange();
    }

    public void unlikePlaylist(String playlistID) {
        // removeAll deletes every match, so one unlike clears an ID that was liked more than once.
        playlistLikes.removeAll(Collections.singleton(playlistID.trim()));
        notifyOnChange();
    }


    public void unlikeAlbum(String albumID) {
        albumLikes.removeAll(Collections.singleton(albumID.trim()));
        notifyOnChange();
    }

    public void unlikeSong(String songID) {
        songLikes.removeAll(Collections.singleton(songID.trim()));
        notifyOnChange();
    }

    public void unlikeArtist(String artistID) {
        artistLikes.removeAll(Collections.singleton(artistID.trim()));
        notifyOnChange();
    }

    /**
     * Matches with equals after trimming, so the comparison is exact and case-sensitive; an empty
     * list gives false.
     */
    public boolean isPlaylistLiked(String playlistId) {
        return playlistLikes.contains(playlistId.trim());
    }

    public boolean isAlbumLiked(String albumId) {
        return albumLikes.contains(albumId.trim());
    }

    public boolean isSongLiked(String songId) {
        return songLikes.contains(songId.trim());
    }

    public boolean isArtistLiked(String artistId) {
        return artistLikes.contains(artistId.trim());
    }


    /**
     * Returns the list field itself, so changes made through the returned list are seen by
     * isPlaylistLiked.
     */
    public ArrayList<String> getPlaylistLikes() {
        return playlistLikes;
    }

    /**
     * Replaces the whole list without calling notifyOnChange; passing null makes later like,
     * unlike and isPlaylistLiked calls throw NullPointerException.
     */
    public void setPlaylistLikes(ArrayList<String> playlistLikes) {
        this.playlistLikes = playlistLikes;
    }

    /**
     * As with getPlaylistLikes, the live field is returned.
     */
    public ArrayList<String> getAlbumLikes() {
        return albumLikes;
    }

    public void setAlbumLikes(ArrayList<String> albumLikes) {
        this.albumLikes = albumLikes;
    }

    public ArrayList<String> getSongLikes() {
        return songLikes;
    }

    public void setSongLikes(ArrayList<String> songLikes) {
        this.songLikes = songLikes;
    }

    public ArrayList<String> getArtistLikes() {
        return artistLikes;
    }

    public void setArtistLikes(ArrayList<String> artistLikes) {
        this.artistLikes = artistLikes;
    }

}
