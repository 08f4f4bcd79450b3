/*
 * Callbacks for forgetPassword; passing null instead silently drops the result.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnRequestForgetPasswordListener {

    void onRequestForgetPasswordSuccessfully();

    void onRequestForgetPasswordFailed(Exception e);
}
