/*
 * Callback for a channel message request: success delivers the list of Message objects with the
 * tag, and failure delivers the tag with the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.Message;

import java.util.ArrayList;

public interface OnChannelMessagesReceived {
    public void onChannelMessagesReceivedSucceed(String requestTag, ArrayList<Message> messages);

    public void onChannelMessagesReceivedFailed(String requestTag, Exception e);
}
