/*
 * Result of createProfile: the Profile fetched after creation, or the exception that stopped it.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;

public interface OnCreateProfileListener {

    void onCreateProfileSuccessfully(Profile profile);
    void onCreateProfileFailed(Exception e);
}
