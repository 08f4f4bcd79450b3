package com.selnenia.shababtv.modules.catalogRalvarel.lastMessageProvider;

import com.selnenia.shababtv.ApplicationContext;

import java.io.Serializable;

/**
 * A process-wide singleton. Both objects are loaded once, when the class is first used.
 */
public class LastMessageProvider implements Serializable {
    private static final LastMessageProvider ourInstance = new LastMessageProvider();

    public static LastMessageProvider getInstance() {
        return ourInstance;
    }


    private LastMessageObject lastMessageObject;
    private LastMessageObject oldestMessageObject;

    private LastMessageProvider() {
        // The same class stores both newest and oldest IDs, and the "last" methods are reused for
        // the oldest; the oldest IDs are saved under their own subclass name.
        lastMessageObject = (LastMessageObject) new LastMessageObject().load(ApplicationContext.getInstance());
        oldestMessageObject = (LastMessageObject) new OldestMessageObject().load(ApplicationContext.getInstance());
    }


    public void setLastMessageID(String listID, int MessageID) {
        lastMessageObject.setLastMessageID(listID, MessageID);
    }

    public int getLastMessageID(String listID) {
        return lastMessageObject.getLastMessageID(listID);
    }

    /**
     * The oldest ID is kept apart from the newest ID for the same listID.
     */
    public void setOldestMessageID(String listID, int MessageID) {
        oldestMessageObject.setLastMessageID(listID, MessageID);
    }

    public int getOldestMessageID(String listID) {
        return oldestMessageObject.getLastMessageID(listID);
    }



    public void setLastVIPMessageID(String listID, int MessageID) {
        lastMessageObject.setLastVIPMessageID(listID, MessageID);
    }

    public int getLastVIPMessageID(String listID) {
        return lastMessageObject.getLastVIPMessageID(listID);
    }

    /**
     * Oldest IDs per list; a class of its own so they are stored apart from the newest IDs.
     */
    static class OldestMessageObject extends LastMessageObject {
    }

}
