/*
 * Holds one category read from JSON by Gson. Its name is a JSON object of string pairs, and the
 * IsHome and IsList values are read as integers. Beside the annotated fields it carries two lists,
 * of LazyCollection and LazyList, that no @SerializedName binds.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Category implements Serializable {
    private static final long serialVersionUID = -4057011434485998725L;

    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;

    /**
     * Gson reads the Name value as a JSON object whose values must be strings; a plain string
     * there makes deserialization fail with a JsonSyntaxException.
     */
    @SerializedName("Name")
    @Expose
    private HashMap<String,String> name;

    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;

    /**
     * Integer, not Boolean, so the JSON must carry a number here, as with IsList; the field is
     * null when the key is absent.
     */
    @SerializedName("IsHome")
    @Expose
    private Integer isHome;

    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;

    @SerializedName("IsList")
    @Expose
    private Integer isList;

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public void setName(HashMap<String, String> name) {
        this.name = name;
    }

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public Integer getIsHome() {
        return isHome;
    }

    public void setIsHome(Integer isHome) {
        this.isHome = isHome;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getIsList() {
        return isList;
    }

    public void setIsList(Integer isList) {
        this.isList = isList;
    }

    ArrayList<LazyCollection> lstCollection;
    ArrayList<LazyList> lstPlaylists;

    public ArrayList<LazyCollection> getLstCollection() {
        return lstCollection;
    }

    public void setLstCollection(ArrayList<LazyCollection> lstCollection) {
        this.lstCollection = lstCollection;
    }

    public ArrayList<LazyList> getLstPlaylists() {
        return lstPlaylists;
    }

    public void setLstPlaylists(ArrayList<LazyList> lstPlaylists) {
        this.lstPlaylists = lstPlaylists;
    }
}
