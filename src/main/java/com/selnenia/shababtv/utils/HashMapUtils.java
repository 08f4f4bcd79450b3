/*
 * Copies a map into an insertion-ordered map sorted by ascending value, pairing each sorted value
 * with the smallest unused key that maps to it.
 */
package com.selnenia.shababtv.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class HashMapUtils {
    public static <T extends Comparable, S extends Comparable> LinkedHashMap<T, S> sortHashMapByValues(HashMap<T, S> hashMap) {
        List<T> keys = new ArrayList<>(hashMap.keySet());
        List<S> values = new ArrayList<>(hashMap.values());
        Collections.sort(values);
        Collections.sort(keys);

        LinkedHashMap<T, S> sortedMap = new LinkedHashMap<>();

        for (S value : values) {
            for (Iterator<T> iter = keys.iterator(); iter.hasNext();) {
                T key = iter.next();
                if (hashMap.get(key).equals(value)) {
                    // Removing the matched key lets equal values go to different keys: {b=1, a=1,
                    // c=0} becomes {c=0, a=1, b=1}.
                    iter.remove();
                    sortedMap.put(key, value);
                    break;
                }
            }
        }

        return sortedMap;
    }
}
