/*
 * Holds one message record read from JSON by Gson. It ties a message to a list, an item and a
 * profile through both numeric IDs and hash strings, and carries a price, a like count, a status
 * and timestamps. Each annotated field maps one capitalized JSON key, and the accessors pass
 * values through without checks. Several fields are typed Object or use the Title model, so their
 * shape comes from Gson's generic handling or from that class.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChildMessage implements Serializable {
    /**
     * Stored messages stay readable by Java serialization only while this value is unchanged;
     * altering it breaks reading older serialized instances.
     */
    private static final long serialVersionUID = -9064857613943913839L;

    /**
     * All numeric identifiers here are boxed, so a missing key leaves null, and auto-unboxing that
     * null throws NullPointerException.
     */
    @SerializedName("MessageID")
    @Expose
    private Integer messageID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("ListID")
    @Expose
    private Integer listID;
    @SerializedName("ItemID")
    @Expose
    private Integer itemID;
    @SerializedName("ItemHashID")
    @Expose
    private String itemHashID;
    /**
     * Boolean wrapper: a key absent from the JSON leaves null, which is neither true nor false, so
     * testing the unboxed value in an if throws NullPointerException; IsFile behaves the same.
     */
    @SerializedName("IsUserItem")
    @Expose
    private Boolean isUserItem;
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("ProfileHashID")
    @Expose
    private String profileHashID;
    @SerializedName("ProfileName")
    @Expose
    private String profileName;
    /**
     * Typed Object, so Gson stores a JSON number here as a Double, a string as a String and an
     * object as a LinkedTreeMap. Callers must test the type before use.
     */
    @SerializedName("WalletID")
    @Expose
    private Object walletID;
    /**
     * Integer, unlike the Double prices of Item and Child, so a fractional JSON number such as 2.5
     * makes Gson fail with a JsonSyntaxException.
     */
    @SerializedName("Price")
    @Expose
    private Integer price;
    @SerializedName("IsFile")
    @Expose
    private Boolean isFile;


    @SerializedName("FileExtension")
    @Expose
    private Object fileExtension;
    @SerializedName("Title")
    @Expose
    private Title title;
    @SerializedName("LikesCount")
    @Expose
    private Integer likesCount;
    /**
     * Kept as the raw JSON string, as are CreatedOn and ModifiedOn, so any ordering by these is
     * textual unless they are parsed first.
     */
    @SerializedName("PublishDate")
    @Expose
    private String publishDate;
    @SerializedName("StatusID")
    @Expose
    private Integer statusID;
    /**
     * Also untyped; a JSON null and a missing key both leave it null.
     */
    @SerializedName("RejectReason")
    @Expose
    private Object rejectReason;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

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

    public String getProfileHashID() {
        return profileHashID;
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

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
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
}
