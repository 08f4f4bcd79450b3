/*
 * Sends a no-argument "message received" event to each subscribed OnMessageReceive listener, in
 * subscription order.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.messaging;

import java.util.ArrayList;

public class MessageManager {

    /**
     * Duplicates are allowed: a listener subscribed twice is called twice, and each unsubscribe
     * removes one occurrence.
     */
    ArrayList<OnMessageReceive> lstListener;

    public MessageManager() {
        lstListener = new ArrayList<>();
    }


    public void subscribeToListener(OnMessageReceive listener) {
        lstListener.add(listener);
    }

    public void unsubscribeToListener(OnMessageReceive listener) {
        lstListener.remove(listener);
    }

    public void notifyOnMesssageReceive() {
        for (OnMessageReceive listener : lstListener) {
            // Each call is caught on its own, so one failing listener does not stop the rest.
            try {
                listener.onMessageReceived();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
