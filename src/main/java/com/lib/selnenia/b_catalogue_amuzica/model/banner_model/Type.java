/*
 * The Banner in this list is the subclass from this package, not the catalogue's own Banner model.
 * getBanners returns null when the reply has no Banners array.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A banner type with the banners shown under it.
 */
public class Type {

    @SerializedName("Banners")
    @Expose
    private List<Banner> banners = null;

    public List<Banner> getBanners() {
        return banners;
    }
}
