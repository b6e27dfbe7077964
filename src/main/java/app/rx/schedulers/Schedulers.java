/*
 * Creates the io scheduler once, when the class is first loaded. It is backed by a started
 * HandlerThread whose looper queues the tasks.
 */
package app.rx.schedulers;

import android.os.Handler;
import android.os.HandlerThread;

import app.rx.Scheduler;
import app.rx.android.HandlerScheduler;

/** io runs blocking work (file writes) in order on one background thread. */
public final class Schedulers {
    public static final Scheduler io;

    static {
        HandlerThread thread = new HandlerThread("io");
        // getLooper needs a started thread; it waits until that thread's looper exists.
        thread.start();
        io = new HandlerScheduler(new Handler(thread.getLooper()), false);
    }

    private Schedulers() {
    }
}
