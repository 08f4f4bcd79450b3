/*
 * Callback for sending a message: success carries a sent flag with the tag, and failure carries
 * the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnMessageSend {
    public void onMessageReceivedSucceed(String requestTag, boolean sent);

    public void onMessageReceivedFailed(String requestTag, Exception e);
}
