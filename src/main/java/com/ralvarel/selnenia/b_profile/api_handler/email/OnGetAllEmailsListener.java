/*
 * Callbacks for getEmailsByProfileID: the parsed email list, or the failure cause.
 */
package com.ralvarel.selnenia.b_profile.api_handler.email;

import java.util.ArrayList;

public interface OnGetAllEmailsListener {
    void onGetAllEmailsSuccessfully(ArrayList<Email> emails);

    void onGetAllEmailsFailed(Exception exception);
}
