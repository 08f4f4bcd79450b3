/*
 * Holds one banner record read from JSON by Gson. Each field is bound to a capitalized JSON key
 * through @SerializedName and marked @Expose, so it is kept even when Gson is built to skip
 * unannotated fields. The getters and setters only read and write the fields; nothing here checks
 * or derives values. Instances are Serializable, so they can be stored or passed whole, and the
 * fixed serialVersionUID below governs compatibility.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Banner implements Serializable {
    /**
     * Java serialization checks this value on read, so changing it makes previously serialized
     * Banner objects fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -4295780932503346010L;
    public Integer getBannerID() {
        return bannerID;
    }

    public void setBannerID(Integer bannerID) {
        this.bannerID = bannerID;
    }

    public List<String> getCountriesIETF() {
        return countriesIETF;
    }

    public void setCountriesIETF(List<String> countriesIETF) {
        this.countriesIETF = countriesIETF;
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

    public String getTargetID() {
        return targetID;
    }

    public void setTargetID(String targetID) {
        this.targetID = targetID;
    }

    public String getTargetHashID() {
        return targetHashID;
    }

    public void setTargetHashID(String targetHashID) {
        this.targetHashID = targetHashID;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getUnPublishDate() {
        return unPublishDate;
    }

    public void setUnPublishDate(String unPublishDate) {
        this.unPublishDate = unPublishDate;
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

    /**
     * Boxed Integer rather than int, so a JSON record without BannerID leaves it null, and
     * unboxing it into an int then throws NullPointerException.
     */
    @SerializedName("BannerID")
    @Expose
    private Integer bannerID;

    /**
     * Stays null when the key is absent, so callers must check before iterating; an empty JSON
     * array instead yields an empty list.
     */
    @SerializedName("CountriesIETF")
    @Expose
    private List<String> countriesIETF = null;

    @SerializedName("TargetURL")
    @Expose
    private String targetURL;

    @SerializedName("TargetType")
    @Expose
    private String targetType;

    @SerializedName("TargetID")
    @Expose
    private String targetID;

    @SerializedName("TargetHashID")
    @Expose
    private String targetHashID;

    /**
     * Also nullable, so any code that orders banners by this value must handle a missing
     * SortOrder.
     */
    @SerializedName("SortOrder")
    @Expose
    private Integer sortOrder;

    @SerializedName("HashID")
    @Expose
    private String hashID;

    /**
     * Dates are kept as the raw JSON strings, as are UnPublishDate, CreatedOn and ModifiedOn, so
     * any comparison is textual and date logic must parse them first.
     */
    @SerializedName("PublishDate")
    @Expose
    private String publishDate;

    @SerializedName("UnPublishDate")
    @Expose
    private String unPublishDate;

    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;
}
