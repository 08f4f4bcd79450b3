/*
 * Describes one catalog as Gson reads it: an integer CatalogID, a Name and a list of LazyCategory
 * entries under Categories, with accessors only.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.exploreTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lib.selnenia.b_catalogue_amuzica.model.LazyCategory;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and any change to its
 * members breaks reading back earlier serialized instances.
 */
public class Explore implements Serializable
{
    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;

    @SerializedName("Name")
    @Expose
    private String name;

    @SerializedName("Categories")
    @Expose
    private List<LazyCategory> categories;

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LazyCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<LazyCategory> categories) {
        this.categories = categories;
    }

}
