/*
 * Holds one list entry read from JSON by Gson: numeric and hash IDs, a plain string title, an
 * image URL, a list type string and a nested PurchasingOptions array of PurchasingOption objects.
 * The fields are declared between the accessors, but Gson matches them by their annotations, not
 * by their order.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LazyList implements Serializable {
    private static final long serialVersionUID = 8755149654582956803L;

    @SerializedName("ListID")
    @Expose
    private Integer listID;

    public Integer getListID() {
        return listID;
    }

    public void setListID(Integer listID) {
        this.listID = listID;
    }

    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public List<PurchasingOption> getPurchasingOptions() {
        return purchasingOptions;
    }

    public void setPurchasingOptions(List<PurchasingOption> purchasingOptions) {
        this.purchasingOptions = purchasingOptions;
    }


    /**
     * Null when the JSON has no PurchasingOptions key, while an empty array yields an empty list,
     * so callers must tell the two cases apart.
     */
    @SerializedName("PurchasingOptions")
    @Expose
    private List<PurchasingOption> purchasingOptions = null;

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    /**
     * Kept as the raw string from the JSON; nothing here checks its value.
     */
    @SerializedName("ListType")
    @Expose
    private String listType;
}
