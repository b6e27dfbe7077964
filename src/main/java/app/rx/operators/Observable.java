/*
 * Minimal single-value source. Every subscription runs the callable again, so nothing is cached
 * between observers, and each observer gets exactly one onNext or one onError.
 */
package app.rx.operators;

import java.util.concurrent.Callable;

import errors.Exceptions;

/** A source that computes one value with its callable each time an observer subscribes. */
public final class Observable<T> {
    public final Callable<? extends T> callable;

    public Observable(Callable<? extends T> callable) {
        this.callable = callable;
    }

    /** Runs the callable on the calling thread and hands its value, or its failure, to the observer. */
    public void subscribe(Observer<? super T> observer) {
        T value;
        try {
            value = callable.call();
        } catch (Throwable t) {
            // throwIfFatal gets the chance to rethrow before onError is called; any other failure
            // ends the subscription here.
            Exceptions.throwIfFatal(t);
            observer.onError(t);
            return;
        }
        // onNext sits outside the try, so an exception thrown by the observer reaches the caller
        // and is not also sent to onError.
        observer.onNext(value);
    }

    /** Receives the value or the failure of a source. */
    public interface Observer<T> {
        void onNext(T value);

        void onError(Throwable error);
    }
}
