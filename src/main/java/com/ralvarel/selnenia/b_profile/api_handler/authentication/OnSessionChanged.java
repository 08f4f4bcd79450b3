/*
 * Callback that Session runs after any of its fields change.
 */
package com.ralvarel.selnenia.b_profile.api_handler.authentication;

public interface OnSessionChanged {
    void onSessionChanged();
}
