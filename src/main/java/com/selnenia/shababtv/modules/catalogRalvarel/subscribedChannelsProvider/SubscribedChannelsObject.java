/*
 * Keeps the subscribed channel IDs as strings in one list and calls notifyOnChange after every
 * change to it. Playlists are added and removed by their list ID turned into a string, so
 * isSubscribed must be given that same string form. The list allows duplicates.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.subscribedChannelsProvider;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;
import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PlayList;

import java.util.ArrayList;
import java.util.List;

public class SubscribedChannelsObject extends SharedPreferrencesObject {
    private ArrayList<String> lstSubscriptions = new ArrayList<>();

    public void add(String string_channelID) {
        lstSubscriptions.add(string_channelID);
        notifyOnChange();
    }

    public void add(List<PlayList> lstChannels)
    {
        for (PlayList playList : lstChannels)
            add(""+playList.getListID());
    }

    public void remove(PlayList playList) {
        // ArrayList.remove drops only the first matching ID, so a channel that was added twice
        // stays subscribed after one remove.
        lstSubscriptions.remove(""+playList.getListID());
        notifyOnChange();
    }

    public boolean isSubscribed(String string_channelID) {
        return lstSubscriptions.contains(string_channelID);
    }

    public ArrayList<String> getListOfSubscribedChannels() {
        // Returns the live list rather than a copy, so changes made through it skip
        // notifyOnChange.
        return lstSubscriptions;
    }

    public void clear() {
        lstSubscriptions.clear();
        notifyOnChange();
    }
}
