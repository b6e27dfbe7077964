package stacktrace;

/**
 * An implementation of {@link StackTraceTrimmer} that tries other trimmers in turn, each on the
 * original array, until the {@code StackTraceElement} array has at most 1024 elements. If none
 * of them gets there, the array is cut by a {@link LimitStackTraceTrimmer}.
 */
public class ChainedStackTraceTrimmer implements StackTraceTrimmer {

    /**
     * Threshold the chain stops at; the maxSize passed to the constructor only sizes the fallback
     * limiter.
     */
    private static final int MAX_ELEMENTS_TO_LOG = 1024;
    public final StackTraceTrimmer[] trimmers;
    public final LimitStackTraceTrimmer limiter;

    /**
     * Constructor that takes other trimmers to use in the chain.
     *
     * @param maxSize  size the fallback limiter cuts the trace to.
     * @param trimmers other trimmers to use in the chain.
     */
    public ChainedStackTraceTrimmer(int maxSize, StackTraceTrimmer... trimmers) {
        // The array is stored as passed, not copied; an empty array sends every oversized trace
        // straight to the limiter.
        this.trimmers = trimmers;
        this.limiter = new LimitStackTraceTrimmer(maxSize);
    }

    @Override
    public StackTraceElement[] trim(
            StackTraceElement[] elements) {
        if (elements.length <= MAX_ELEMENTS_TO_LOG) {
            return elements;
        }

        // Starts as the input so that, with no trimmers, the final check sees the original length.
        StackTraceElement[] trimmedElements = elements;

        for (StackTraceTrimmer trimmer : trimmers) {
            // Stops before running the next trimmer as soon as one result is small enough, so
            // later trimmers never run.
            if (trimmedElements.length <= MAX_ELEMENTS_TO_LOG) {
                break;
            }
            // Each trimmer gets the original array, not the previous result, so trimmers do not
            // compound; only the last one run decides what is returned.
            trimmedElements = trimmer.trim(elements);
        }

        // If we haven't got to the max elements yet, run the limiter.
        // Otherwise return the trimmed elements.
        return trimmedElements.length > MAX_ELEMENTS_TO_LOG ? limiter.trim(trimmedElements)
                : trimmedElements;
    }
}
