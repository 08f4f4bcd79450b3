/*
 * Holds an authorization token and its expiry, which Gson maps to the JSON keys AuthorizationToken
 * and AuthorizationTokenExpiry.
 */
package com.ralvarel.selnenia.b_profile.api_handler.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AuthenticationTokenDetails implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = -5692286383114879122L;

    @SerializedName("AuthorizationToken")
    @Expose
    private String authorizationToken;
    /**
     * The expiry is kept as the raw string; nothing here parses it or checks it against the clock.
     */
    @SerializedName("AuthorizationTokenExpiry")
    @Expose
    private String authorizationTokenExpiry;

    public AuthenticationTokenDetails(String authorizationToken,
                                      String authorizationTokenExpiry) {
        this.authorizationToken = authorizationToken;
        this.authorizationTokenExpiry = authorizationTokenExpiry;
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getAuthorizationTokenExpiry() {
        return authorizationTokenExpiry;
    }

    public void setAuthorizationTokenExpiry(String authorizationTokenExpiry) {
        this.authorizationTokenExpiry = authorizationTokenExpiry;
    }


}
