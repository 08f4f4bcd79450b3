/*
 * Callback that gives the boolean result of a subscription check, or its exception; neither method
 * carries a request tag.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

public interface OnIsChannelSubscribed {
    public void onIsChannelSubscribedSuccess(boolean isSubscribed);
    public void onIsChannelSubscribedFailure(Exception e);
}
