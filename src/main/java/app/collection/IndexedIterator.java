/*
 * Wraps another iterator and numbers its elements: hasNext just asks the wrapped iterator, and
 * each next builds an IndexedItem from the current counter.
 */
package app.collection;

import java.util.Iterator;

/**
 * Walks the given iterator and hands out each element with its position, counted from 0
 * (kotlin.collections.IndexingIterator).
 */
public final class IndexedIterator<T> implements Iterator<IndexedItem<T>> {

    private final Iterator<? extends T> iterator;
    private int index;

    public IndexedIterator(Iterator<? extends T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public IndexedItem<T> next() {
        // The counter is read before it is incremented, so the first element gets 0, the second
        // gets 1, and so on.
        return new IndexedItem<>(index++, iterator.next());
    }
}
