/*
 * Holds one song record as Gson reads it from JSON and writes it back. Each field's
 * @SerializedName gives its JSON key, and @Expose only matters when the Gson instance is built
 * with excludeFieldsWithoutExposeAnnotation. All numbers and flags are boxed, so a key missing
 * from the JSON leaves the field null rather than 0 or false. The object graph nests: a song can
 * carry its Artist, its Album and a list of further Song objects. Because Song implements
 * Serializable, the whole graph can go through Java serialization, which then needs Artist and
 * Album to be serializable as well.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Song implements Serializable
{


    /**
     * Fixed so that serialized songs can still be read back after the class changes; changing this
     * value makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4451369399733188255L;

    /**
     * Unlike the other fields this one is public, so code can read or set it without the
     * accessors; Gson fills it either way.
     */
    @SerializedName("SongID")
    @Expose
    public Integer songID;

    @SerializedName("HashID")
    @Expose
    private String hashID;

    @SerializedName("ProviderID")
    @Expose
    private Integer providerID;

    @SerializedName("ArtistID")
    @Expose
    private Integer artistID;

    @SerializedName("AlbumID")
    @Expose
    private Integer albumID;

    /**
     * Gson builds this map from a JSON object, one entry per member; getTitle hands back this same
     * map, so changes made through it show up in the song.
     */
    @SerializedName("Title")
    @Expose
    private HashMap<String,String> title;

    @SerializedName("TrimmedTitle")
    @Expose
    private String trimmedTitle;

    /**
     * The explicit null is the same as the default; when the key is absent the list stays null, so
     * callers must check before iterating.
     */
    @SerializedName("LanguagesIETF")
    @Expose
    private List<String> languagesIETF = null;

    @SerializedName("CountriesIETF")
    @Expose
    private List<String> countriesIETF = null;

    @SerializedName("LikesCount")
    @Expose
    private Integer likesCount;

    @SerializedName("PlaysCount")
    @Expose
    private Integer playsCount;

    @SerializedName("ISRC")
    @Expose
    private String iSRC;

    @SerializedName("DurationSeconds")
    @Expose
    private Integer durationSeconds;

    @SerializedName("IsVideoMusic")
    @Expose
    private Boolean isVideoMusic;

    @SerializedName("IsPremium")
    @Expose
    private Boolean isPremium;

    @SerializedName("IsExclusive")
    @Expose
    private Boolean isExclusive;

    @SerializedName("IsSingle")
    @Expose
    private Boolean isSingle;

    @SerializedName("Genre")
    @Expose
    private String genre;

    @SerializedName("TrackNumber")
    @Expose
    private Integer trackNumber;

    @SerializedName("Authors")
    @Expose
    private String authors;

    @SerializedName("Composers")
    @Expose
    private String composers;

    @SerializedName("Arrangers")
    @Expose
    private String arrangers;

    @SerializedName("Lyrics")
    @Expose
    private String lyrics;

    /**
     * Dates are kept as the raw JSON strings and are not parsed here, so any format check or
     * comparison falls to the caller.
     */
    @SerializedName("ReleaseDate")
    @Expose
    private String releaseDate;

    @SerializedName("PublishDate")
    @Expose
    private String publishDate;

    @SerializedName("StatusID")
    @Expose
    private Integer statusID;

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

    @SerializedName("Album")
    @Expose
    private Album album;

    /**
     * Each entry is a full Song and may carry its own Singles list, so the structure nests as deep
     * as the JSON goes.
     */
    @SerializedName("Singles")
    @Expose
    private List<Song> singles = null;

    /**
     * Returns null when SongID was absent; unboxing that into an int throws NullPointerException.
     */
    public Integer getSongID() {
        return songID;
    }

    public void setSongID(Integer songID) {
        this.songID = songID;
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

    public Integer getArtistID() {
        return artistID;
    }

    public void setArtistID(Integer artistID) {
        this.artistID = artistID;
    }

    public Integer getAlbumID() {
        return albumID;
    }

    public void setAlbumID(Integer albumID) {
        this.albumID = albumID;
    }

    public HashMap<String,String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String,String>  title) {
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

    /**
     * Declared to return Object although the field is a String, so callers must cast the result to
     * use String methods.
     */
    public Object getISRC() {
        return iSRC;
    }

    public void setISRC(String iSRC) {
        this.iSRC = iSRC;
    }

    public Integer getDurationSeconds() {
        return durationSeconds;
    }

    public void setDurationSeconds(Integer durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public Boolean getIsVideoMusic() {
        return isVideoMusic;
    }

    public void setIsVideoMusic(Boolean isVideoMusic) {
        this.isVideoMusic = isVideoMusic;
    }

    public Boolean getIsPremium() {
        return isPremium;
    }

    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    public Boolean getIsExclusive() {
        return isExclusive;
    }

    public void setIsExclusive(Boolean isExclusive) {
        this.isExclusive = isExclusive;
    }

    /**
     * Reads the IsSingle flag without the usual get prefix; it may return null, so a bare if
     * (song.isSingle()) throws NullPointerException when the key was missing.
     */
    public Boolean isSingle() {
        return isSingle;
    }

    public void setIsSingle(Boolean isSingle) {
        this.isSingle = isSingle;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public Integer getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(Integer trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getAuthors() {
        return authors;
    }

    public void setAuthors(String authors) {
        this.authors = authors;
    }

    public String getComposers() {
        return composers;
    }

    public void setComposers(String composers) {
        this.composers = composers;
    }

    public String getArrangers() {
        return arrangers;
    }

    public void setArrangers(String arrangers) {
        this.arrangers = arrangers;
    }

    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * Like getISRC, returns the stored String typed as Object.
     */
    public Object getPublishDate() {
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

    /**
     * Also returns its String field as Object; the result is null when no RejectReason was sent.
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
     * Returns the nested Artist object as parsed; it is null when the JSON has no Artist member,
     * whether or not ArtistID is set.
     */
    public Artist getArtist() {
        return artist;
    }

    public void setArtist(Artist artist) {
        this.artist = artist;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    /**
     * May be null or empty: Gson leaves it null when Singles is missing and sets an empty list for
     * an empty JSON array.
     */
    public List<Song> getSingles() {
        return singles;
    }

    public void setSingles(List<Song> singles) {
        this.singles = singles;
    }


}
