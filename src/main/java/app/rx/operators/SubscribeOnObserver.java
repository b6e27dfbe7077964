/*
 * The Runnable side of moving a subscription onto a scheduler. Whoever schedules it calls run on
 * that thread, which subscribes to the source there, and results pass straight to the downstream
 * on the same thread.
 */
package app.rx.operators;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.disposables.Disposable;
import app.rx.internal.DisposableHelper;

/** Subscribes to the source when run (on the scheduler it is handed to) and passes the results on. */
public final class SubscribeOnObserver<T> implements Observable.Observer<T>, Disposable, Runnable {
    public final Observable.Observer<? super T> downstream;
    public final Observable<T> source;
    /** The scheduled run of this subscription, cancelled on dispose. */
    public final AtomicReference<Disposable> task = new AtomicReference<>();

    public SubscribeOnObserver(Observable.Observer<? super T> downstream, Observable<T> source) {
        this.downstream = downstream;
        this.source = source;
    }

    @Override
    public void run() {
        // Observable.subscribe runs the callable right here, so the source's work happens on
        // whichever thread executes run.
        source.subscribe(this);
    }

    @Override
    public void onNext(T value) {
        downstream.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        downstream.onError(error);
    }

    @Override
    public void dispose() {
        // Marks task DISPOSED; any handle stored later through DisposableHelper.replace is
        // disposed at once.
        DisposableHelper.dispose(task);
    }
}
