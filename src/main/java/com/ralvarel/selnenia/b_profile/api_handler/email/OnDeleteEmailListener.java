/*
 * Callbacks for deleteEmail; success receives the Email that was passed in.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

public interface OnDeleteEmailListener {
    void onDeleteEmailSuccessfully(Email deletedEmail);

    void onDeleteEmailFailed(Exception e);
}
