/*
 * A process-wide publish/subscribe hub. Listeners register under a string keyword, and Notify
 * delivers an object to every listener on that keyword except the sender. Its single instance is
 * created eagerly and shared through getInstance.
 */
package com.selnenia.core.common_resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Notifier {

    private static final Notifier ourInstance = new Notifier();

    /**
     * Maps each keyword to its listener list; a list can become empty, but its key stays in the
     * map.
     */
    private Map<String, ArrayList<NotifierListener>> Listeners = new HashMap<>();

    private Notifier() {
    }

    public static Notifier getInstance() {
        return ourInstance;
    }

    /**
     * A null keyword or listener is ignored. The same listener object is added at most once per
     * keyword, and the check compares by identity.
     */
    public void AddListener(String keyword, NotifierListener listener) {
        if (keyword == null || listener == null)
            return;
        ArrayList<NotifierListener> list = Listeners.get(keyword);
        if (list == null)
            list = new ArrayList<>();
        for (NotifierListener item : list) {
            if (item == listener) {
                return;
            }
        }
        list.add(listener);
        Listeners.put(keyword, list);
    }


    public void RemoveListener(String keyword, NotifierListener listener) {

        if (listener == null || keyword == null)
            return;
        ArrayList<NotifierListener> list = Listeners.get(keyword);
        if (list == null)
            return;
        list.remove(listener);
        Listeners.put(keyword, list);
    }

    /**
     * Loops over a copy, so a listener can add or remove listeners inside onNotify. An exception
     * from one listener is printed and the rest still run. A null sender excludes nobody.
     */
    public <T> void Notify(String keyword, T object, NotifierListener sender) {

        if (keyword == null)
            return;
        ArrayList<NotifierListener> list = Listeners.get(keyword);
        if (list == null)
            return;
        for (NotifierListener item : new ArrayList<>(list)) {
            if (item != sender)
                try {
                    item.onNotify(keyword, object);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
        }

    }

    /**
     * Removes the listener from every keyword's list but keeps the keys. Putting an existing key
     * back does not change the key set, so the loop over entrySet stays valid.
     */
    public void UnregisterAll(NotifierListener listener) {
        if (listener == null) {
            return;
        }
        Set<Map.Entry<String, ArrayList<NotifierListener>>> m = Listeners.entrySet();
        for (Map.Entry<String, ArrayList<NotifierListener>> e : m) {
            ArrayList<NotifierListener> innerList = e.getValue();
            if (innerList != null && innerList.size() > 0) {
                innerList.remove(listener);
                Listeners.put(e.getKey(), innerList);
            }
        }
    }

    public interface NotifierListener<T> {
        void onNotify(String keyword, T object);
    }
}
