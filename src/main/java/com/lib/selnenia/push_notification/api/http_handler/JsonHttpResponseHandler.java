/*
 * Callbacks with empty bodies that AsyncHttpClient.post invokes; subclasses override what they
 * need, and status 1 means the reply parsed as JSON.
 */
package com.lib.selnenia.push_notification.api.http_handler;

import android.preference.PreferenceActivity;

import org.json.JSONObject;

public class JsonHttpResponseHandler {
    public void onFailure(int statusCode, PreferenceActivity.Header[] headers, String response, Throwable error) {


    }

    public void onSuccess(int statusCode, PreferenceActivity.Header[] headers, JSONObject object) {


    }


}
