/*
 * Holds one scheduler bound to the main Looper. It is built in the nested holder class and copied
 * into scheduler during static initialization.
 */
package app.rx.android;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadSchedulers {
    public static final app.rx.Scheduler scheduler;

    static {
        app.rx.Scheduler scheduler2;
        try {
            scheduler2 = MainThreadHolder.scheduler;
            if (scheduler2 == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable th2) {
            // Any failure, including the null check above, is thrown as the result of
            // Exceptions.propagate, so class loading fails rather than leaving scheduler unset.
            throw errors.Exceptions.propagate(th2);
        }
        scheduler = scheduler2;
    }

    public static final class MainThreadHolder {
        public static final app.rx.Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
