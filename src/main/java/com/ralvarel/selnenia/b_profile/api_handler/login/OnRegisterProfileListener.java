/*
 * Results of ApiUser.registerEmail; on failure the message argument may be null.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;

public interface OnRegisterProfileListener {


    void onRegisterSuccessfully(LoginResponse loginResponse);
    void onRegisterFailed(Exception e, String message);
}
