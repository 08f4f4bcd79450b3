/*
 * Data holder for one free-reward record read from JSON, carrying promotion, reward, context and
 * profile ids, a reward amount, a validity string and timestamp strings. Gson fills it through the
 * serialized names. There is no explicit constructor, so the implicit no-argument one is the only
 * way to create it before calling setters.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeItem implements Serializable {

    /**
     * Primitive int ids: when the JSON omits a key the field stays 0, so a 0 cannot be told apart
     * from an absent value.
     */
    @SerializedName("PromotionID")
    @Expose
    private int promotionID;

    @SerializedName("RewardID")
    @Expose
    private int rewardID;

    @SerializedName("ContextID")
    @Expose
    private int contextID;

    @SerializedName("ProfileID")
    @Expose
    private int profileID;

    @SerializedName("Name")
    @Expose
    private String name;

    /**
     * Gson binds by field, so the JSON key IsContext maps here even though the accessors are named
     * isContext and setContext.
     */
    @SerializedName("IsContext")
    @Expose
    private boolean isContext;

    @SerializedName("RewardAmount")
    @Expose
    private double rewardAmount;

    /**
     * Kept as raw text; this class does no parsing into a date or duration, and the same holds for
     * the two timestamps below.
     */
    @SerializedName("RewardValidity")
    @Expose
    private String rewardValidity;

    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    public int getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(int promotionID) {
        this.promotionID = promotionID;
    }

    public int getRewardID() {
        return rewardID;
    }

    public void setRewardID(int rewardID) {
        this.rewardID = rewardID;
    }

    public int getContextID() {
        return contextID;
    }

    public void setContextID(int contextID) {
        this.contextID = contextID;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isContext() {
        return isContext;
    }

    public void setContext(boolean context) {
        isContext = context;
    }

    public double getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(double rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardValidity() {
        return rewardValidity;
    }

    public void setRewardValidity(String rewardValidity) {
        this.rewardValidity = rewardValidity;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getModifiedOn() {
        return modifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        this.modifiedOn = modifiedOn;
    }
}
