/*
 * Callback for a VIP message outcome: the tag on success, and the tag with an exception on
 * failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnVIPMessageReceived {
    void onVIPMessageReceivedSucceed(String requestTag);

    void onVIPMessageReceivedFailed(String requestTag, Exception e);
}
