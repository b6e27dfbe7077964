/*
 * Steps an index through an ArraySortedMap's entryList, then hands off to an iterator over
 * overflowEntries, which is created only when first needed. One remove is allowed after each next.
 * It deletes by index from the list, or through the overflow iterator once the index has passed
 * the list.
 */
package app.shared;

import java.util.Iterator;
import java.util.Map;

// Walks the map's array entries first, then its overflow entries.
public final class SmartMapIterator implements Iterator {
    public boolean canRemove;
    public Iterator entryIterator;
    public int index;
    public final ArraySortedMap map;

    public SmartMapIterator(ArraySortedMap map, EntryIteratorTag tag) {
        this.map = map;
        // Starting at -1 means the first next() advances the index to 0.
        this.index = -1;
    }

    public final Iterator getEntryIterator() {
        if (this.entryIterator == null) {
            this.entryIterator = this.map.overflowEntries.entrySet().iterator();
        }
        return this.entryIterator;
    }

    @Override
    public final boolean hasNext() {
        // List entries remain while index + 1 is inside entryList. After that, the overflow part
        // counts only if it is non-empty and its iterator has more.
        return this.index + 1 < this.map.entryList.size() || (!this.map.overflowEntries.isEmpty() && getEntryIterator().hasNext());
    }

    @Override
    public final Object next() {
        this.canRemove = true;
        int i = this.index + 1;
        this.index = i;
        // The index keeps rising past the list length during overflow iteration; remove relies on
        // this to tell which part the last entry came from.
        return i < this.map.entryList.size() ? (Map.Entry) this.map.entryList.get(this.index) : (Map.Entry) getEntryIterator().next();
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("remove() was called before next()");
        }
        this.canRemove = false;
        // canRemove is cleared before checkMutable runs, so a failing check still uses up the
        // permitted remove.
        this.map.checkMutable();
        if (this.index < this.map.entryList.size()) {
            ArraySortedMap sortedMap = this.map;
            int i = this.index;
            // Step back so the following next() returns the entry shifted into this slot.
            this.index = i - 1;
            sortedMap.removeArrayEntryAt(i);
            return;
        }
        getEntryIterator().remove();
    }
}
