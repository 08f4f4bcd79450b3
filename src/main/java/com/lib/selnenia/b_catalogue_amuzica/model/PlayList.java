/*
 * Holds one list from a catalogue feed as Gson maps it from JSON: ids, titles and descriptions as
 * string maps with trimmed string forms, flags, pricing, counts, raw date strings, language and
 * country lists, songs and a streaming URL. It also carries items, samples and a muted flag that
 * have no JSON annotation, so Gson reads them only under their own field names, and not at all
 * when it requires @Expose. Accessors are plain except getItems, which replaces a null list with
 * an empty one, and setWalletID, which widens an Integer into the double field. Several flags can
 * be read through two getters that share one field.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayList implements Serializable {

    @SerializedName("CatalogID")
    @Expose
    private Integer catalogID;

    @SerializedName("ListID")
    @Expose
    private Integer listID;


    @SerializedName("HashID")
    @Expose
    private String hashID;


    @SerializedName("Title")
    @Expose
    private HashMap<String, String> title;

    @SerializedName("TrimmedTitle")
    @Expose
    private String trimmedTitle;

    @SerializedName("Description")
    @Expose
    private HashMap<String, String> description;

    @SerializedName("TrimmedDescription")
    @Expose
    private String trimmedDescription;

    @SerializedName("IsPremium")
    @Expose
    private Boolean isPremium;

    @SerializedName("IsStreaming")
    @Expose
    private Boolean isStreaming;

    @SerializedName("IsInteractive")
    @Expose
    private Boolean isInteractive;

    @SerializedName("IsModerated")
    @Expose
    private Boolean isModerated;

    @SerializedName("ProviderID")
    @Expose
    private Integer providerID;

    @SerializedName("Provider")
    @Expose
    private String provider;

    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;

    /**
     * Primitive double, so a missing or null WalletID leaves 0.0 rather than null.
     */
    @SerializedName("WalletID")
    @Expose
    private double walletID;

    /**
     * Also a primitive double: an absent Price reads as 0.0, the same as a price of zero.
     */
    @SerializedName("Price")
    @Expose
    private double price;

    /**
     * Boxed, so null when absent; unboxing it into an int without a check throws
     * NullPointerException.
     */
    @SerializedName("PriceRecurrenceInDays")
    @Expose
    private Integer priceRecurrenceInDays;

    @SerializedName("PublishDate")
    @Expose
    private String publishDate;

    @SerializedName("UnPublishDate")
    @Expose
    private String unPublishDate;

    @SerializedName("FollowersCount")
    @Expose
    private Integer followersCount;

    @SerializedName("LikesCount")
    @Expose
    private Integer likesCount;

    @SerializedName("PlaysCount")
    @Expose
    private Integer playsCount;

    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    @SerializedName("ListType")
    @Expose
    private String listType;

    /**
     * Null until Gson finds the key; the explicit null initializer is the default anyway.
     */
    @SerializedName("LanguagesIETF")
    @Expose
    private List<String> languagesIETF = null;

    @SerializedName("CountriesIETF")
    @Expose
    private List<String> countriesIETF = null;

    @SerializedName("Recurrence")
    @Expose
    private String Recurrence;

    public String getRecurrence() {
        return Recurrence;
    }

    public void setRecurrence(String recurrence) {
        Recurrence = recurrence;
    }

    /**
     * Returned as stored, so it is null when the key was absent and changes to the returned list
     * show up in this object.
     */
    @SerializedName("Songs")
    @Expose
    private List<Song> songs;

    @SerializedName("StreamingURL")
    private String streamingUrl;

    @SerializedName("RejectReason")
    @Expose
    private String rejectReason;

    public Integer getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(Integer catalogID) {
        this.catalogID = catalogID;
    }

    /**
     * No JSON annotation and a primitive default of false; setIsMuted and setMuted both write it
     * and isMuted reads it.
     */
    private boolean isMuted;

    public Boolean getIsInteractive() {
        return isInteractive;
    }

    public void setIsInteractive(Boolean isInteractive) {
        this.isInteractive = isInteractive;
    }

    public Boolean getIsModerated() {
        return isModerated;
    }

    public void setIsModerated(Boolean isModerated) {
        this.isModerated = isModerated;
    }

    public Boolean getIsStreaming() {
        return isStreaming;
    }

    public void setIsStreaming(Boolean isStreaming) {
        this.isStreaming = isStreaming;
    }

    public Integer getProviderID() {
        return providerID;
    }

    public void setProviderID(Integer providerID) {
        this.providerID = providerID;
    }

    @SerializedName("StatusID")
    @Expose
    private Integer statusID;
    private ArrayList<Item> items;

    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    /**
     * Returns the double field, so a WalletID of 12 reads back as 12.0.
     */
    public double getWalletID() {
        return walletID;
    }

    /**
     * Takes an Integer and unboxes it into the double field, so 5 is stored as 5.0 and passing
     * null throws NullPointerException.
     */
    public void setWalletID(Integer walletID) {
        this.walletID = walletID;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public Integer getPriceRecurrenceInDays() {
        return priceRecurrenceInDays;
    }

    public void setPriceRecurrenceInDays(Integer priceRecurrenceInDays) {
        this.priceRecurrenceInDays = priceRecurrenceInDays;
    }

    public HashMap<String, String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    public String getTrimmedDescription() {
        return trimmedDescription;
    }

    public void setTrimmedDescription(String trimmedDescription) {
        this.trimmedDescription = trimmedDescription;
    }

    public Integer getListID() {
        return listID;
    }

    public void setListID(Integer listID) {
        this.listID = listID;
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

    public String getTrimmedTitle() {
        return trimmedTitle;
    }

    public void setTrimmedTitle(String trimmedTitle) {
        this.trimmedTitle = trimmedTitle;
    }

    public List<String> getLanguagesIETF() {
        return languagesIETF;
    }

    public void setLanguagesIETF(List<String> languagesIETF) {
        this.languagesIETF = languagesIETF;
    }

    public List<String> getCountriesIETF() {
        return countriesIETF;
    }

    public void setCountriesIETF(List<String> countriesIETF) {
        this.countriesIETF = countriesIETF;
    }

    public Integer getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(Integer followersCount) {
        this.followersCount = followersCount;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getPlaysCount() {
        return playsCount;
    }

    public void setPlaysCount(Integer playsCount) {
        this.playsCount = playsCount;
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

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    public Integer getStatusID() {
        return statusID;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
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

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(List<Song> songs) {
        this.songs = songs;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setItems(ArrayList<Item> items) {
        this.items = items;
    }

    /**
     * Returns a fresh empty list when none is stored, and that list is not kept: adding to it
     * while items is null changes nothing, so use setItems to store elements.
     */
    public ArrayList<Item> getItems() {
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Static, so Gson ignores it; it only fixes the Java serialization id, and changing it breaks
     * reading back lists serialized earlier.
     */
    private final static long serialVersionUID = -7579273545271742844L;

    public void setIsMuted(boolean isMuted) {
        this.isMuted = isMuted;
    }

    public boolean isMuted() {
        return isMuted;
    }

    /**
     * Same effect as setIsMuted; both names write the one field.
     */
    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    /**
     * Reads the same field as getIsInteractive, so both return null when the key was absent; the
     * next three getters pair the same way with getIsModerated, getIsStreaming and getIsPremium.
     */
    public Boolean getInteractive() {
        return isInteractive;
    }

    public Boolean getModerated() {
        return isModerated;
    }

    public Boolean getStreaming() {
        return isStreaming;
    }

    public Boolean getPremium() {
        return isPremium;
    }

    public ArrayList<SampleVideo> getSamples() {
        return samples;
    }

    public void setSamples(ArrayList<SampleVideo> samples) {
        this.samples = samples;
    }

    /**
     * Declared below its accessors but behaves like any field; unannotated, so it follows the same
     * Gson rule as items, and getSamples returns null when unset.
     */
    private ArrayList<SampleVideo> samples;

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getStreamingUrl() {
        return streamingUrl;
    }

    public void setStreamingUrl(String streamingUrl) {
        this.streamingUrl = streamingUrl;
    }
}
