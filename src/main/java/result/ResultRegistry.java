package result;

/**
 * Registry of callbacks waiting for activity results, keyed by request code.
 */
public interface ResultRegistry {
}
