/*
 * Set view over a SortedArrayMap's entries in which every operation delegates to the map.
 * Membership compares the stored value for the entry's key, adds and removes go through putEntry
 * and remove, and iteration uses a SmartMapIterator.
 */
package app.shared;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public class EntrySet extends AbstractSet {
    public final SortedArrayMap map;
    public EntrySet(final SortedArrayMap m,
                    final MapAccess iteratorP) {
        map = m;
    }
    @Override
    public boolean add(final Object o) {
        Map.Entry e = (Map.Entry) o;
        // An entry already present with an equal value is not put again, so add returns false;
        // keys must be Comparable.
        if (!contains(e)) {
            map.putEntry((Comparable) e.getKey(), e.getValue());
            return true;
        }
        return false;
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(final Object o) {
        Map.Entry e = (Map.Entry) o;
        Object existing = map.get(e.getKey());
        Object value = e.getValue();
        // Values match when they are the same reference, null included, or when equals says so.
        return existing == value || (existing != null && existing.equals(value));
    }

    @Override
    public Iterator iterator() {
        return new SmartMapIterator(map, null);
    }

    @Override
    public boolean remove(final Object o) {
        Map.Entry e = (Map.Entry) o;
        if (contains(e)) {
            map.remove(e.getKey());
            return true;
        }
        return false;
    }

    @Override
    public int size() {
        return map.size();
    }
}
