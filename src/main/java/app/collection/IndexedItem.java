/*
 * Holds one element of an indexed walk together with its position counted from 0; both fields are
 * final, so an item keeps the position it was given.
 */
package app.collection;

/**
 * An element of an iteration with its position, counted from 0 (kotlin.collections.IndexedValue).
 */
public final class IndexedItem<T> {

    public final int index;
    public final T value;

    public IndexedItem(int index, T value) {
        this.index = index;
        this.value = value;
    }
}
