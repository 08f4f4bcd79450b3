/*
 * Callback for interactive channels looked up by item, returning a list of PlayList objects with
 * the tag, or the exception on failure.
 */
package com.lib.selnenia.b_catalogue_amuzica.callbacks;

import com.lib.selnenia.b_catalogue_amuzica.model.PlayList;

import java.util.ArrayList;

public interface OnInteractiveChannelsByItem{
    void onInteractiveChannelsByItemSucceed(String requestTag, ArrayList<PlayList> playlists);

    void onInteractiveChannelsByItemFailed(String requestTag, Exception e);
}
