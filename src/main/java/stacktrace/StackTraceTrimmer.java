package stacktrace;

/**
 * An interface that provides an API to trim an array of {@code StackTraceElement}s.
 */
public interface StackTraceTrimmer {

  /**
   * Trims elements.
   *
   * @param elements elements.
   * @return the elements.
   */
  StackTraceElement[] trim(StackTraceElement[] elements);
}
