/*
 * Holds one child entry read from JSON by Gson, with a string-map title and prices as nullable
 * Double values. Two fields are typed Object, so Gson fills them with whatever generic form the
 * JSON holds rather than a model type.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

public class Child implements Serializable {
    private static final long serialVersionUID = 6543040897154068113L;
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
    /**
     * Because it is declared as Object, Gson yields a LinkedTreeMap for a JSON object, an
     * ArrayList for an array, a String, a Double for any number, a Boolean or null. Callers must
     * check the runtime type before casting.
     */
    @SerializedName("SupportedExtensions")
    @Expose
    private Object supportedExtensions;
    @SerializedName("ListItemPrice")
    @Expose
    private Double listItemPrice;
    /**
     * Handled the same untyped way, so nested children are not turned into Child objects and stay
     * as generic maps and lists.
     */
    @SerializedName("Children")
    @Expose
    private Object children;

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

    public Object getChildren() {
        return children;
    }

    public void setChildren(Object children) {
        this.children = children;
    }
}
