/*
 * Callback that gives the unread message count as a double with the tag, or the exception.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnRequestUnreadMessages {
    public void onRequestUnreadMessagesSucceed(String requestTag, double count);

    public void onRequestUnreadMessagesFailed(String requestTag, Exception e);
}
