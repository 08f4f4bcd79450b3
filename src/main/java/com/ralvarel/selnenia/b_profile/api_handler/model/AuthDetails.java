/*
 * Both values are set in the constructor and have no getters; Gson sends them as IpAddress and
 * IsSuccessful.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The authentication attempt sent with a registration: the caller's IP address and whether it
 * succeeded (same keys as ApiAddAuthentication's body).
 */
public class AuthDetails implements Serializable {
    private static final long serialVersionUID = -3318404770611357329L;

    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    @SerializedName("IsSuccessful")
    @Expose
    private boolean isSuccessful;

    public AuthDetails(String ipAddress, boolean isSuccessful) {
        this.ipAddress = ipAddress;
        this.isSuccessful = isSuccessful;
    }
}
