/*
 * Walks the bytes of a PaymentConfirmationFragment from index 0 up to the size read once at
 * construction, boxing each byte through next; remove is not supported.
 */
package app.shared;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ByteArrayIterator implements Iterator<Byte> {
    public final PaymentConfirmationFragment source;
    public int position;
    public final int size;

    public ByteArrayIterator(PaymentConfirmationFragment PaymentConfirmationFragment) {
        this.source = PaymentConfirmationFragment;
        this.position = 0;
        this.size = PaymentConfirmationFragment.size();
    }

    @Override
    public final boolean hasNext() {
        return (this.position < this.size);
    }

    @Override
    public Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads by index through byteAt and throws NoSuchElementException once position reaches the
     * cached size; for size 3 it yields indexes 0, 1 and 2.
     */
    public final byte nextByte() {
        int i = this.position;
        if (i >= this.size) {
            throw new NoSuchElementException();
        }
        this.position = i + 1;
        return this.source.byteAt(i);
    }
}
