/*
 * Callbacks for uploadProfileImage; failure gets no cause, success gets the returned String.
 */
package com.ralvarel.selnenia.b_profile.api_handler.login;

public interface OnUploadProfileImageListener {

    void onUploadProfileImageSuccess(String imageUrl);

    void onUploadProfileImageFailed();
}
