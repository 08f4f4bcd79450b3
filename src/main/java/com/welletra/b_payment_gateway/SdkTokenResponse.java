/*
 * Serializable holder for four strings: signature, response code, message and SDK token. The
 * constructor sets all four, and each has a setter to replace it later. Nothing is validated, so
 * any field may be null.
 */
package com.welletra.b_payment_gateway;

import java.io.Serializable;

public class SdkTokenResponse implements Serializable {

    private String signature;

    private String responseCode;

    private String responseMessage;

    private String sdkTOKEN;

    public SdkTokenResponse(String signature, String responseCode, String responseMessage, String sdkTOKEN) {
        this.signature = signature;
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.sdkTOKEN = sdkTOKEN;
    }

    public String getSdkToken() {
        return  sdkTOKEN;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkTOKEN = sdkToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    /**
     * getResponse and setResponse read and write responseCode, not responseMessage.
     */
    public String getResponse() {
        return responseCode;
    }

    public void setResponse(String response) {
        this.responseCode = response;
    }
}
