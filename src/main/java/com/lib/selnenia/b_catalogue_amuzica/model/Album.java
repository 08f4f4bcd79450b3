/*
 * Describes one album as Gson reads it from JSON, with each field bound to the key in its
 * SerializedName and a plain getter and setter for each field. IDs and counts are primitive int,
 * so a missing key leaves 0 rather than null, and dates stay as unparsed text.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Album implements Serializable {

    /**
     * Fixes the Java serialization version; changing it makes previously serialized Album objects
     * fail to deserialize with InvalidClassException.
     */
    private final static long serialVersionUID = -2877074271323899125L;
    @SerializedName("AlbumID")
    @Expose
    private int albumID;
    @SerializedName("HashID")
    @Expose
    private String hashID;
    @SerializedName("ProviderID")
    @Expose
    private int providerID;
    /**
     * A JSON object of string keys to string values, held as given.
     */
    @SerializedName("Title")
    @Expose
    private HashMap<String, String> title;
    /**
     * A single string kept next to the Title map; nothing in this class derives one from the
     * other.
     */
    @SerializedName("TrimmedTitle")
    @Expose
    private String trimmedTitle;
    /**
     * Stays null when the key is absent, so callers must check it before iterating.
     */
    @SerializedName("CountriesIETF")
    @Expose
    private List<String> countriesIETF = null;
    /**
     * Plain numeric link to an artist, kept alongside the nested Artist object under "Artist";
     * nothing here keeps the two in step.
     */
    @SerializedName("ArtistID")
    @Expose
    private int artistID;
    /**
     * Raw text from the JSON; this class does no date parsing.
     */
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;
    @SerializedName("FollowersCount")
    @Expose
    private int followersCount;
    @SerializedName("LikesCount")
    @Expose
    private int likesCount;
    @SerializedName("PlaysCount")
    @Expose
    private int playsCount;
    /**
     * UPC and EAN are strings, so any leading zeros in the codes are kept as sent.
     */
    @SerializedName("UPC")
    @Expose
    private String uPC;
    @SerializedName("EAN")
    @Expose
    private String eAN;
    @SerializedName("StatusID")
    @Expose
    private int statusID;
    @SerializedName("RejectReason")
    @Expose
    private String rejectReason;
    @SerializedName("CreatedOn")
    @Expose
    private String createdOn;
    @SerializedName("ModifiedOn")
    @Expose
    private String modifiedOn;
    @SerializedName("Artist")
    @Expose
    private Artist artist;
    /**
     * Holds a single Song, so the "Songs" value must be a JSON object; an array there makes Gson
     * fail the parse.
     */
    @SerializedName("Songs")
    @Expose
    private Song songs;

    public int getAlbumID() {
        return albumID;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }


    public String getHashID() {
        return hashID;
    }

    public void setHashID(String hashID) {
        this.hashID = hashID;
    }


    public int getProviderID() {
        return providerID;
    }

    public void setProviderID(int providerID) {
        this.providerID = providerID;
    }

    /**
     * Returns the stored map itself, so edits made through it change this album's title.
     */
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


    public List<String> getCountriesIETF() {
        return countriesIETF;
    }

    public void setCountriesIETF(List<String> countriesIETF) {
        this.countriesIETF = countriesIETF;
    }

    public int getArtistID() {
        return artistID;
    }

    public void setArtistID(int artistID) {
        this.artistID = artistID;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getPlaysCount() {
        return playsCount;
    }

    public void setPlaysCount(int playsCount) {
        this.playsCount = playsCount;
    }

    public String getUPC() {
        return uPC;
    }

    public void setUPC(String uPC) {
        this.uPC = uPC;
    }

    public Object getEAN() {
        return eAN;
    }

    public void setEAN(String eAN) {
        this.eAN = eAN;
    }

    public int getStatusID() {
        return statusID;
    }

    public void setStatusID(int statusID) {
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

    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public Song getSongs() {
        return songs;
    }

    public void setSongs(Song songs) {
        this.songs = songs;
    }


}
