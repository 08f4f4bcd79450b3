/*
 * Same key-value store as BodyBundle but with its own map; addBodyDetail writes into this head
 * map, and repeated keys overwrite.
 */
package com.app.repository.network;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HeadBundle {

    private HashMap<String, Object> hmHead = new HashMap<>();

    public void addBodyDetail(String key, String value)
    {
        hmHead.put(key, value);
    }

    public void remove(String key){
        hmHead.remove(key);
    }

    public Set<Map.Entry<String, Object>> getIterator(){
        return hmHead.entrySet();
    }


}
