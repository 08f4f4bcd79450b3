/*
 * Callback pair for changePassword; exactly one method runs per request, with no reason given.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

public interface OnChangePasswordListener {

    void onChangePasswordSuccess();
    void onChangePasswordFailure();
}
