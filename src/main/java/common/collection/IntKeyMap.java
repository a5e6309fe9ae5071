package common.collection;

import java.util.HashMap;

/**
 * A map keyed by int ids.
 */
public class IntKeyMap<V> extends HashMap<Integer, V> {
    public V put(int key, V value) {
        return super.put(key, value);
    }

    public V get(int key) {
        return super.get(key);
    }
}
