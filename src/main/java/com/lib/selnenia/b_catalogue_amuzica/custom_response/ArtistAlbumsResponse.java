/*
 * Carries an artist under the key "Artist" and that artist's albums under "Albums", with getters
 * and setters that read and replace the stored references directly.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Album;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;

import java.io.Serializable;
import java.util.ArrayList;

public class ArtistAlbumsResponse implements Serializable {

    /**
     * Read from the singular key "Artist", where ArtistAlbum reads the plural "Artists".
     */
    @Expose
    @SerializedName("Artist")
    private Artist artist;

    @Expose
    @SerializedName("Albums")
    private ArrayList<Album> lstAlbums;

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public ArrayList<Album> getLstAlbums() {
        return lstAlbums;
    }

    public void setLstAlbums(ArrayList<Album> lstAlbums) {
        this.lstAlbums = lstAlbums;
    }
}
