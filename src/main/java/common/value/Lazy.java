package common.value;

/**
 * A value read through getValue. Implementations here either compute it once or hold it from the
 * start.
 */
public interface Lazy<T> {

    T getValue();
}
