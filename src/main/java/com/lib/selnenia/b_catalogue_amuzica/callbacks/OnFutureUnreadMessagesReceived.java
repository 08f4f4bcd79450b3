/*
 * Callback that receives future unread messages as a HashMap of strings with the request tag, or
 * the tag plus an exception on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import java.util.HashMap;

public interface OnFutureUnreadMessagesReceived {
    void onFutureUnreadMessagesReceivedSucceed(String requestTag, HashMap<String, String> unreadMessages);

    void onFutureUnreadMessagesReceivedFailed(String requestTag, Exception e);
}
