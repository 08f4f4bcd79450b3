/*
 * Result of updateProfile; success carries the saved profile's GUID, its ID as text and the
 * response status.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

public interface OnUpdateProfileListener {

    void onUpdateProfileSuccessfully(String profileGuid, String profileID, int statusID);
    void onUpdateProfileFailed(Exception e);
}
