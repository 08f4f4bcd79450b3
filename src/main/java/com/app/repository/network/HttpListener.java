package com.app.repository.network;

/**
 * Hooks around a request; each returns a string based on the url or response.
 */
public interface HttpListener {

    /**
     *
     * @param url request url
     */
    String onPreExecuting(String url);

    /**
     *
     * @param url requested url
     * @param response response
     */
    String onPostExecuting(String url, String response);

}
