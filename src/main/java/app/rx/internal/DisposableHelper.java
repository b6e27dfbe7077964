/*
 * Keeps a cancellable handle in an AtomicReference slot, so setting and cancelling can race
 * between threads without losing a handle.
 */
package app.rx.internal;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.disposables.Disposable;

/** DISPOSED marks a slot whose work is cancelled; it also serves as the empty, already cancelled handle. */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    /**
     * No-op: the marker holds no work of its own.
     */
    @Override
    public void dispose() {
    }

    /** Puts the handle in the slot; if the slot was cancelled meanwhile, the handle is cancelled too. */
    public static boolean replace(AtomicReference<Disposable> slot, Disposable d) {
        // Retries until the compare-and-set wins; a lost race means another thread changed the
        // slot, which is then read again.
        for (;;) {
            Disposable current = slot.get();
            if (current == DISPOSED) {
                if (d != null) {
                    d.dispose();
                }
                return false;
            }
            if (slot.compareAndSet(current, d)) {
                return true;
            }
        }
    }

    /** Cancels the work held in the slot and marks the slot cancelled. */
    public static void dispose(AtomicReference<Disposable> slot) {
        // getAndSet makes the swap atomic, so only one caller gets the previous handle and
        // disposes it; later calls see DISPOSED and do nothing.
        Disposable current = slot.getAndSet(DISPOSED);
        if (current != null && current != DISPOSED) {
            current.dispose();
        }
    }
}
