/*
 * Gson model for the nested ErrorMessage object in an authentication reply. The callers read only
 * DeveloperMessage, which becomes the text of the failure exception when Status is zero or below.
 * The other fields are parsed and kept but nothing here reads them.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorMessage implements Serializable
{

    private static final long serialVersionUID = 291806602248818513L;

    /**
     * If the JSON lacks this key, the exception passed to the listener has a null message.
     */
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
    /**
     * The JSON key "HResult" binds to this field, and its accessors are named getHResult and
     * setHResult.
     */
    @SerializedName("HResult")
    @Expose
    private Integer hResult;
    @SerializedName("StackTrace")
    @Expose
    private String stackTrace;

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

    public Integer getHResult() {
        return hResult;
    }

    public void setHResult(Integer hResult) {
        this.hResult = hResult;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

}
