/*
 * Multi-value map whose keys stay sorted in a TreeMap, by natural order or by the given
 * comparator.
 */
package com.drateno.nohttp.tools;

import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

/**
 * <p>
 * A MultiValueMap implements TreeMap
 * </p>
 */
public class TreeMultiValueMap<K, V> extends BasicMultiValueMap<K, V> {

    public TreeMultiValueMap() {
        super(new TreeMap<K, List<V>>());
    }

    public TreeMultiValueMap(Comparator<K> keyComparator) {
        super(new TreeMap<K, List<V>>(keyComparator));
    }

}
