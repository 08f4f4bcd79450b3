/*
 * Keeps, per list ID, a last message ID and a separate VIP last message ID in one map, and calls
 * the superclass's notifyOnChange after each change. Unknown keys read as 0.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider;

import com.selnenia.core.common_resources.SharedPreferrenceObject.SharedPreferrencesObject;

import java.util.HashMap;

public class LastMessageObject extends SharedPreferrencesObject {

    /**
     * VIP entries share this map under a prefixed key: list "7" is stored as "7" and its VIP entry
     * as "VIP@7".
     */
    private HashMap<String, Integer> listVsLastMessageID = new HashMap<>();


    public void setLastMessageID(String listID, int MessageID) {
        listVsLastMessageID.remove(listID);
        listVsLastMessageID.put(listID, MessageID);
        notifyOnChange();
    }

    public int getLastMessageID(String listID) {
        Integer messageId = listVsLastMessageID.get(listID);
        // A missing entry returns 0, so callers cannot tell "never set" from a stored 0.
        if (messageId == null) {
            return 0;
        }
        return messageId;
    }


    public void setLastVIPMessageID(String listID, int MessageID) {
        listVsLastMessageID.remove(getPlaylistVIPKey(listID));
        listVsLastMessageID.put(getPlaylistVIPKey(listID), MessageID);
        notifyOnChange();
    }

    public int getLastVIPMessageID(String listID) {
        Integer messageId = listVsLastMessageID.get(getPlaylistVIPKey(listID));
        if (messageId == null) {
            return 0;
        }
        return messageId;
    }


    private String getPlaylistVIPKey(String listID) {
        return "VIP@" + listID;
    }

}
