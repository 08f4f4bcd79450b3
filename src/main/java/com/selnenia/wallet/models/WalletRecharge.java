/*
 * Description of one payment gateway entry read from JSON: its ids, name, type, test and
 * production URLs, merchant credentials, deletion flag, timestamps, a commission list and a hash
 * id. Gson maps each public field through its serialized name, and every field has a matching
 * getter and setter. The constructor sets everything except hashID, which stays null until a
 * setter call or deserialization supplies it.
 */
package com.selnenia.wallet.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class WalletRecharge implements Serializable {

    /**
     * Primitive ids default to 0 when the JSON lacks the key, so a zero id may mean the value was
     * absent.
     */
    @SerializedName("GatewayID")
    @Expose
    public int gatewayID;
    @SerializedName("ProfileID")
    @Expose
    public int profileID;
    @SerializedName("WalletID")
    @Expose
    public int walletID;
    @SerializedName("Name")
    @Expose
    public String name;
    /**
     * Both base URLs are kept side by side; nothing in this class chooses between them, so that
     * choice is left to the caller.
     */
    @SerializedName("TestURL")
    @Expose
    public String testURL;
    @SerializedName("Type")
    @Expose
    public String type;
    @SerializedName("ProductionURL")
    @Expose
    public String productionURL;
    @SerializedName("MerchantID")
    @Expose
    public String merchantID;
    @SerializedName("MerchantPassword")
    @Expose
    public String merchantPassword;
    /**
     * The field isDeleted has accessors isDeleted and setDeleted; Gson goes by the IsDeleted key
     * on the field, not by these method names.
     */
    @SerializedName("IsDeleted")
    @Expose
    public boolean isDeleted;
    @SerializedName("CreatedOn")
    @Expose
    public String createdOn;
    @SerializedName("ModifiedOn")
    @Expose
    public String modifiedOn;
    /**
     * Entries are untyped Objects; with Gson's default handling, nested JSON objects come back as
     * maps and numbers as doubles. It starts null and stays null if the key is missing.
     */
    @SerializedName("Commission")
    @Expose
    public List<Object> commission = null;

    /**
     * The explicit null initializer matches the default; because the constructor does not assign
     * this field, hashID remains null after construction.
     */
    @SerializedName("HashID")
    @Expose
    public String hashID = null;


    /**
     * The field initializers run before this body, so commission is first set to null and then
     * replaced by the argument.
     */
    public WalletRecharge(int gatewayID, int profileID, int walletID, String name, String testURL, String type, String productionURL, String merchantID,
                          String merchantPassword, boolean isDeleted, String createdOn, String modifiedOn,
                          List<Object> commission) {
        this.gatewayID = gatewayID;
        this.profileID = profileID;
        this.walletID = walletID;
        this.name = name;
        this.testURL = testURL;
        this.type = type;
        this.productionURL = productionURL;
        this.merchantID = merchantID;
        this.merchantPassword = merchantPassword;
        this.isDeleted = isDeleted;
        this.createdOn = createdOn;
        this.modifiedOn = modifiedOn;
        this.commission = commission;
    }


    public int getGatewayID() {
        return gatewayID;
    }

    public void setGatewayID(int gatewayID) {
        this.gatewayID = gatewayID;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public int getWalletID() {
        return walletID;
    }

    public void setWalletID(int walletID) {
        this.walletID = walletID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTestURL() {
        return testURL;
    }

    public void setTestURL(String testURL) {
        this.testURL = testURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProductionURL() {
        return productionURL;
    }

    public void setProductionURL(String productionURL) {
        this.productionURL = productionURL;
    }

    public String getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(String merchantID) {
        this.merchantID = merchantID;
    }

    public String getMerchantPassword() {
        return merchantPassword;
    }

    public void setMerchantPassword(String merchantPassword) {
        this.merchantPassword = merchantPassword;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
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

    public List<Object> getCommission() {
        return commission;
    }

    public void setCommission(List<Object> commission) {
        this.commission = commission;
    }

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }
}
