/*
 * Abstract scheduling contract: callers either post one task directly, with an optional delay, or
 * take a Worker and queue several tasks on it. Each call returns a Disposable that cancels what it
 * scheduled.
 */
package app.rx;

import java.util.concurrent.TimeUnit;

import app.rx.disposables.Disposable;

/** Runs work on some thread (the app's copy of an Rx scheduler: main thread, io). */
public abstract class Scheduler {

    /** Runs the work as soon as the scheduler's thread is free. */
    public Disposable scheduleDirect(Runnable run) {
        // A zero delay means no wait; subclasses implement only the three-argument form.
        return scheduleDirect(run, 0L, TimeUnit.NANOSECONDS);
    }

    public abstract Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit);

    public abstract Worker createWorker();

    /** Runs work in order on the scheduler's thread; disposing it drops the work not yet run. */
    public abstract static class Worker implements Disposable {
        public abstract Disposable schedule(Runnable run, long delay, TimeUnit unit);
    }
}
