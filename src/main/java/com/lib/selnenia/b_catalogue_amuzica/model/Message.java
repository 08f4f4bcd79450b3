/*
 * Holds one feed message as Gson maps it from JSON, with ids, a profile reference, price and file
 * flags, counts, dates kept as raw strings, and a list of child entries. Each field is reached
 * through a plain getter and setter, and only getProfileHashID alters what it returns, turning a
 * missing value into an empty string. Boxed types mean any key absent from the JSON leaves its
 * field null. Getters hand back the stored objects themselves, so changes to a returned map or
 * list show up in the message.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Message implements Serializable {

    /**
     * Fixes the Java serialization id, and changing it makes instances serialized earlier fail to
     * read back; Gson skips it because it is static.
     */
    private final static long serialVersionUID = 6539643222368794902L;
    @SerializedName("ListID")
    @Expose
    private Integer listID;
    @SerializedName("MessageID")
    @Expose
    private Integer messageID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("ItemID")
    @Expose
    private Integer itemID;
    @SerializedName("ItemHashID")
    @Expose
    private String itemHashID;
    @SerializedName("IsUserItem")
    @Expose
    private Boolean isUserItem;
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("ProfileHashID")
    @Expose
    private String profileHashID;
    /**
     * A JSON object read into a map of string keys to string values; Gson fails on this field if
     * the JSON gives a plain string instead.
     */
    @SerializedName("Title")
    @Expose
    private HashMap<String, String> title;
    @SerializedName("ProfileName")
    @Expose
    private String profileName;
    @SerializedName("ProfileNameUrl")
    @Expose
    private String profileNameUrl;
    /**
     * Typed as Object, so Gson fills it with whatever the JSON holds: a String for text, a Double
     * for any number (7 arrives as 7.0), a map for an object, or null.
     */
    @SerializedName("WalletID")
    @Expose
    private Object walletID;
    @SerializedName("Price")
    @Expose
    private Integer price;
    @SerializedName("IsFile")
    @Expose
    private Boolean isFile;
    @SerializedName("FileExtension")
    @Expose
    private Object fileExtension;
    @SerializedName("LikesCount")
    @Expose
    private Integer likesCount;
    /**
     * Kept as the raw string from the JSON; nothing here parses it, so callers must parse it
     * themselves.
     */
    @SerializedName("PublishDate")
    @Expose
    private String publishDate;
    @SerializedName("StatusID")
    @Expose
    private Integer statusID;
    @SerializedName("RejectReason")
    @Expose
    private Object rejectReason;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;
    /**
     * Null when the key is absent, so iterate only after a null check.
     */
    @SerializedName("Children")
    @Expose
    private ArrayList<ChildMessage> children;
    @SerializedName("ItemName")
    private String itemName;

    public String getProfileNameUrl() {
        return profileNameUrl;
    }

    public void setProfileNameUrl(String profileNameUrl) {
        this.profileNameUrl = profileNameUrl;
    }

    public Integer getMessageID() {
        return messageID;
    }

    public void setMessageID(Integer messageID) {
        this.messageID = messageID;
    }

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public Integer getListID() {
        return listID;
    }

    public void setListID(Integer listID) {
        this.listID = listID;
    }

    public Integer getItemID() {
        return itemID;
    }

    public void setItemID(Integer itemID) {
        this.itemID = itemID;
    }

    public String getItemHashID() {
        return itemHashID;
    }

    public void setItemHashID(String itemHashID) {
        this.itemHashID = itemHashID;
    }

    /**
     * Returns the boxed field as stored; using it directly in an if unboxes it and throws
     * NullPointerException when the key was absent.
     */
    public Boolean getIsUserItem() {
        return isUserItem;
    }

    public void setIsUserItem(Boolean isUserItem) {
        this.isUserItem = isUserItem;
    }

    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    /**
     * Never returns null: a missing hash comes back as "", so test isEmpty() rather than null to
     * detect it.
     */
    public String getProfileHashID() {
        return (profileHashID == null) ? "" : profileHashID;
    }

    public void setProfileHashID(String profileHashID) {
        this.profileHashID = profileHashID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public Object getWalletID() {
        return walletID;
    }

    public void setWalletID(Object walletID) {
        this.walletID = walletID;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public Boolean getIsFile() {
        return isFile;
    }

    public void setIsFile(Boolean isFile) {
        this.isFile = isFile;
    }

    public Object getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(Object fileExtension) {
        this.fileExtension = fileExtension;
    }

    public HashMap<String, String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public Integer getStatusID() {
        return statusID;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

    public Object getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(Object rejectReason) {
        this.rejectReason = rejectReason;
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

    public ArrayList<ChildMessage> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildMessage> children) {
        this.children = children;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
