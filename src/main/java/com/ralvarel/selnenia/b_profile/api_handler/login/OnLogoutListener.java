/*
 * Logout outcome: success passes true, failure an exception that may have no message.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnLogoutListener {

    void onLogoutSuccessful(boolean logout);

    void onLogoutFailed(Exception e);
}
