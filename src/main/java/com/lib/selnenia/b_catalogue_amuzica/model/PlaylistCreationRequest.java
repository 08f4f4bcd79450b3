/*
 * Carries the fields of a new playlist to the server. It is built whole by its constructor and has
 * no getters. Gson serialises the fields under their capitalised names.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Body of a "create playlist" request: the owner's profile, the title and description, an
 * optional image, the premium flag and price (a profile's own playlist is free) and the songs it
 * holds, by ID.
 */
public class PlaylistCreationRequest implements Serializable {

    @Expose
    @SerializedName("ProfileID")
    private Integer profileID;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("ImageURL")
    private String imageURL;

    /**
     * An int rather than a boolean, so the flag goes out in JSON as a number, not as true or
     * false.
     */
    @Expose
    @SerializedName("IsPremium")
    private int isPremium;

    @Expose
    @SerializedName("Price")
    private int price;

    /**
     * The list is stored as passed, so changing it before serialisation changes what is sent.
     */
    @Expose
    @SerializedName("SongIDs")
    private ArrayList<Integer> songIDs;

    public PlaylistCreationRequest(Integer profileID, String title, String description, String imageURL, int isPremium, int price, ArrayList<Integer> songIDs) {
        this.profileID = profileID;
        this.title = title;
        this.description = description;
        this.imageURL = imageURL;
        this.isPremium = isPremium;
        this.price = price;
        this.songIDs = songIDs;
    }
}
