/*
 * Callback pair for the authentication calls: one success signal, and one failure carrying its
 * cause.
 */
package com.ralvarel.selnenia.b_profile.api_handler.api_add_authentication;

public interface OnAddAuthenticationListener
{
    void onAddAuthenticationSuccessfully();
    void onAddAuthenticationFailed(Exception e);
}
