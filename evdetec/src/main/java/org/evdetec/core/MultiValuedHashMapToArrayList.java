package org.evdetec.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.evdetec.api.MultiValuedMap;

/**
 * This class is a Map implementation that implements multiple values broadly according to this set of contracts:
 * <ol>
 * <li>A key's values is stored in a List&lt;V&gt; accoring to the normal Map paradigm.</li>
 * <li>When we initialize (get) a List&lt;V&gt; here, we return an ArrayList.</li>
 * <li>The jax-rs api contract described in <code>MultiValuedMap</code> is implemented here as well. These methods allow
 * for storing multiple values. The <code>add(key,value)</code> method appends the value to the key. <code>getFirst(key)</code>
 * returns ths first value. <code>putSingle(key,value)</code> removes any previous values and inserts the sole value.</li>
 * </ol>
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class MultiValuedHashMapToArrayList<K,V> extends HashMap<K,List<V>> implements MultiValuedMap<K,V> {

  private static final long serialVersionUID = 1L;

  public MultiValuedHashMapToArrayList() {}

  public MultiValuedHashMapToArrayList(int initialSize) { super(initialSize); }

  /* (non-Javadoc)
   * @see org.evdetec.api.MultiValuedMap#add(K, V)
   */
  @Override
  public void add(K key, V value) {
    List<V> innerList = super.get(key);
    // The list is created and stored on the first add, so later adds append to it.
    if (innerList == null){
      innerList = new ArrayList<V>();
      super.put(key,innerList);
    }
    innerList.add(value);
  }

  /* (non-Javadoc)
   * @see org.evdetec.api.MultiValuedMap#getFirst(K)
   */
  @Override
  public V getFirst(K key) {
    List<V> innerList = super.get(key);
    // A missing key, an empty list and a null first value all return null, so callers cannot tell
    // them apart.
    if (innerList != null && ! innerList.isEmpty()){
      return innerList.iterator().next();
    }
    return null;
  }

  /* (non-Javadoc)
   * @see org.evdetec.api.MultiValuedMap#putSingle(K, V)
   */
  @Override
  public void putSingle(K key, V value) {
    // A fresh list replaces the old one, so a list fetched earlier through get keeps its old
    // values and no longer changes the map.
    List<V> innerList = new ArrayList<V>();
    innerList.add(value);
    super.put(key,innerList);
  }
}
