/*
 * Carries one user's data between the server's JSON and the app. Gson fills it by the capitalised
 * keys, and the setters let the app change values before the profile is stored or sent again. Most
 * fields are wrapper or String types, so a key missing from the reply reads back as null.
 * isSecured and isEnterprise are primitives and read as false instead.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A user profile as the server returns it (RetrievedData of the profile calls) and as it is
 * stored locally by ProfileProvider.
 */
public class Profile implements Serializable {
    /**
     * Fixes the class version Java serialization checks when a Profile is read back.
     */
    private static final long serialVersionUID = -4127735090418364531L;

    /**
     * Integer, so an absent ID is null rather than 0; callers that unbox it must check first.
     */
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("ProfileGUID")
    @Expose
    private String profileGUID;
    @SerializedName("FirstName")
    @Expose
    private String firstName;
    @SerializedName("LastName")
    @Expose
    private String lastName;
    @SerializedName("MiddleName")
    @Expose
    private String middleName;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("PhotoURL")
    @Expose
    private String photoURL;
    @SerializedName("Nickname")
    @Expose
    private String nickname;
    /**
     * Gender arrives as a number; this class attaches no meaning to its values.
     */
    @SerializedName("Gender")
    @Expose
    private Integer gender;
    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("DateOfBirth")
    @Expose
    private String dateOfBirth;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("Mobile")
    @Expose
    private String mobile;
    @SerializedName("MobileCountryCode")
    @Expose
    private String mobileCountryCode;
    @SerializedName("IPAddress")
    @Expose
    private String IPAddress;
    @SerializedName("Country")
    @Expose
    private String country;
    /**
     * A list, unlike the single country string; it has a getter but no setter, so only Gson fills
     * it.
     */
    @SerializedName("CountryIETF")
    @Expose
    private List<String> countryIETF;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * Coordinates are strings here, as in Device, so no numeric conversion happens on them.
     */
    @SerializedName("Longitude")
    @Expose
    private String longitude;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    @SerializedName("Address")
    @Expose
    private String address;
    /**
     * Held with the rest of the profile, so whatever persists the Profile as a whole persists this
     * token too.
     */
    @SerializedName("AuthorizationToken")
    @Expose
    private String authorizationToken;
    /**
     * A primitive, so a reply without IsSecured reads as false.
     */
    @SerializedName("IsSecured")
    @Expose
    private boolean isSecured;
    /**
     * Boolean wrappers, so null means the reply gave no verification state, which is different
     * from false. Unboxing a null value throws.
     */
    @SerializedName("IsEmailVerified")
    @Expose
    private Boolean isEmailVerified;
    @SerializedName("IsMobileVerified")
    @Expose
    private Boolean isMobileVerified;
    @SerializedName("IsEnterprise")
    @Expose
    private boolean isEnterprise;

    /**
     * Returns the stored Integer, which is null when the reply had no ProfileID.
     */
    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    public String getProfileGUID() {
        return profileGUID;
    }

    public void setProfileGUID(String profileGUID) {
        this.profileGUID = profileGUID;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * Middle name, name and photo URL have setters but no getters; they leave the object only
     * through serialization.
     */
    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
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
        this.mobile = mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getCountry() {
        return country;
    }

    /**
     * Returns the parsed list itself, so changes made through it alter this profile.
     */
    public List<String> getCountryIETF() {
        return countryIETF;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public boolean getIsSecured() {
        return isSecured;
    }

    public void setIsSecured(boolean isSecured) {
        this.isSecured = isSecured;
    }

    /**
     * Returns null when the verification state was absent, so check it before using it in a
     * condition.
     */
    public Boolean getIsEmailVerified() {
        return isEmailVerified;
    }

    public void setIsEmailVerified(Boolean isEmailVerified) {
        this.isEmailVerified = isEmailVerified;
    }

    public Boolean getIsMobileVerified() {
        return isMobileVerified;
    }

    public void setIsMobileVerified(Boolean isMobileVerified) {
        this.isMobileVerified = isMobileVerified;
    }

    /**
     * This flag has no getter, so its value leaves the object only through JSON or storage.
     */
    public void setIsEnterprise(boolean isEnterprise) {
        this.isEnterprise = isEnterprise;
    }
}
