/*
 * Describes a user account in the shape exchanged with the server: profile id, password, Gmail and
 * Facebook tokens, Facebook id, email, and mobile number with its country code and nickname. Gson
 * annotations map each of these to its JSON key. A second group further down holds a status id,
 * access token, user id and verification codes, and these carry no Gson annotations. The
 * constructor sets every annotated field and passes the mobile number through setMobile, so blank
 * numbers are normalized from the start.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {
    private static final long serialVersionUID = 5305913850996470643L;

    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("Password")
    @Expose
    private String password;
    @SerializedName("GmailToken")
    @Expose
    private String gmailToken;
    @SerializedName("FacebookToken")
    @Expose
    private String facebookToken;
    @SerializedName("FacebookID")
    @Expose
    private String facebookID;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    /**
     * NickName and MobileCountryCode start with a capital letter, but their JSON keys come from
     * the annotations, not from the Java names.
     */
    @SerializedName("NickName")
    @Expose
    private String NickName;

    public String getMobileCountryCode() {
        return MobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        MobileCountryCode = mobileCountryCode;
    }

    @SerializedName("MobileCountryCode")
    @Expose
    private String MobileCountryCode;

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }



    public User(Integer profileID, String password, String gmailToken, String facebookToken, String facebookID, String email, String mobile, String nickName, String mobileCountryCode) {
        this.profileID = profileID;
        this.password = password;
        this.gmailToken = gmailToken;
        this.facebookToken = facebookToken;
        this.facebookID = facebookID;
        this.email = email;
        NickName = nickName;
        MobileCountryCode = mobileCountryCode;
        // Routed through setMobile rather than assigned directly, so a blank mobile becomes null
        // here too.
        setMobile(mobile);
    }

    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getGmailToken() {
        return gmailToken;
    }

    public void setGmailToken(String gmailToken) {
        this.gmailToken = gmailToken;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        // Null stays null, a blank or whitespace-only string becomes null, and anything else is
        // kept untrimmed. For example, "  " trims to "", matches and is stored as null, while "
        // 555 " is stored as " 555 ".
        this.mobile = mobile == null || !mobile.trim().equalsIgnoreCase("") ? mobile : null;
    }


    private int statusId;

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    private String accessToken;

    private String userID;

    private String mobileVerificationCode;

    private String emailVerificationCode;

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMobileVerificationCode(String mobileVerificationCode) {
        this.mobileVerificationCode = mobileVerificationCode;
    }

    public void setEmailVerificationCode(String emailVerificationCode) {
        this.emailVerificationCode = emailVerificationCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getMobileVerificationCode() {
        return mobileVerificationCode;
    }

    public String getEmailVerificationCode() {
        return emailVerificationCode;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
