/*
 * Wraps a banner response envelope that Gson fills from JSON, holding the list of retrieved items
 * alongside the status, error message, total record count and request time, each with a getter and
 * setter pair.
 */
package com.selnenia.shababtv.modules.home.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Banner_Data {

    /**
     * Stays null when the response has no RetrievedData key, so callers must null-check before
     * iterating.
     */
    @SerializedName("RetrievedData")
    @Expose
    private List<Banner_RetrievedData> retrievedData = null;


    /**
     * Declared as Object because the JSON value may be null or of any type; Gson picks the Java
     * type at parse time.
     */
    @SerializedName("ErrorMessage")
    @Expose
    private Object errorMessage;


    /**
     * Boxed types here let a missing key stay null instead of 0, and unboxing a null status throws
     * NullPointerException.
     */
    @SerializedName("Status")
    @Expose
    private Integer status;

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

    public List<Banner_RetrievedData> getRetrievedData() {
        return retrievedData;
    }

    public void setRetrievedData(List<Banner_RetrievedData> retrievedData) {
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
