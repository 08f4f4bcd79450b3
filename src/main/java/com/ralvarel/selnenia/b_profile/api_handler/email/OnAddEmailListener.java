/*
 * Callbacks for addEmail: success gets the locally built Email, failure gets the cause.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

public interface OnAddEmailListener {
    void onAddEmailSuccessfully(Email addedEmail);

    void onAddEmailFailed(Exception e);
}
