/*
 * Result of refreshToken; on success the new tokens are already stored in SessionManager.
 */
package com.ralvarel.selnenia.b_profile.api_handler.profile;

public interface OnRefreshToken {

    void onRefreshTokenSuccessfully();
    void onRefreshTokenFailed(Exception e);
}
