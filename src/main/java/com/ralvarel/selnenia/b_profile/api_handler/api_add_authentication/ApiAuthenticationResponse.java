/*
 * Gson model for the JSON reply to the authentication PUT calls, mapping capitalized JSON keys to
 * fields through @SerializedName. The callers read only Status and ErrorMessage. The numeric
 * fields are boxed Integer, so any key absent from the JSON stays null rather than 0. The class is
 * Serializable and has a fixed serialVersionUID.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApiAuthenticationResponse implements Serializable
{

    private static final long serialVersionUID = -2215785744027681619L;

    /**
     * The callers treat a value of zero or below as a failed request.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    /**
     * Nested object whose keys are bound in RetrievedData.
     */
    @SerializedName("RetrievedData")
    @Expose
    private RetrievedData retrievedData;
    @SerializedName("ErrorMessage")
    @Expose
    private ErrorMessage errorMessage;
    @SerializedName("TotalRecord")
    @Expose
    private Integer totalRecord;
    @SerializedName("RequestTime")
    @Expose
    private Integer requestTime;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public RetrievedData getRetrievedData() {
        return retrievedData;
    }

    public void setRetrievedData(RetrievedData retrievedData) {
        this.retrievedData = retrievedData;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Integer requestTime) {
        this.requestTime = requestTime;
    }

}
