/*
 * Callbacks for sendEmailVerification; passing null instead silently drops the result.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnSendEmailVerificationListener {

    void onSendEmailVerificationSuccessfully();

    void onSendEmailVerificationFailed(Exception e);
}
