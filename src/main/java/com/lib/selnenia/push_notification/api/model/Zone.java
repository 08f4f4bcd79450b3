/*
 * Holds the eighteen values exchanged for a zone. Gson uses the @SerializedName keys and @Expose
 * marks, and Parceler's BEAN mode moves the values through the getters and setters, as
 * Zone$$Parcelable shows. Each field has a getter, a setter and a with-method that sets the field
 * and returns this, so settings can be chained on one object. getIdentity is the only accessor
 * that alters a value, replacing null with "". No value is checked or validated anywhere.
 */
package com.lib.selnenia.push_notification.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * BEAN mode means the parcel code builds a Zone with the public no-argument constructor and fills
 * it by setters. Removing either the constructor or a setter breaks Zone$$Parcelable.read.
 */
@Parcel(value = Parcel.Serialization.BEAN)
public class Zone {

    @SerializedName("Diameter")
    @Expose
    private long diameter;
    @SerializedName("Identity")
    @Expose
    private String identity;
    @SerializedName("LanguageTag")
    @Expose
    private String languageTag;
    /**
     * Latitude and Longitude are primitive doubles, so an absent value reads as 0.0 and cannot be
     * told apart from a real 0.0.
     */
    @SerializedName("Latitude")
    @Expose
    private double latitude;
    @SerializedName("Longitude")
    @Expose
    private double longitude;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Tag")
    @Expose
    private String tag;
    @SerializedName("AppGuid")
    @Expose
    private String appGuid;
    @SerializedName("Token")
    @Expose
    private String token;
    @SerializedName("DeviceID")
    @Expose
    private String deviceID;
    @SerializedName("LanguageCode")
    @Expose
    private String languageCode;
    /**
     * The JSON key carries an underscore, APP_Version, unlike every other key here. Its accessors
     * are spelled getAPPVersion and setAPPVersion.
     */
    @SerializedName("APP_Version")
    @Expose
    private String aPPVersion;
    @SerializedName("ChannelTag")
    @Expose
    private String channelTag;
    @SerializedName("PlatformTag")
    @Expose
    private String platformTag;
    @SerializedName("Action")
    @Expose
    private String action;
    @SerializedName("IPAddress")
    @Expose
    private String iPAddress;
    @SerializedName("UserAgent")
    @Expose
    private String userAgent;
    @SerializedName("CorrelationID")
    @Expose
    private String correlationID;


    /**
     * Needed by Zone$$Parcelable.read, which calls new Zone() and then sets every field.
     */
    public Zone() {
    }


    /**
     * Arguments follow the field declaration order, not the parcel order. Fifteen of the eighteen
     * are Strings, so two adjacent arguments swapped by mistake still compile.
     */
    public Zone(long diameter, String identity, String languageTag, double latitude, double longitude, String name, String tag, String appGuid, String token, String deviceID, String languageCode, String aPPVersion, String channelTag, String platformTag, String action, String iPAddress, String userAgent, String correlationID) {
        this.diameter = diameter;
        this.identity = identity;
        this.languageTag = languageTag;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.tag = tag;
        this.appGuid = appGuid;
        this.token = token;
        this.deviceID = deviceID;
        this.languageCode = languageCode;
        this.aPPVersion = aPPVersion;
        this.channelTag = channelTag;
        this.platformTag = platformTag;
        this.action = action;
        this.iPAddress = iPAddress;
        this.userAgent = userAgent;
        this.correlationID = correlationID;
    }


    public long getDiameter() {
        return diameter;
    }


    public void setDiameter(long diameter) {
        this.diameter = diameter;
    }


    /**
     * Changes this object and returns it rather than a copy. For example, new
     * Zone().withDiameter(5).withName("a") yields one Zone holding both values.
     */
    public Zone withDiameter(long diameter) {
        this.diameter = diameter;
        return this;
    }


    /**
     * Never returns null: an unset or null identity reads as "". setIdentity(null) still stores
     * null, so a parcel round trip changes null into "".
     */
    public String getIdentity() {
        return identity == null ? "" : identity;
    }


    public void setIdentity(String identity) {
        this.identity = identity;
    }


    public Zone withIdentity(String identity) {
        this.identity = identity;
        return this;
    }


    /**
     * Unlike getIdentity, this getter and every other String getter return null when the field was
     * never set.
     */
    public String getLanguageTag() {
        return languageTag;
    }


    public void setLanguageTag(String languageTag) {
        this.languageTag = languageTag;
    }


    public Zone withLanguageTag(String languageTag) {
        this.languageTag = languageTag;
        return this;
    }


    /**
     * Returns 0.0 for a Zone built with the no-argument constructor and never given a latitude.
     */
    public double getLatitude() {
        return latitude;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }


    public Zone withLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }


    /**
     * Longitude is the last value in the parcel order, after ChannelTag, even though it is
     * declared fifth.
     */
    public double getLongitude() {
        return longitude;
    }


    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public Zone withLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public Zone withName(String name) {
        this.name = name;
        return this;
    }


    public String getTag() {
        return tag;
    }


    public void setTag(String tag) {
        this.tag = tag;
    }


    public Zone withTag(String tag) {
        this.tag = tag;
        return this;
    }


    public String getAppGuid() {
        return appGuid;
    }


    public void setAppGuid(String appGuid) {
        this.appGuid = appGuid;
    }


    public Zone withAppGuid(String appGuid) {
        this.appGuid = appGuid;
        return this;
    }


    /**
     * Returned exactly as stored, with no trimming or check for an empty value.
     */
    public String getToken() {
        return token;
    }


    public void setToken(String token) {
        this.token = token;
    }


    public Zone withToken(String token) {
        this.token = token;
        return this;
    }


    public String getDeviceID() {
        return deviceID;
    }


    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }


    public Zone withDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }


    public String getLanguageCode() {
        return languageCode;
    }


    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }


    public Zone withLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }


    /**
     * The value behind JSON key APP_Version, returned as stored.
     */
    public String getAPPVersion() {
        return aPPVersion;
    }


    public void setAPPVersion(String aPPVersion) {
        this.aPPVersion = aPPVersion;
    }


    public Zone withAPPVersion(String aPPVersion) {
        this.aPPVersion = aPPVersion;
        return this;
    }


    public String getChannelTag() {
        return channelTag;
    }


    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }


    public Zone withChannelTag(String channelTag) {
        this.channelTag = channelTag;
        return this;
    }


    public String getPlatformTag() {
        return platformTag;
    }


    public void setPlatformTag(String platformTag) {
        this.platformTag = platformTag;
    }


    public Zone withPlatformTag(String platformTag) {
        this.platformTag = platformTag;
        return this;
    }


    public String getAction() {
        return action;
    }


    public void setAction(String action) {
        this.action = action;
    }


    public Zone withAction(String action) {
        this.action = action;
        return this;
    }


    /**
     * The address string is kept as given, with no format check.
     */
    public String getIPAddress() {
        return iPAddress;
    }


    public void setIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
    }


    public Zone withIPAddress(String iPAddress) {
        this.iPAddress = iPAddress;
        return this;
    }


    /**
     * Like the other String getters, this returns null when the value was never set.
     */
    public String getUserAgent() {
        return userAgent;
    }


    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    public Zone withUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }


    public String getCorrelationID() {
        return correlationID;
    }


    public void setCorrelationID(String correlationID) {
        this.correlationID = correlationID;
    }


    /**
     * Follows the same chaining rule as every with-method: it mutates this Zone and returns it.
     */
    public Zone withCorrelationID(String correlationID) {
        this.correlationID = correlationID;
        return this;
    }


}
