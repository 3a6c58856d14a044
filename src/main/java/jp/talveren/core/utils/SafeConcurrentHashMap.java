package jp.talveren.core.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Workaround for {@link ConcurrentHashMap} that it can't handle null Keys.
 *
 */
public class SafeConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private volatile V nullKeyValue; // Volatile so put & get are thread safe.

    @Override
    public V get(Object key) {
        return key != null ? super.get(key) : nullKeyValue;
    }

    @Override
    public V put(K key, V value) {
        V c;
        if (key != null) {
            c = super.put(key, value);
        } else {
            c = nullKeyValue;
            nullKeyValue = value;
        }
        return c;
    }

}
