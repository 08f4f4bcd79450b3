/*
 * Callback that delivers the subscribed channels as a list of PlayList objects with the request
 * tag, or the tag and exception on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

public interface OnRequestAllSubscribedChannels {
    public void onRequestAllSubscribedChannelsSucceed(String requestTag, ArrayList<PlayList> playLists);
    public void onRequestAllSubscribedChannelsFailed(String requestTag, Exception e);
}
