/*
 * Read-only after Gson parses it; the three mapped fields are only reachable through getters.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Collection summary inside a lazy category; like LazyList, its Title is a plain string and its
 * ID comes under ListID.
 */
public class LazyCollection implements Serializable {

    /**
     * Integer rather than int, so a missing ListID stays null instead of becoming 0.
     */
    @SerializedName("ListID")
    @Expose
    private Integer listID;

    @SerializedName("HashID")
    @Expose
    private String hashID;

    @SerializedName("Title")
    @Expose
    private String title;

    public Integer getListID() {
        return listID;
    }

    public String getHashID() {
        return hashID;
    }

    public String getTitle() {
        return title;
    }
}
