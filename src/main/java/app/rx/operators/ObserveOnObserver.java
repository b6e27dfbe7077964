/*
 * Moves delivery across threads. The source calls onNext or onError on its own thread, and each
 * call is posted again to the scheduler, where the downstream receives it unless dispose ran
 * first.
 */
package app.rx.operators;

import app.rx.Scheduler;
import app.rx.disposables.Disposable;

/** Hands each result on to the downstream observer on the given scheduler's thread. */
public final class ObserveOnObserver<T> implements Observable.Observer<T>, Disposable {
    public final Observable.Observer<? super T> downstream;
    public final Scheduler scheduler;
    /**
     * volatile because dispose runs on one thread while the posted tasks read the flag on the
     * scheduler's thread.
     */
    public volatile boolean disposed;
    public Disposable upstream;

    public ObserveOnObserver(Observable.Observer<? super T> downstream, Scheduler scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    public void onSubscribe(Disposable upstream) {
        this.upstream = upstream;
    }

    @Override
    public void onNext(T value) {
        scheduler.scheduleDirect(() -> {
            // Checked when the task runs, not when it is posted, so a result that was queued
            // before dispose is dropped.
            if (!disposed) {
                downstream.onNext(value);
            }
        });
    }

    @Override
    public void onError(Throwable error) {
        scheduler.scheduleDirect(() -> {
            if (!disposed) {
                downstream.onError(error);
            }
        });
    }

    @Override
    public void dispose() {
        disposed = true;
        // null until onSubscribe supplies the upstream handle; a dispose before that only sets the
        // flag.
        if (upstream != null) {
            upstream.dispose();
        }
    }
}
