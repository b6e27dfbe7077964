/*
 * Abstract type with an event enum (create through destroy, plus any) and a state enum; subclasses
 * implement a to take an observer.
 */
package androidx.lifecycle;

import java.util.concurrent.atomic.AtomicReference;

public abstract class g_2 {

    public enum a_2 {
        ON_CREATE,
        ON_START,
        ON_RESUME,
        ON_PAUSE,
        ON_STOP,
        ON_DESTROY,
        ON_ANY
    }

    public enum b {
        DESTROYED,
        INITIALIZED,
        CREATED,
        STARTED,
        RESUMED
    }

    public g_2() {
        new AtomicReference<>();
    }

    public abstract void a(final LifecycleObserver owner);
}
