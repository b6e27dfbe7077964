/*
 * Insertion-ordered map with a mutable flag: once the flag is cleared, put, putAll, remove and
 * clear all throw. Null keys and values are rejected. Equality and hashing compare byte array
 * values by content rather than by identity. EMPTY is a shared frozen instance.
 */
package app.shared;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class ImmutableMap<K, V> extends LinkedHashMap<K, V> {
    public static final ImmutableMap EMPTY = new ImmutableMap<>();
    /**
     * Guards the mutating overrides; once it is false, ensureMutable throws on each of them.
     */
    public boolean mutable = true;

    static {
        // The shared empty map is frozen at class load, so code that starts from EMPTY must copy
        // it first.
        EMPTY.mutable = false;
    }

    public ImmutableMap() {
    }

    public ImmutableMap(Map<K, V> m) {
        super(m);
    }

    /**
     * Hash of a key or value in which byte arrays are hashed by content, seeded with their length,
     * with 0 mapped to 1. For example, {1, 2} gives h=2, then 2*31+1=63, then 63*31+2=1955. An
     * empty array gives 0, which becomes 1.
     */
    public static int hashCodeOf(Object o) {
        if (o instanceof byte[]) {
            byte[] bytes = (byte[]) o;
            Charset charset = Internal.UTF_8;
            int length = bytes.length;
            int h = length;
            for (int i = 0; i < length; i++) {
                h = h * 31 + bytes[i];
            }
            return h == 0 ? 1 : h;
        } else if (o instanceof LazyValue) {
            // LazyValue instances are not hashable here and throw.
            throw new UnsupportedOperationException();
        } else {
            return o.hashCode();
        }
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        this.ensureMutable();
        super.clear();
    }

    @Override
    public final Set<Map.Entry<K, V>> entrySet() {
        // An empty map returns the shared empty set, so no entry view of the backing map is handed
        // out.
        return this.isEmpty() ? Collections.emptySet() : super.entrySet();
    }

    @Override
    public final boolean equals(Object o) {
        // Equal only to a Map with the same size in which every key is present with an equal
        // value. Values are never null because put rejects null, so value.equals is safe to call
        // on these entries.
        if (o instanceof Map) {
            Map m = (Map) o;
            if (this == m) {
                return true;
            }
            if (this.size() != m.size()) {
                return false;
            }
            for (Map.Entry<K, V> entry : this.entrySet()) {
                if (!m.containsKey(entry.getKey())) {
                    return false;
                }
                Object value = entry.getValue();
                Object other = m.get(entry.getKey());
                // byte arrays are compared by content
                boolean same = value instanceof byte[] && other instanceof byte[]
                        ? Arrays.equals((byte[]) value, (byte[]) other) : value.equals(other);
                if (!same) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // Sums value hash XOR key hash over all entries, so the result does not depend on
        // insertion order.
        int sum = 0;
        for (Map.Entry<K, V> entry : this.entrySet()) {
            int keyHash = hashCodeOf(entry.getKey());
            sum += hashCodeOf(entry.getValue()) ^ keyHash;
        }
        return sum;
    }

    @Override
    public final V put(K key, V value) {
        this.ensureMutable();
        Charset charset = Internal.UTF_8;
        // Null keys and values are refused with NullPointerException before anything is stored.
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map<? extends K, ? extends V> from) {
        this.ensureMutable();
        // Checks every entry of the source before inserting any, so a null anywhere leaves this
        // map unchanged.
        for (K key : from.keySet()) {
            Charset charset = Internal.UTF_8;
            Objects.requireNonNull(key);
            Objects.requireNonNull(from.get(key));
        }

        super.putAll(from);
    }

    @Override
    public final V remove(Object key) {
        this.ensureMutable();
        return super.remove(key);
    }
}
