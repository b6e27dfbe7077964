package stacktrace;

/**
 * An {@code StackTraceTrimmer} that limits the size of the {@code StackTraceElement} array,
 * keeping elements from its head and its tail.
 */
public class LimitStackTraceTrimmer implements StackTraceTrimmer {

  /**
   * Upper bound on the returned array's length. A zero or negative value is not checked; a
   * negative one makes the array allocation throw.
   */
  public final int maxSize;

  /**
   * Constructor.
   *
   * @param maxSize the maximum size of the array to allow.
   */
  public LimitStackTraceTrimmer(int maxSize) {
    this.maxSize = maxSize;
  }

  @Override
  public StackTraceElement[] trim(StackTraceElement[] elements) {
    if (elements.length <= maxSize) {
      return elements;
    }

    // Split half of max size at the head and tail of the original stack trace
    int half = maxSize / 2;
    // The head gets the extra element when maxSize is odd, e.g. maxSize 5 keeps 3 from the head
    // and 2 from the tail.
    int firstHalf = maxSize - half;
    int secondHalf = half;
    StackTraceElement[] newElements = new StackTraceElement[maxSize];
    System.arraycopy(elements, 0, newElements, 0, firstHalf);
    // The tail copy starts at length - secondHalf, so the last elements keep their original order
    // after the head.
    System.arraycopy(elements, elements.length - secondHalf, newElements, firstHalf, secondHalf);
    return newElements;

  }
}
