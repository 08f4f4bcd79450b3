/*
 * Callback pair for activatePassword; success means Status was exactly 1.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

public interface OnActivatePassword {

    void onActivatePasswordSuccess();
    void onActivatePasswordFailure();
}
