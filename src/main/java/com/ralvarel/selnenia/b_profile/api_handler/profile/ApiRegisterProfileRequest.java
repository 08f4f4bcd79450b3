/*
 * Request body for profile registration, mapped to JSON by Gson. Each @SerializedName gives the
 * key, and @Expose includes the field when Gson serializes only exposed fields. The boxed
 * loginMethod and profileID can be null, and Gson's default settings then leave them out. The
 * primitive statusId, hasEmail and hasMobile are always written, as 0 or false by default.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ralvarel.selnenia.b_profile.api_handler.model.AuthDetails;
import com.ralvarel.selnenia.b_profile.api_handler.model.AuthenticationTokenDetails;
import com.ralvarel.selnenia.b_profile.api_handler.model.Device;
import com.ralvarel.selnenia.b_profile.api_handler.model.User;

import java.io.Serializable;

public class ApiRegisterProfileRequest  implements Serializable {

    /**
     * Fixed so that Java serialization keeps reading saved instances after compatible class
     * changes. Altering it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = 3560141095934939707L;

    @SerializedName("LoginMethod")
    @Expose
    private Integer loginMethod;
    /**
     * No accessor exists for statusId, so it stays 0 unless Gson sets it while deserializing.
     */
    @SerializedName("StatusID")
    @Expose
    private int statusId;
    @SerializedName("ProfileID")
    @Expose
    private Integer profileID;
    @SerializedName("User")
    @Expose
    private User user;
    @SerializedName("Device")
    @Expose
    private Device device;
    @SerializedName("AuthenticationTokenDetails")
    @Expose
    private AuthenticationTokenDetails authenticationTokenDetails;

    @SerializedName("AuthDetails")
    @Expose
    private AuthDetails authDetails;

    @SerializedName("HasEmail")
    @Expose
    private boolean hasEmail;

    @SerializedName("HasMobile")
    @Expose
    private boolean hasMobile;

    public Integer getProfileID() {
        return profileID;
    }

    public void setProfileID(Integer profileID) {
        this.profileID = profileID;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public AuthenticationTokenDetails getAuthenticationTokenDetails() {
        return authenticationTokenDetails;
    }

    public void setAuthenticationTokenDetails(AuthenticationTokenDetails authenticationTokenDetails) {
        this.authenticationTokenDetails = authenticationTokenDetails;
    }

    public Integer getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(Integer loginMethod) {
        this.loginMethod = loginMethod;
    }

    public AuthDetails getAuthDetails() {
        return authDetails;
    }

    public void setAuthDetails(AuthDetails authDetails) {
        this.authDetails = authDetails;
    }


    /**
     * hasEmail and hasMobile have setters only. They are written into the JSON but cannot be read
     * back through this class.
     */
    public void setHasEmail(boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    public void setHasMobile(boolean hasMobile) {
        this.hasMobile = hasMobile;
    }
}
