/*
 * Holds a catalog read by Gson in its lighter form: an ID, a name and a Categories array that Gson
 * turns into LazyCategory objects. It declares no serialVersionUID, so the JVM derives one from
 * the class shape, and any change to the fields alters it.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LazyCatalog implements Serializable {

    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;

    @SerializedName("Name")
    @Expose
    private String name;


    @SerializedName("Categories")
    @Expose
    private List<LazyCategory> categories = null;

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
