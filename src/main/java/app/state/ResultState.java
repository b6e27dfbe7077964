package app.state;

/**
 * Outcome of an operation: failed, retryable, cancelled, with a code and a message. ResultHelpers
 * combines these checks.
 */
public interface ResultState {

    boolean isFailed();

    String getMessage();

    boolean isRetryable();

    boolean isCancelled();

    int getCode();

    final class ResultHelpers {
        public static boolean isFailedOrRetryable(ResultState o) {
            return o.isFailed() || o.isRetryable();
        }

        public static boolean hasMessage(ResultState o) {
            // Needs a non-null message, because a null from getMessage would throw here.
            return !(o.getMessage().length() == 0);
        }
    }
}
