/*
 * Result of getProfileByID: the parsed Profile, or the server's developer message or the transport
 * exception.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;

public interface OnGetProfileListener {

    void onGetProfileSuccessfully(Profile profile);
    void onGetProfileFailed(Exception e);
}
