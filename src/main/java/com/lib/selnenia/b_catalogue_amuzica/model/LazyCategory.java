/*
 * Holds one category in the lighter form read by Gson, with a plain string name and its lists and
 * collections nested as LazyList and LazyCollection arrays.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LazyCategory implements Serializable {

    private static final long serialVersionUID = -1996827799982078900L;
    @SerializedName("CategoryID")
    @Expose
    private Integer categoryID;
    @SerializedName("Name")
    @Expose
    private String name;
    /**
     * Boolean here, while Category reads IsList as Integer, so the JSON for this type must send
     * true or false; a number such as 1 makes Gson throw JsonSyntaxException.
     */
    @SerializedName("IsList")
    @Expose
    private Boolean isList;
    /**
     * Each of the two lists stays null when its key is missing.
     */
    @SerializedName("Lists")
    @Expose
    private ArrayList<LazyList> lists = null;
    @SerializedName("Collections")
    @Expose
    private ArrayList<LazyCollection> collections = null;

    public Integer getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(Integer categoryID) {
        this.categoryID = categoryID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getIsList() {
        return isList;
    }

    public void setIsList(Boolean isList) {
        this.isList = isList;
    }

    public ArrayList<LazyList> getLists() {
        return lists;
    }

    public void setLists(ArrayList<LazyList> lists) {
        this.lists = lists;
    }


    public ArrayList<LazyCollection> getCollections() {
        return collections;
    }

    public void setCollections(ArrayList<LazyCollection> collections) {
        this.collections = collections;
    }


}
