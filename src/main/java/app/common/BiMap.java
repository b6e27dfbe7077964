/*
 * Keeps two concurrent maps so a value can be looked up from its key and a key from its value; put
 * writes the forward entry first, then the reverse one.
 */
package app.common;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

public final class BiMap<K, V> implements Serializable {
    public final ConcurrentHashMap<K, V> forward = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<V, K> reverse = new ConcurrentHashMap<>();

    public final void put(K key, V value) {
        this.forward.put(key, value);
        this.reverse.put(value, key);
    }
}
