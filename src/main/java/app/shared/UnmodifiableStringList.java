/*
 * A read-only view over a LazyStringList: get, size, getRaw and getUnderlyingElements delegate to
 * the wrapped list, addBytes throws, and iteration goes through UnmodifiableListIterator and
 * UnmodifiableIterator built over this view. Other changes such as add, set and remove throw
 * through AbstractList's defaults.
 */
package app.shared;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class UnmodifiableStringList extends AbstractList<String> implements LazyStringList, RandomAccess {
    public final LazyStringList delegate;

    public UnmodifiableStringList(LazyStringList list) {
        this.delegate = list;
    }

    @Override
    public final void addBytes(PaymentConfirmationFragment PaymentConfirmationFragment) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String get(int index) {
        // Casts the delegate's element to String, so the delegate's get must return strings.
        return (String)this.delegate.get(index);
    }

    @Override
    public final ListIterator<String> listIterator(final int n) {
        return new UnmodifiableListIterator(this, n);
    }

    @Override
    public final Iterator<String> iterator() {
        return new UnmodifiableIterator(this);
    }

    @Override
    public final int size() {
        return this.delegate.size();
    }


    @Override
    public final Object getRaw(int n) {
        return this.delegate.getRaw(n);
    }


    @Override
    public final List<?> getUnderlyingElements() {
        return this.delegate.getUnderlyingElements();
    }

    @Override
    public final LazyStringList getUnmodifiableView() {
        // The view is already unmodifiable, so it returns itself instead of wrapping again.
        return this;
    }
}
