/*
 * Pairs a key with a value by inheriting from AbstractMap.SimpleEntry, which supplies equals,
 * hashCode and setValue.
 */
package com.lib.selnenia.b_catalogue_amuzica;

import java.util.AbstractMap;

/**
 * A key/value pair (a Map.Entry), e.g. a gift item ID with the number of items sent.
 */
public class KeyValue<K, V> extends AbstractMap.SimpleEntry<K, V> {

    public KeyValue(K key, V value) {
        super(key, value);
    }
}
