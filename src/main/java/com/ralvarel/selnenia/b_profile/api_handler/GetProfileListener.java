/*
 * Callback pair for a profile fetch: plain success, or failure with its exception.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

public interface GetProfileListener {
    void onGetProfileSuccess();

    void onGetProfileFailure(Exception e);

}
