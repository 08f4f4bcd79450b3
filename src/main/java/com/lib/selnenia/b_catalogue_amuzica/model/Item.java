/*
 * Holds one item read from JSON by Gson, with a string-map title, Double prices and a Children
 * array that Gson turns into Child objects. It also carries a PlayList field with no annotation.
 * Gson binds that field only to a JSON key literally named list, and skips it when @Expose is
 * required.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Item   implements Serializable {
    private static final long serialVersionUID = 2640317709731017141L;
    @SerializedName("ItemID")
    @Expose
    private Integer itemID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("Title")
    @Expose
    private HashMap<String,String> title;
    @SerializedName("RecommendedPrice")
    @Expose
    private Double recommendedPrice;
    @SerializedName("SupportedExtensions")
    @Expose
    private Object supportedExtensions;
    @SerializedName("ListItemPrice")
    @Expose
    private Double listItemPrice;
    /**
     * Only one level is typed here: each Child keeps its own Children value as an untyped Object.
     */
    @SerializedName("Children")
    @Expose
    private ArrayList<Child> children = null;

    public ArrayList<Child> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<Child> children) {
        this.children = children;
    }

    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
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

    public Double getRecommendedPrice() {
        return recommendedPrice;
    }

    public void setRecommendedPrice(Double recommendedPrice) {
        this.recommendedPrice = recommendedPrice;
    }

    public Object getSupportedExtensions() {
        return supportedExtensions;
    }

    public void setSupportedExtensions(Object supportedExtensions) {
        this.supportedExtensions = supportedExtensions;
    }

    public Double getListItemPrice() {
        return listItemPrice;
    }

    public void setListItemPrice(Double listItemPrice) {
        this.listItemPrice = listItemPrice;
    }

    /**
     * Java serialization of an Item also writes this PlayList, which must itself be Serializable,
     * or the write throws NotSerializableException.
     */
    private PlayList list;

    public PlayList getList() {
        return list;
    }

    public void setList(PlayList list) {
        this.list = list;
    }

    /**
     * Static, so it reads the class constant without needing an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
