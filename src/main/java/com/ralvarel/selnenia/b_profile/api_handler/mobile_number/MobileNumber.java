/*
 * Holds one phone number of a profile, with Gson keys matching the server's JSON. ApiPhoneNumber
 * builds one from each add response, receives lists of them from the list call and sets isPrimary
 * after a set-primary succeeds.
 */
package com.ralvarel.selnenia.b_profile.api_handler.mobile_number;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MobileNumber implements Serializable {

    public MobileNumber(long mobileID, String countryIETF, String mobileNumber, boolean isVerified, boolean isPrimary) {
        this.mobileID = mobileID;
        this.countryIETF = countryIETF;
        this.mobileNumber = mobileNumber;
        this.isVerified = isVerified;
        this.isPrimary = isPrimary;
    }

    @SerializedName("MobileID")
    @Expose
    private long mobileID;
    @SerializedName("CountryIETF")
    @Expose
    private String countryIETF;
    @SerializedName("MobileNumber")
    @Expose
    private String mobileNumber;
    @SerializedName("IsVerified")
    @Expose
    private boolean isVerified;
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;

    public long getMobileID() {
        return mobileID;
    }

    /**
     * Takes an int that is widened to long on store, so an id beyond the int range cannot be set
     * through this method.
     */
    public void setMobileID(int mobileID) {
        this.mobileID = mobileID;
    }

    public String getCountryIETF() {
        return countryIETF;
    }

    public void setCountryIETF(String countryIETF) {
        this.countryIETF = countryIETF;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    @Override
    public String toString() {
        // Appends "(Primary)" with no space, so 5551234 flagged primary shows as
        // "5551234(Primary)"; a null number prints as "null".
        return getMobileNumber()  + (isPrimary? "(Primary)" : "");
    }
}
