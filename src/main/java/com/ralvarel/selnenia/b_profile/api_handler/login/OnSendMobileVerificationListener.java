/*
 * Callbacks for sendMobileVerification; failure exceptions carry the server text chosen there.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnSendMobileVerificationListener {

    void onSendMobileVerificationSuccessfully();

    void onSendMobileVerificationFailed(Exception e);
}
