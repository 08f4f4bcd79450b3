/*
 * Carries the fields the server returns at login: access and refresh tokens with their lifetimes
 * and their issue and expiry times. It also holds the profile and user ids, profile guid, country,
 * login type and a secured flag. Gson fills each field from the JSON key named in its annotation.
 * The getters and setters only read and write these fields.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginResponse  implements Serializable{
    /**
     * A fixed value keeps serialized copies readable across compatible changes to the class.
     */
    private static final long serialVersionUID = -7358242916277512357L;
    @SerializedName("AccessToken")
    @Expose
    private String accessToken;
    /**
     * Held as Double, so a whole-number JSON value such as 3600 reads back as 3600.0.
     */
    @SerializedName("AccessTokenTTL")
    @Expose
    private Double accessTokenTTL;
    @SerializedName("CountryIETF")
    @Expose
    private String countryIETF;
    /**
     * Times stay as raw strings; no parsing happens in this class.
     */
    @SerializedName("ExpiresUtc")
    @Expose
    private String expiresUtc;
    @SerializedName("IsSecured")
    @Expose
    private Boolean isSecured;
    @SerializedName("IssuedUtc")
    @Expose
    private String issuedUtc;
    @SerializedName("LoginType")
    @Expose
    private Integer loginType;
    @SerializedName("ProfileGuid")
    @Expose
    private String profileGuid;
    /**
     * Boxed types stay null when the JSON lacks the key, so unboxing getProfileID() into an int
     * would then throw a NullPointerException.
     */
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("RefreshToken")
    @Expose
    private String refreshToken;
    @SerializedName("RefreshTokenTTL")
    @Expose
    private Double refreshTokenTTL;
    @SerializedName("TokenType")
    @Expose
    private String tokenType;
    @SerializedName("UserID")
    @Expose
    private Integer userID;

    /**
     * Getter for isSecured whose name drops the "is"; it returns null, not false, when the key was
     * absent.
     */
    public Boolean getSecured() {
        return isSecured;
    }

    public void setSecured(Boolean secured) {
        isSecured = secured;
    }

    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    public String getProfileGuid() { return profileGuid; }

    public void setProfileGuid(String profileGuid) { this.profileGuid = profileGuid; }

    public String getCountryIETF() {
        return countryIETF;
    }

    public void setCountryIETF(String countryIETF) {
        this.countryIETF = countryIETF;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public Integer getLoginType() {
        return loginType;
    }

    public void setLoginType(Integer loginType) {
        this.loginType = loginType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getIssuedUtc() {
        return issuedUtc;
    }

    public void setIssuedUtc(String issuedUtc) {
        this.issuedUtc = issuedUtc;
    }

    public String getExpiresUtc() {
        return expiresUtc;
    }

    public void setExpiresUtc(String expiresUtc) {
        this.expiresUtc = expiresUtc;
    }

    public Double getAccessTokenTTL() {
        return accessTokenTTL;
    }

    public void setAccessTokenTTL(Double accessTokenTTL) {
        this.accessTokenTTL = accessTokenTTL;
    }

    public Double getRefreshTokenTTL() {
        return refreshTokenTTL;
    }

    public void setRefreshTokenTTL(Double refreshTokenTTL) {
        this.refreshTokenTTL = refreshTokenTTL;
    }

}
