/*
 * Single-instance holder with a private constructor; lazyInstance wraps the already built INSTANCE
 * for callers that take a Lazy.
 */
package app.rx.provider;

import common.value.Lazy;
import strings.StringResolver;

/** Hands out the schedulers (Schedulers.io, MainThreadSchedulers.scheduler); lazyInstance holds the one instance. */
public final class SchedulerProvider {
    public static final SchedulerProvider INSTANCE = new SchedulerProvider();
    /**
     * INSTANCE is declared first, so it is already set when this initializer runs.
     */
    public static final Lazy<SchedulerProvider> lazyInstance = StringResolver.lazy(() -> INSTANCE);

    private SchedulerProvider() {
    }
}
