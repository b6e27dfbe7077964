/*
 * Holds a value fixed at construction, so getValue returns it directly and isInitialized always
 * reports true; toString prints it via String.valueOf.
 */
package common.value;

import java.io.Serializable;

public final class LazyValue<T> implements Lazy<T>, Serializable {

    public final T value;

    public LazyValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
