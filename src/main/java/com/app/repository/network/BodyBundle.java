/*
 * Holds string key-value pairs in a hash map; re-adding a key overwrites its value, and
 * getIterator returns the map's live, unordered entry set.
 */
package com.app.repository.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class BodyBundle {

    private HashMap<String, Object> hmBody = new HashMap<>();

    public void addBodyDetail(String key, String value)
    {
        hmBody.put(key, value);
    }

    public void remove(String key){
        hmBody.remove(key);
    }

    public Set<Map.Entry<String, Object>> getIterator(){
        return hmBody.entrySet();
    }


}
