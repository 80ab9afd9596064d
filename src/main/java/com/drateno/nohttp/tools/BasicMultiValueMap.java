package com.drateno.nohttp.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * A map from each key to a list of values, over the map given by the subclass.
 * </p>
 */
public class BasicMultiValueMap<K, V> {

    private final Map<K, List<V>> mSource;

    /**
     * The map is kept as given, and its kind sets the key order and matching: a LinkedHashMap
     * keeps insertion order, while a tree map sorts.
     */
    public BasicMultiValueMap(Map<K, List<V>> source) {
        this.mSource = source;
    }

    /**
     * Appends the value to the key's list.
     */
    public void add(K key, V value) {
        List<V> values = mSource.get(key);
        if (values == null) {
            values = new ArrayList<>();
            mSource.put(key, values);
        }
        values.add(value);
    }

    /**
     * @return the key's values, or null when the key was never added.
     */
    public List<V> getValues(K key) {
        return mSource.get(key);
    }

    /**
     * @return the key's first value, or null when the key was never added.
     */
    public V getFirstValue(K key) {
        List<V> values = mSource.get(key);
        // Lists made by add hold at least one value.
        return values == null ? null : values.get(0);
    }

    public Set<K> keySet() {
        return mSource.keySet();
    }

    public boolean isEmpty() {
        // True when no key was added.
        return mSource.isEmpty();
    }

}
