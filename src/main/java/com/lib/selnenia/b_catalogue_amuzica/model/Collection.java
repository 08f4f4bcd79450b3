/*
 * Holds one collection read from JSON by Gson. It links the collection to a catalog, a category
 * and a parent collection through integer IDs, and carries a string-map title and a trimmed title
 * string. The accessors pass values through; ParentCollectionID is declared last but maps like the
 * rest.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Collection implements Serializable {
    private static final long serialVersionUID = 2561448279159310068L;
    @SerializedName("CollectionID")
    @Expose
    private Integer collectionID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("Title")
    @Expose
    private HashMap<String,String> title;
    @SerializedName("TrimmedTitle")
    @Expose
    private String trimmedTitle;
    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;
    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;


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

    /**
     * Returns the String field typed as Object, so a caller that wants a String must cast; the
     * setter still accepts only a String.
     */
    public Object getTrimmedTitle() {
        return trimmedTitle;
    }

    public void setTrimmedTitle(String trimmedTitle) {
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

    public Integer getParentCollectionID() {
        return parentCollectionID;
    }

    public void setParentCollectionID(Integer parentCollectionID) {
        this.parentCollectionID = parentCollectionID;
    }

    /**
     * Null when the JSON omits ParentCollectionID or sends null, so check before unboxing. Compare
     * values with equals, not ==: two Integer objects holding 1000 that were read separately need
     * not be ==.
     */
    @SerializedName("ParentCollectionID")
    @Expose
    private Integer parentCollectionID;

}
