/*
 * Broadcasts a pause signal. Listeners are kept in one static list shared by all instances, and
 * notifyAllList calls onPause on each in order of registration.
 */
package com.selnenia.shababtv.utils;

import com.selnenia.shababtv.modules.catalogRalvarel.adapters.PauseListener;

import java.util.ArrayList;

public class Notifier {
    static Notifier notifier;
    private static ArrayList<PauseListener> onDataReceiveds = new ArrayList<>();

    public static Notifier getInstance() {
        if (notifier == null) notifier = new Notifier();

        return notifier;
    }

    public void register(PauseListener onDataReceived) {
        // Duplicates are kept, so a listener added twice is paused twice until each copy is
        // unregistered.
        onDataReceiveds.add(onDataReceived);
    }

    public void unRegister(PauseListener onDataReceived) {
        onDataReceiveds.remove(onDataReceived);
    }

    public void unRegisterAll() {
        onDataReceiveds.clear();
    }

    public void notifyAllList() {
        for (PauseListener onDataReceived : onDataReceiveds) {
            if (onDataReceived != null) {
                onDataReceived.onPause();
            }
        }
    }


}
