/*
 * A map holding a list of values per key, plus single-value helpers.
 */
package org.evdetec.api;

import java.util.List;
import java.util.Map;

public interface MultiValuedMap<K, V> extends Map<K, List<V>> {

    void add(K key, V value);

    V getFirst(K key);

    void putSingle(K key, V value);

}
