/*
 * Computes a value on the first getValue by running the initializer under the instance's own
 * monitor, then serves the cached result; the volatile field holds a sentinel until then.
 */
package common.value;

import java.io.Serializable;

import checks.Preconditions;
import kotlin.jvm.functions.Function0;
import strings.StringResolver;

public final class SynchronizedLazy<T> implements Lazy<T>, Serializable {

    public Function0<? extends T> initializer;

    public volatile Object cachedValue;

    public final Object lock;

    // The lock and flags arguments are ignored; the instance itself is always the lock
    public SynchronizedLazy(Function0<? extends T> initializer, Object lock, int flags) {
        this.initializer = initializer;
        cachedValue = StringResolver.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public T getValue() {
        Object value = this.cachedValue;
        // Fast path without locking; the volatile read sees a value published by the thread that
        // computed it.
        if (value != StringResolver.UNINITIALIZED) {
            return (T) value;
        }

        synchronized (lock) {
            Object value2 = this.cachedValue;
            // Checked again under the lock so a thread that waited does not run the initializer
            // twice; if the initializer throws, the sentinel and initializer stay and the next
            // call retries.
            if (value2 == StringResolver.UNINITIALIZED) {
                Function0<? extends T> function0 = this.initializer;
                Preconditions.checkNotNull(function0);
                value2 = function0.invoke();
                this.cachedValue = value2;
                // Dropping the initializer lets whatever it captured be garbage collected.
                this.initializer = null;
            }
            return (T) value2;
        }
    }

    @Override
    public boolean isInitialized() {
        return cachedValue != StringResolver.UNINITIALIZED;
    }

    @Override
    public String toString() {
        return cachedValue != StringResolver.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Serialization stores a LazyValue holding the computed value, forcing computation if it has
     * not happened yet.
     */
    private Object writeReplace() {
        return new LazyValue<>(getValue());
    }

}
