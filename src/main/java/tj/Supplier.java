package tj;

/**
 * Supplies a value on demand.
 */
public interface Supplier<T> {
    /**
     * May be called more than once, each time on demand.
     */
    T get();
}
