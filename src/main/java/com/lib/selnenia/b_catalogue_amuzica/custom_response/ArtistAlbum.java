/*
 * Groups one artist with that artist's albums and songs, filled either by Gson from the keys
 * "Artists", "Albums" and "Songs" or by the three-argument constructor.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Album;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtistAlbum implements Serializable {
    /**
     * The key is plural but the field holds a single Artist, so the JSON value here must be an
     * object rather than an array.
     */
    @Expose
    @SerializedName("Artists")
    private Artist artist;

    @Expose
    @SerializedName("Albums")
    private ArrayList<Album> lstAlbums;

    @Expose
    @SerializedName("Songs")
    private ArrayList<Song> lstSongs;

    public ArtistAlbum() {
    }

    /**
     * Stores the given references as they are; a null argument leaves the matching getter
     * returning null.
     */
    public ArtistAlbum(Artist artist, ArrayList<Album> lstAlbums, ArrayList<Song> lstSongs) {
        this.artist = artist;
        this.lstAlbums = lstAlbums;
        this.lstSongs = lstSongs;
    }

    public Artist getArtist() {
        return artist;
    }

    public ArrayList<Album> getLstAlbums() {
        return lstAlbums;
    }

    public ArrayList<Song> getLstSongs() {
        return lstSongs;
    }
}
