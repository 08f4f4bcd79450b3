/*
 * Callback that receives the subscribed channels as playlists once they have been resolved from
 * their stored IDs.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider;

import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;

import java.util.ArrayList;

public interface OnRequestSubscribedChannels {
    void onSubscribedChannelsLoaded(ArrayList<PlayList> lstSubscribedChannels);
}
