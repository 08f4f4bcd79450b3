/*
 * Callbacks for setEmailToPrimary; success receives the caller's unchanged Email.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

public interface OnSetEmailToPrimaryListener {
    void onSetEmailToPrimarySuccessfully(Email email);

    void onSetEmailToPrimaryFailed(Exception error);
}
