/*
 * Callbacks reporting whether silent profile creation succeeded or failed with an exception.
 */
package com.ralvarel.selnenia.b_profile.api_handler;

public interface ProfileIOC {
    void onCreateProfileSuccessfully();

    void onFailedToCreateProfile(Exception e);
}
