/*
 * Built once by its constructor. It keeps the LoginMethod both as the enum, for local reads, and
 * as its Integer value, which is what Gson sends. The enum field is transient, so neither Gson nor
 * Java serialization writes it. An instance they recreate returns null from getLoginMethod().
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The credentials of one login, sent as "request" in the login body; the method is sent as its
 * number.
 */
public class ApiLoginRequest implements Serializable {
    /**
     * Fixes the version Java serialization checks, so stored instances stay readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = -1840217526317730944L;

    public enum LoginMethod {
        /**
         * These numbers are what the server receives, e.g. Gmail goes out as 2.
         */
        Basic(1), Gmail(2), Facebook(3);

        private final Integer value;

        LoginMethod(Integer value) {
            this.value = value;
        }

        public Integer getValue() {
            return value;
        }
    }

    @SerializedName("Username")
    @Expose
    private String username;
    @SerializedName("PrivateKey")
    @Expose
    private String privateKey;
    /**
     * The mobile country code for a phone login; empty for Gmail and Facebook.
     */
    @SerializedName("MobileCountryCode")
    @Expose
    private String mobileCountryCode;
    @SerializedName("LoginMethod")
    @Expose
    private Integer loginMethodValue;

    private transient LoginMethod loginMethod;

    public ApiLoginRequest(String username, String privateKey, String mobileCountryCode, LoginMethod loginMethod) {
        this.username = username;
        this.privateKey = privateKey;
        this.mobileCountryCode = mobileCountryCode;
        this.loginMethod = loginMethod;
        // The method must not be null, because reading its value here would throw
        // NullPointerException.
        this.loginMethodValue = loginMethod.getValue();
    }

    public LoginMethod getLoginMethod() {
        return loginMethod;
    }

    public String getPrivateKey() {
        return privateKey;
    }
}
