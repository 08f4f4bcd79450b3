/*
 * Models a JSON response envelope for Gson. The outer object carries a status, an optional
 * ErrorMessage, a record count, a request time and a Data wrapper that holds the typed payload
 * under RetrievedData. Each field's @SerializedName gives its exact JSON key, and @Expose keeps
 * the field included when Gson is built to exclude fields without that annotation. Because T is
 * erased at runtime, a caller deserializing with Gson must supply the full parameterized type, for
 * example through a TypeToken, or the payload comes back as generic maps. The outer and inner
 * objects each carry their own Status field.
 */
package com.selnenia.core.common_resources.network;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseTemplate<T> implements Serializable {

    @SerializedName("Status")
    @Expose
    private int status;

    @SerializedName("ErrorMessage")
    @Expose
    private ErrorMessage errorMessage;

    /**
     * Record count sent by the server; nothing here checks it against the size of the payload.
     */
    @SerializedName("TotalRecord")
    @Expose
    private int totalRecord;

    @SerializedName("RequestTime")
    @Expose
    private int requestTime;

    /**
     * Gson leaves this null when the JSON has no Data key or it is null, so callers should check
     * it before calling getRetrieveData.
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
     * Inner payload wrapper with its own status and message; it is Serializable, so Java
     * serialization of a ResponseTemplate with non-null data needs a Serializable payload.
     */
    public static class Data<T> implements Serializable {

        @SerializedName("Status")
        @Expose
        private int status;

        @SerializedName("RetrievedData")
        @Expose
        private T retrieveData;

        /**
         * No setter or constructor argument fills this, so it is set only by deserialization and
         * stays null on objects built in code.
         */
        @SerializedName("Message")
        @Expose
        private String message;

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

        public String getMessage() {
            return message;
        }
    }

    /**
     * Error details read from the ErrorMessage key; every field is a String, HResult included, so
     * no numeric parsing happens here.
     */
    public static class ErrorMessage implements Serializable {

        @SerializedName("DeveloperMessage")
        @Expose
        private String developerMessage;

        @SerializedName("ErrorType")
        @Expose
        private String errorType;

        @SerializedName("Source")
        @Expose
        private String source;

        @SerializedName("FunctionName")
        @Expose
        private String functionName;

        @SerializedName("HResult")
        @Expose
        private String hResult;

        /**
         * The Java field is named stackResult but maps to the JSON key StackTrace, so renaming the
         * field does not change the wire format.
         */
        @SerializedName("StackTrace")
        @Expose
        private String stackResult;

        /**
         * Arguments follow field order and are all Strings, so swapped arguments still compile.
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
}
