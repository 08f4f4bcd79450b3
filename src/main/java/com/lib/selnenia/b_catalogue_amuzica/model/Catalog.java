/*
 * Holds one catalog read from JSON by Gson: its numeric and hash identifiers, its name and the
 * nested Categories array, which Gson turns into one Category object per element. The accessors
 * only pass values through.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {

    private static final long serialVersionUID = 1370149592379284019L;

    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;

    @SerializedName("HashID")
    @Expose
    private String  hashID;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Null when the JSON has no Categories key. The getter returns this list itself, so edits made
     * through it change the catalog.
     */
    @SerializedName("Categories")
    @Expose
    private ArrayList<Category> lstCategories;

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<Category> getLstCategories() {
        return lstCategories;
    }

    public void setLstCategories(ArrayList<Category> lstCategories) {
        this.lstCategories = lstCategories;
    }
}
