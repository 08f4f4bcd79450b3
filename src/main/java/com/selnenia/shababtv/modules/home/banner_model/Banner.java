/*
 * Holds one banner entry that Gson maps from the JSON keys TargetID, TargetName, TargetType,
 * TargetURL and HashID, with a plain getter and setter for each field.
 */
package com.selnenia.shababtv.modules.home.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner {

    /**
     * Typed as Object, so Gson stores whatever JSON value arrives here: a JSON number becomes a
     * Double, a string a String, and a null or absent key leaves null.
     */
    @SerializedName("TargetID")
    @Expose
    private Object targetID;

    /**
     * Uses the same Object typing as targetID, so callers must check the runtime type before
     * casting.
     */
    @SerializedName("TargetName")
    @Expose
    private Object targetName;

    @SerializedName("TargetType")
    @Expose
    private String targetType;

    @SerializedName("TargetURL")
    @Expose
    private String targetURL;

    @SerializedName("HashID")
    @Expose
    private String hashID;

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public String getTargetURL() {
        return targetURL;
    }

    public void setTargetURL(String targetURL) {
        this.targetURL = targetURL;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public Object getTargetID() {
        return targetID;
    }

    public void setTargetID(Object targetID) {
        this.targetID = targetID;
    }

    public Object getTargetName() {
        return targetName;
    }

    public void setTargetName(Object targetName) {
        this.targetName = targetName;
    }

}
