/*
 * Callbacks for ApiUser.login; both carry the login method, so one listener can tell several login
 * methods apart.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

import com.ralvarel.selnenia.b_profile.api_handler.model.LoginResponse;

public interface OnLoginListner {


    void onLoginSuccessfully(LoginResponse loginResponse, ApiLoginRequest.LoginMethod loginMethod, ApiLoginRequest apiLoginRequest);
    void onLoginFailed(Exception e, ApiLoginRequest.LoginMethod loginMethod);
}
