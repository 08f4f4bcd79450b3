/*
 * Builds a referral request body of profile id, email and mobile, all strings that Gson writes
 * under their @SerializedName keys.
 */
package com.lib.selnenia.b_catalogue_amuzica.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReferralRequest implements Serializable {

    @SerializedName("ProfileID")
    @Expose
    private String profileID;

    @SerializedName("Email")
    @Expose
    private String email;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    public String getProfileID() {
        return profileID;
    }

    /**
     * Returns this so setters chain, as in new ReferralRequest().setProfileID("7").setEmail(e);
     * unset fields stay null, and Gson leaves null fields out of its output by default.
     */
    public ReferralRequest setProfileID(String profileID) {
        this.profileID = profileID;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public ReferralRequest setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public ReferralRequest setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
