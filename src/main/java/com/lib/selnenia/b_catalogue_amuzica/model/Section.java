/*
 * Holds one catalogue section as Gson maps it from JSON: a collection id, a hash id, a title map,
 * a trimmed title, catalogue and category ids and a parent collection id. Accessors store and
 * return each field unchanged, so keys missing from the JSON leave their fields null.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Section implements Serializable {

    /**
     * Static, so Gson ignores it; it only fixes the Java serialization id.
     */
    private final static long serialVersionUID = 2561448279159310068L;
    @SerializedName("CollectionID")
    @Expose
    private Integer collectionID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("Title")
    @Expose
    private HashMap<String, String> title;
    /**
     * Typed as Object, so Gson stores whatever the JSON gives: a String for text, a map for an
     * object, or null; cast only after an instanceof check.
     */
    @SerializedName("TrimmedTitle")
    @Expose
    private Object trimmedTitle;
    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;
    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;
    /**
     * Also Object: a numeric id arrives from Gson as a Double, so 12 comes back as 12.0, not as an
     * Integer.
     */
    @SerializedName("ParentCollectionID")
    @Expose
    private Object parentCollectionID;


    public Integer getCollectionID() {
        return collectionID;
    }

    public void setCollectionID(Integer collectionID) {
        this.collectionID = collectionID;
    }

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public HashMap<String, String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    public Object getTrimmedTitle() {
        return trimmedTitle;
    }

    public void setTrimmedTitle(Object trimmedTitle) {
        this.trimmedTitle = trimmedTitle;
    }

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public Object getParentCollectionID() {
        return parentCollectionID;
    }

    public void setParentCollectionID(Object parentCollectionID) {
        this.parentCollectionID = parentCollectionID;
    }

}
