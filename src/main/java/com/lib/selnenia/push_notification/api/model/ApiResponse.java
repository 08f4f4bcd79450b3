/*
 * Has no field for the Response flag, so Gson fills only message and data. T is fixed by the type
 * token passed to Gson.
 */
package com.lib.selnenia.push_notification.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every push server reply: an integer flag (1 = OK) under APIS_MAINPARSER_Response,
 * a message under APIS_MAINPARSER_Message and the payload under "Data". APICalls reads the flag
 * and the message with org.json by these key names, then Gson fills this class.
 */
public class ApiResponse<T> {

    public static final String APIS_MAINPARSER_Response = "Response";
    public static final String APIS_MAINPARSER_Message = "Message";

    @SerializedName(APIS_MAINPARSER_Message)
    private String message;
    @SerializedName("Data")
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
