/*
 * Callbacks for verifyCode: status 1, status 2 with the server message, or any other status or
 * error.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnVerifyCodeListener {

    void onVerifyCodeSuccessfully();

    void onVerifyCodeSuccessfullyWithMessage(String message);

    void onVerifyCodeFailed(Exception e);
}
