/*
 * Holds a search reply as Gson fills it. Each JSON array under its capitalised key lands in one
 * list, and the getters return those lists without copying them.
 */
package com.lib.selnenia.b_catalogue_amuzica.custom_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.Album;
import com.lib.selnenia.b_catalogue_amuzica.model.Artist;
import com.lib.selnenia.b_catalogue_amuzica.model.Collection;
import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;
import com.lib.selnenia.b_catalogue_amuzica.model.Song;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Result of a free-text search: one list per kind of match. A kind with no match may arrive as
 * null.
 */
public class SearchResponse implements Serializable {

    @Expose
    @SerializedName("Songs")
    private ArrayList<Song> songs;

    @Expose
    @SerializedName("Artists")
    private ArrayList<Artist> artists;

    @Expose
    @SerializedName("Albums")
    private ArrayList<Album> albums;

    @Expose
    @SerializedName("Lists")
    private ArrayList<PlayList> lists;

    @Expose
    @SerializedName("Collections")
    private ArrayList<Collection> collections;

    /**
     * Channels reuse the PlayList model, so a caller tells a channel from a list only by which
     * getter it came from.
     */
    @Expose
    @SerializedName("Channels")
    private ArrayList<PlayList> channels;

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this response.
     */
    public ArrayList<Song> getSongs() {
        return songs;
    }

    public ArrayList<Artist> getArtists() {
        return artists;
    }

    public ArrayList<Album> getAlbums() {
        return albums;
    }

    public ArrayList<PlayList> getLists() {
        return lists;
    }

    public ArrayList<Collection> getCollections() {
        return collections;
    }

    public ArrayList<PlayList> getChannels() {
        return channels;
    }
}
