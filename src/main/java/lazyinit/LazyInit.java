/*
 * Wraps an initializer in a SynchronizedLazy, so the value is built on first use and the same
 * value is returned on every later call.
 */
package lazyinit;

import common.value.Lazy;
import common.value.SynchronizedLazy;

import kotlin.jvm.functions.Function0;

/**
 * Kotlin's lazy(initializer) under the name create: the value is made by the initializer on the
 * first getValue(), once, under a lock, and kept (common.value.SynchronizedLazy).
 */
public final class LazyInit {

    private LazyInit() {
    }

    public static <T> Lazy<T> create(Function0<? extends T> initializer) {
        return new SynchronizedLazy<>(initializer, null, 2);
    }
}
