/*
 * Iterable whose iterator call returns the one shared Helpers.EMPTY_ITERATOR instance every time.
 */
package app.shared;

import java.util.Iterator;

public final class EmptyIterable implements Iterable<Object> {
    @Override
    public final Iterator<Object> iterator() {
        Iterator<Object> iterator = Helpers.EMPTY_ITERATOR;
        return iterator;
    }
}
