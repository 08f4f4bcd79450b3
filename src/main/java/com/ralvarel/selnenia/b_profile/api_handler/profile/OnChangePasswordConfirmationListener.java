/*
 * Callback pair for changePasswordByCode; failures carry no reason, and only Status 1 succeeds.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

public interface OnChangePasswordConfirmationListener {

    void onChangePasswordConfSuccess();
    void onChangePasswordConfFailure();
}
