/*
 * Registration response mapped by Gson from the @SerializedName keys. Every field, including
 * UserGUID, is a primitive int.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiRegisterProfileResponse  implements Serializable {


    @SerializedName("EmailVerificationCode")
    @Expose
    private int emailVerificationCode;
    @SerializedName("UserGUID")
    @Expose
    private int userGUID;
    @SerializedName("UserID")
    @Expose
    private int userID;
    @SerializedName("ProfileID")
    @Expose
    private int profileID;

    /**
     * Gson finds no no-argument constructor, so it allocates instances without calling this one.
     * Keys absent from the JSON therefore leave their fields at 0.
     */
    public ApiRegisterProfileResponse(int emailVerificationCode, int userGUID, int userID, int profileID) {
        this.emailVerificationCode = emailVerificationCode;
        this.userGUID = userGUID;
        this.userID = userID;
        this.profileID = profileID;
    }

    public int getEmailVerificationCode() {
        return emailVerificationCode;
    }

    public void setEmailVerificationCode(int emailVerificationCode) {
        this.emailVerificationCode = emailVerificationCode;
    }

    public int getUserGUID() {
        return userGUID;
    }

    public void setUserGUID(int userGUID) {
        this.userGUID = userGUID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

}
