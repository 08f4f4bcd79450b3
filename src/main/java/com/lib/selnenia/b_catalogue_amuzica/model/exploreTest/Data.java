/*
 * Holds the same response envelope as the banner model, but with RetrievedData as a single object
 * rather than a list. Gson maps the keys onto the boxed fields, which stay null when a key is
 * absent.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.exploreTest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;
    /**
     * The blank lines between annotations and fields carry no meaning; each annotation still
     * applies to the next field declared.
     */
    @SerializedName("TotalRecord")

    @Expose
    private Integer totalRecord;
    @SerializedName("RequestTime")
    @Expose

    private Double requestTime;

    /**
     * Holds one RetrievedData object, so a JSON array under this key makes Gson throw instead of
     * parsing.
     */
    @SerializedName("RetrievedData")
    @Expose
    private RetrievedData retrievedData;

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
