/*
 * Describes one artist as read from JSON, each field bound to the key in its SerializedName.
 * Titles and descriptions are string maps, social and website links are plain strings, and a
 * nested Song sits under "Songs". Numeric fields are Integer objects, so a missing key leaves
 * null, and unboxing such a value into an int throws NullPointerException.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Artist implements Serializable {
    /**
     * Fixes the Java serialization version; changing it makes previously serialized Artist objects
     * unreadable.
     */
    private final static long serialVersionUID = -4536556546907811840L;

    /**
     * Boxed here, while Album.artistID is a primitive int, so comparing the two with == unboxes
     * this value and throws NullPointerException when it is null.
     */
    @SerializedName("ArtistID")
    @Expose
    private Integer artistID;

    @SerializedName("HashID")
    @Expose
    private String hashID;

    @SerializedName("ProviderID")
    @Expose
    private Integer providerID;

    /**
     * String-to-string map taken from the JSON object under "Title", held as given.
     */
    @SerializedName("Title")
    @Expose
    private HashMap<String, String> title;

    @SerializedName("TrimmedTitle")
    @Expose
    private String trimmedTitle;

    /**
     * Same map shape as title; TrimmedDescription is held separately as one string that nothing
     * here derives from the map.
     */
    @SerializedName("Description")
    @Expose
    private HashMap<String, String> description;

    @SerializedName("TrimmedDescription")
    @Expose
    private String trimmedDescription;

    /**
     * Both language and country lists stay null when their keys are absent from the JSON.
     */
    @SerializedName("LanguagesIETF")
    @Expose
    private List<String> languagesIETF = null;

    @SerializedName("CountriesIETF")
    @Expose
    private List<String> countriesIETF = null;

    /**
     * The four link fields are kept as plain strings with no URL parsing, and each is null when
     * its key is missing.
     */
    @SerializedName("FacebookURL")
    @Expose
    private String facebookURL;

    @SerializedName("TwitterURL")
    @Expose
    private String twitterURL;

    @SerializedName("InstagramURL")
    @Expose
    private String instagramURL;

    @SerializedName("WebsiteURL")
    @Expose
    private String websiteURL;

    /**
     * Counts are kept as received, and each is null rather than 0 when its key is absent.
     */
    @SerializedName("FollowersCount")
    @Expose
    private Integer followersCount;

    @SerializedName("LikesCount")
    @Expose
    private Integer likesCount;

    @SerializedName("PlaysCount")
    @Expose
    private Integer playsCount;

    @SerializedName("StatusID")
    @Expose
    private Integer statusID;

    @SerializedName("RejectReason")
    @Expose
    private String rejectReason;

    /**
     * Both timestamps stay as the raw JSON text.
     */
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;

    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;

    /**
     * Holds one Song, so the JSON value under "Songs" must be an object; an array makes Gson fail
     * the parse.
     */
    @SerializedName("Songs")
    @Expose
    private Song songs;


    public Integer getArtistID() {
        return artistID;
    }

    public void setArtistID(Integer artistID) {
        this.artistID = artistID;
    }


    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }


    public Integer getProviderID() {
        return providerID;
    }

    public void setProviderID(Integer providerID) {
        this.providerID = providerID;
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

    /**
     * Returns the stored map itself, so edits made through it change this artist's description.
     */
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

    /**
     * Returns the stored list unchanged, or null when the key was absent.
     */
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

    public String getFacebookURL() {
        return facebookURL;
    }

    public void setFacebookURL(String facebookURL) {
        this.facebookURL = facebookURL;
    }

    public String getTwitterURL() {
        return twitterURL;
    }

    public void setTwitterURL(String twitterURL) {
        this.twitterURL = twitterURL;
    }

    public String getInstagramURL() {
        return instagramURL;
    }

    public void setInstagramURL(String instagramURL) {
        this.instagramURL = instagramURL;
    }

    public String getWebsiteURL() {
        return websiteURL;
    }

    public void setWebsiteURL(String websiteURL) {
        this.websiteURL = websiteURL;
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

    public Integer getStatusID() {
        return statusID;
    }

    public void setStatusID(Integer statusID) {
        this.statusID = statusID;
    }

    /**
     * Declared to return Object although the field is a String, so callers need a cast to use it
     * as text.
     */
    public Object getRejectReason() {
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

    /**
     * Also returns Object over a Song field, so callers cast to Song before using it.
     */
    public Object getSongs() {
        return songs;
    }

    public void setSongs(Song songs) {
        this.songs = songs;
    }

}
