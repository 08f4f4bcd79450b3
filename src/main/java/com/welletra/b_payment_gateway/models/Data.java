/*
 * Gson-mapped model of a JSON object with the capitalised keys Status, RetrievedData,
 * ErrorMessage, TotalRecord and RequestTime, with a plain getter and setter for each. The @Expose
 * marks matter only when Gson is built to skip fields that lack them.
 */
package com.welletra.b_payment_gateway.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Boxed types stay null when a key is missing, so callers must check before unboxing.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("RetrievedData")
    @Expose
    private RetrievedData retrievedData;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
     * number or map.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;
    @SerializedName("TotalRecord")
    @Expose
    private Integer totalRecord;
    @SerializedName("RequestTime")
    @Expose
    private Double requestTime;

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

    public Object getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Object errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Double getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(Double requestTime) {
        this.requestTime = requestTime;
    }

}
