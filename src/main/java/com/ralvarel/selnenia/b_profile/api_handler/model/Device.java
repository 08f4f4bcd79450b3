/*
 * Filled field by field through setters and then serialised by Gson. There are no getters, so the
 * values only leave through JSON. Every value, the coordinates and profile ID included, is a
 * String, so callers convert numbers before setting them.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The device a profile is created or registered from, sent as DeviceDetails / Device.
 */
public class Device implements Serializable {
    private static final long serialVersionUID = 2871064531932770419L;

    /**
     * A String here, unlike Profile's Integer ProfileID, so the ID goes out as JSON text.
     */
    @SerializedName("ProfileID")
    @Expose
    private String profileID;
    @SerializedName("DeviceLatitude")
    @Expose
    private String deviceLatitude;
    @SerializedName("DeviceLongitude")
    @Expose
    private String deviceLongitude;
    /**
     * Fields left unset stay null. Gson omits nulls unless its builder enables serializeNulls, so
     * a partly filled Device sends only the keys that were set.
     */
    @SerializedName("MCC")
    @Expose
    private String MCC;
    @SerializedName("MNC")
    @Expose
    private String MNC;
    @SerializedName("Note1")
    @Expose
    private String note1;
    @SerializedName("Note2")
    @Expose
    private String note2;
    @SerializedName("OSVersion")
    @Expose
    private String OSVersion;
    @SerializedName("OperatingSystem")
    @Expose
    private String operatingSystem;
    @SerializedName("Platform")
    @Expose
    private String platform;
    @SerializedName("UniqueIdentifier")
    @Expose
    private String uniqueIdentifier;

    /**
     * Setters return void, so calls cannot be chained.
     */
    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public void setDeviceLatitude(String deviceLatitude) {
        this.deviceLatitude = deviceLatitude;
    }

    public void setDeviceLongitude(String deviceLongitude) {
        this.deviceLongitude = deviceLongitude;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public void setMNC(String MNC) {
        this.MNC = MNC;
    }

    public void setNote1(String note1) {
        this.note1 = note1;
    }

    public void setNote2(String note2) {
        this.note2 = note2;
    }

    public void setOSVersion(String OSVersion) {
        this.OSVersion = OSVersion;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }
}
