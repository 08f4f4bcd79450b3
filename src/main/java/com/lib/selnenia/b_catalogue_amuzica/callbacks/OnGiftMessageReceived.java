/*
 * Callback for a gift message outcome: the tag on success, and the tag with an exception on
 * failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnGiftMessageReceived {
    void onMessageReceivedSucceed(String requestTag);

    void onGiftMessageReceivedFailed(String requestTag, Exception e);
}
