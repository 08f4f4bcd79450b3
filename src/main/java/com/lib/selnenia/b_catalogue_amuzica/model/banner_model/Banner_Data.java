/*
 * Wraps one banner response envelope. Gson maps Status, ErrorMessage, TotalRecord and RequestTime
 * to the boxed fields below, and RetrievedData to a list of Banner_RetrievedData items. The class
 * has plain getters and setters and no logic of its own.
 */
package com.lib.selnenia.b_catalogue_amuzica.model.banner_model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike the exploreTest models, this class does not implement Serializable, so passing it to an
 * ObjectOutputStream throws NotSerializableException.
 */
public class Banner_Data {

    @SerializedName("Status")
    @Expose
    private Integer status;

    @SerializedName("ErrorMessage")
    @Expose
    private String errorMessage;

    @SerializedName("TotalRecord")
    @Expose
    private Integer totalRecord;

    @SerializedName("RequestTime")
    @Expose
    private Double requestTime;

    /**
     * Stays null when RetrievedData is missing from the JSON; TotalRecord is a separate field and
     * is not checked against the size of this list.
     */
    @SerializedName("RetrievedData")
    @Expose
    private List<Banner_RetrievedData> retrievedData = null;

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
