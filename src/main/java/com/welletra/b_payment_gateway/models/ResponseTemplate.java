/*
 * Generic envelope for a Gson-mapped reply: a top-level status, record count, request time and
 * optional error object, plus a Data block whose RetrievedData payload is typed by T. Because of
 * erasure, Gson can build T only when it is given the full parameterized type, for example through
 * a TypeToken. With a raw class, the payload arrives as a generic map. Callers reach the payload
 * through getData().getRetrieveData().
 */
package com.welletra.b_payment_gateway.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTemplate<T> {

    /**
     * Primitive ints read as 0 when the key is absent, so a zero here cannot be told apart from a
     * missing field.
     */
    @SerializedName("Status")
    @Expose
    private int status;
    @SerializedName("ErrorMessage")
    @Expose
    private ErrorMessage errorMessage;
    @SerializedName("TotalRecord")
    @Expose
    private int totalRecord;
    @SerializedName("RequestTime")
    @Expose
    private int requestTime;
    /**
     * Data here is the nested ResponseTemplate.Data, which shadows the models.Data class in the
     * same package.
     */
    @SerializedName("Data")
    @Expose
    private Data<T> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(ErrorMessage errorMessage) {
        this.errorMessage = errorMessage;
    }

    public int getTotalRecord() {
        return totalRecord;
    }

    public void setTotalRecord(int totalRecord) {
        this.totalRecord = totalRecord;
    }

    public int getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(int requestTime) {
        this.requestTime = requestTime;
    }

    public Data<T> getData() {
        return data;
    }

    public void setData(Data<T> data) {
        this.data = data;
    }


    /**
     * Server error details; the StackTrace key is stored in stackResult, and HResult is kept as a
     * string.
     */
    public static class ErrorMessage implements Serializable {

        @SerializedName("ErrorType")
        @Expose
        private String errorType;
        @SerializedName("Source")
        @Expose
        private String source;
        @SerializedName("FunctionName")
        @Expose
        private String functionName;
        @SerializedName("DeveloperMessage")
        @Expose
        private String developerMessage;
        @SerializedName("HResult")
        @Expose
        private String hResult;
        @SerializedName("StackTrace")
        @Expose
        private String stackResult;

        /**
         * The arguments start with developerMessage, unlike the field order, so positional calls
         * must follow this signature.
         */
        public ErrorMessage(String developerMessage, String errorType, String source, String functionName, String hResult, String stackResult) {
            this.developerMessage = developerMessage;
            this.errorType = errorType;
            this.source = source;
            this.functionName = functionName;
            this.hResult = hResult;
            this.stackResult = stackResult;
        }

        public String getDeveloperMessage() {
            return developerMessage;
        }

        public void setDeveloperMessage(String developerMessage) {
            this.developerMessage = developerMessage;
        }

        public String getErrorType() {
            return errorType;
        }

        public void setErrorType(String errorType) {
            this.errorType = errorType;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getFunctionName() {
            return functionName;
        }

        public void setFunctionName(String functionName) {
            this.functionName = functionName;
        }

        public String gethResult() {
            return hResult;
        }

        public void sethResult(String hResult) {
            this.hResult = hResult;
        }

        public String getStackResult() {
            return stackResult;
        }

        public void setStackResult(String stackResult) {
            this.stackResult = stackResult;
        }

    }

    /**
     * Carries its own status alongside the typed payload read from the RetrievedData key.
     */
    public static class Data<T>{

        @SerializedName("Status")
        @Expose
        private int status;
        @SerializedName("RetrievedData")
        @Expose
        private T retrieveData;

        /**
         * There are no setters, so outside Gson's reflective filling, this constructor is the only
         * way to set the fields.
         */
        public Data(int status, T retrieveData) {
            this.status = status;
            this.retrieveData = retrieveData;
        }

        public int getStatus() {
            return status;
        }

        public T getRetrieveData() {
            return retrieveData;
        }
    }


}
