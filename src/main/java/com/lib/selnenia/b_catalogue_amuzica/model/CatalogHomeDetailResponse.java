/*
 * Wraps one home-detail reply read by Gson. The LazyCategory key is read into a Category,
 * LazyCollection into a list of Collection, and LazyList into a list of PlayList. It is not
 * Serializable, and its fields are package-private, so code in this package can reach them without
 * the accessors.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CatalogHomeDetailResponse {
    @SerializedName("LazyCategory")
    @Expose
    Category category;

    @SerializedName("LazyCollection")
    @Expose
    ArrayList<Collection> lstCollection;

    @SerializedName("LazyList")
    @Expose
    ArrayList<PlayList> lstPlaylists;

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public ArrayList<Collection> getLstCollection() {
        return lstCollection;
    }

    public void setLstCollection(ArrayList<Collection> lstCollection) {
        this.lstCollection = lstCollection;
    }

    public ArrayList<PlayList> getLstPlaylists() {
        return lstPlaylists;
    }

    public void setLstPlaylists(ArrayList<PlayList> lstPlaylists) {
        this.lstPlaylists = lstPlaylists;
    }
}
