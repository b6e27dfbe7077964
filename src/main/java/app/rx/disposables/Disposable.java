/*
 * One-method cancellation handle, returned by schedulers and implemented by observers.
 */
package app.rx.disposables;

/** A piece of running or scheduled work that can be cancelled. */
public interface Disposable {
    void dispose();
}
