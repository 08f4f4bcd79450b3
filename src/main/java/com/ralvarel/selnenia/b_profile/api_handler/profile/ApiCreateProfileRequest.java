/*
 * Holds the fields of a profile-creation request as a plain bean that Gson maps to PascalCase JSON
 * keys and that Java serialization can also store. Callers fill it through setters. Fields that
 * have only a getter get a value only when Gson or reflection fills them. The three IETF fields
 * have only setters, so they are set and then written out, but never read back through this class.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data of a new (silent) profile, sent as "profile" in the create-profile body and cached
 * as JSON until the profile exists.
 */
public class ApiCreateProfileRequest implements Serializable {
    /**
     * Kept fixed so that stored serialized copies still load after compatible field changes;
     * changing it makes every earlier stored instance fail to deserialize.
     */
    private static final long serialVersionUID = 7412905318275066213L;

    /**
     * Each JSON key comes from SerializedName, not from the Java name, so firstName is written as
     * "FirstName". Expose marks the field for a Gson that excludes unannotated fields, so a new
     * field needs both annotations to be sent.
     */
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
     * Boxed so that an unset gender stays null and, since Gson skips nulls by default, is left out
     * of the JSON instead of being sent as 0.
     */
    @SerializedName("Gender")
    @Expose
    private Integer gender;
    /**
     * Kept as text in whatever form the caller supplies; nothing here parses or checks it.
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
    /**
     * Upper-case Java name, which the accessors getIPAddress and setIPAddress follow; the JSON key
     * is "IPAddress" either way.
     */
    @SerializedName("IPAddress")
    @Expose
    private String IPAddress;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("City")
    @Expose
    private String city;
    /**
     * Longitude and latitude are strings, so callers turn numbers into text before setting them,
     * and the server receives them as JSON strings.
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
     * Travels in the request body with the profile data; with only a getter, it is set only when
     * the object is filled from JSON or by reflection.
     */
    @SerializedName("AuthorizationToken")
    @Expose
    private String authorizationToken;
    /**
     * This and the next two fields have setters but no getters: callers set them before the
     * request is serialized, and the values reach only the JSON.
     */
    @SerializedName("CountryIETF")
    @Expose
    private String countryIETF;
    @SerializedName("LanguagesIETF")
    @Expose
    private String languagesIETF;
    @SerializedName("CountryOfOriginIETF")
    @Expose
    private String countryOfOriginIETF;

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

    public String getMiddleName() {
        return middleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoURL() {
        return photoURL;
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

    public String getDateOfBirth() {
        return dateOfBirth;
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

    public String getIPAddress() {
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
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

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setCountryIETF(String countryIETF) {
        this.countryIETF = countryIETF;
    }

    public void setLanguagesIETF(String languagesIETF) {
        this.languagesIETF = languagesIETF;
    }

    public void setCountryOfOriginIETF(String countryOfOriginIETF) {
        this.countryOfOriginIETF = countryOfOriginIETF;
    }
}
