/*
 * Holds one countries response envelope as Gson maps it: status, error message, record count, the
 * retrieved payload and a request time. Each field is bound to its capitalised JSON key by
 * @SerializedName and marked with @Expose for a Gson that requires it. Boxed types let any field
 * stay null when its key is missing from the JSON.
 */
package com.selnenia.shababtv.modules.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountriesData {

    @SerializedName("Status")
    @Expose
    private Integer status;
    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    @SerializedName("TotalRecord")
    @Expose
    private Integer totalRecord;
    @SerializedName("RetrievedData")
    @Expose
    private CountriesRetrievedData retrievedData;
    /**
     * Kept as a Double, so a fractional RequestTime value keeps its fraction instead of being
     * truncated.
     */
    @SerializedName("RequestTime")
    @Expose
    private Double requestTime;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public CountriesRetrievedData getRetrievedData() {
        return retrievedData;
    }

    public void setRetrievedData(CountriesRetrievedData retrievedData) {
        this.retrievedData = retrievedData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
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
