/*
 * Declares each HTTP verb in four shapes: blocking with the raw String, blocking parsed into a
 * given Type, and two async forms that hand the result to OnServerRawResponse or OnServerResponse
 * instead of returning it. Every call carries a requestCode, the same key
 * cancelRequestByRequestCode takes. The GET forms also come with a connect timeout and its unit.
 * POST adds url-encoded form and multipart variants that take FileToUpload parts.
 */
package com.app.repository.network;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The transport the libraries send their requests through (implemented by HTTPController).
 */
public interface HttpController {
    /**
     * Blocking POST that returns the reply body as text; sendHttpPost below is its parsed
     * counterpart, and both report failure through IOException.
     */
    String sendHttpPostWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws IOException;

    <T> T sendHttpPost(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws IOException;

    /**
     * The async POST delivers its reply through the callback, so it returns nothing and declares
     * no checked exception.
     */
    void sendHttpPostWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerRawResponse onServerRawResponse);

    <T> void sendHttpPostAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerResponse<T> onServerResponse, Type type);

    /**
     * GET with a connect timeout whose amount is read in connectUnit, e.g. 10 with
     * TimeUnit.SECONDS. Unlike POST, the GET methods declare Exception, not only IOException.
     */
    String sendHttpGetWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body, int connectTimeout, TimeUnit connectUnit) throws Exception;

    <T> T sendHttpGet(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type, int connectTimeout, TimeUnit connectUnit) throws Exception;

    /**
     * Even the async GET forms declare Exception, so callers must catch it although the reply
     * arrives through the callback.
     */
    void sendHttpGetWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, int connectTimeout, TimeUnit connectUnit, OnServerRawResponse onServerRawResponse) throws Exception;

    <T> void sendHttpGetAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, int connectTimeout, TimeUnit connectUnit, OnServerResponse<T> onServerResponse, Type type) throws Exception;

    /**
     * The same four GET shapes again, without the timeout arguments.
     */
    String sendHttpGetWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws Exception;

    <T> T sendHttpGet(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws Exception;

    void sendHttpGetWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerRawResponse onServerRawResponse) throws Exception;

    <T> void sendHttpGetAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerResponse<T> onServerResponse, Type type) throws Exception;

    /**
     * DELETE takes no body, only the url and the headers.
     */
    String sendHttpDeleteWithRawResponse(String requestCode, String url, HashMap<String, String> headers) throws IOException;

    <T> T sendHttpDelete(String requestCode, String url, HashMap<String, String> headers, Type type) throws IOException;

    void sendHttpDeleteWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, OnServerRawResponse onServerRawResponse);

    <T> void sendHttpDeleteAsync(String requestCode, String url, HashMap<String, String> headers, OnServerResponse<T> onServerResponse, Type type);

    /**
     * PUT mirrors the POST shapes: raw, parsed, and both async forms.
     */
    String sendHttpPutWithRawResponse(String requestCode, String url, HashMap<String, String> headers, Serializable body) throws IOException;

    <T> T sendHttpPut(String requestCode, String url, HashMap<String, String> headers, Serializable body, Type type) throws IOException;

    void sendHttpPutWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerRawResponse onServerRawResponse);

    <T> void sendHttpPutAsync(String requestCode, String url, HashMap<String, String> headers, Serializable body, OnServerResponse<T> onServerResponse, Type type);

    /**
     * Looks a request up by the requestCode it was sent with; the boolean reports the outcome of
     * the cancel.
     */
    boolean cancelRequestByRequestCode(String requestCode);

    String encode(String url);

    void registerHttpListener(HttpListener httpListener);

    <T> void sendHttpPostFormDataAsync(String requestCode, String url, HashMap<String, String> headers, Map<String, String> formParams, OnServerResponse<T> onServerResponse, Type type);

    /**
     * Multipart POST in which formParams become text parts and each FileToUpload becomes a file
     * part; uploads is varargs, so it may be empty.
     */
    String sendHttpPostMultipartWithRawResponse(String requestCode, String url, HashMap<String, String> headers, HashMap<String, String> formParams, FileToUpload... uploads) throws IOException;

    <T> T sendHttpPostMultipart(String requestCode, String url, HashMap<String, String> headers, HashMap<String, String> formParams, Type type, FileToUpload... uploads) throws IOException;

    /**
     * A varargs parameter must come last, so in the async multipart forms the callback comes
     * before the uploads.
     */
    void sendHttpPostMultipartWithRawResponseAsync(String requestCode, String url, HashMap<String, String> headers, HashMap<String, String> formParams, OnServerRawResponse onServerRawResponse, FileToUpload... uploads);

    <T> void sendHttpPostMultipartAsync(String requestCode, String url, HashMap<String, String> headers, HashMap<String, String> formParams, OnServerResponse<T> onServerResponse, Type type, FileToUpload... uploads);

    Map<String, String> getDefaultHeader();
}
