/*
 * Maps one e-mail entry for Gson and also lets code build one directly with all four values; only
 * the ID can be read back.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One e-mail address of a profile, parsed from the list endpoint or built after an add.
 */
public class Email implements Serializable {

    /**
     * A long, so IDs beyond int range fit; a reply without EmailID leaves it 0.
     */
    @SerializedName("EmailID")
    @Expose
    private long emailID;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("IsVerified")
    @Expose
    private boolean isVerified;
    @SerializedName("IsPrimary")
    @Expose
    private boolean isPrimary;

    public Email(long emailID, String emailAddress, boolean isVerified, boolean isPrimary) {
        this.emailID = emailID;
        this.emailAddress = emailAddress;
        this.isVerified = isVerified;
        this.isPrimary = isPrimary;
    }

    public long getEmailID() {
        return emailID;
    }
}
