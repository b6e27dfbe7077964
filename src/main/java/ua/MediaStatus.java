/*
 * Callers tell the states apart with instanceof on the three subclasses; only Error carries data,
 * the Throwable that ended the load.
 */
package ua;

/** The state of a media load: still loading, done, or failed. */
public abstract class MediaStatus {

    /** The load is running. */
    public static final class Loading extends MediaStatus {
    }

    /** The load finished; the result holds the media found. */
    public static final class Success extends MediaStatus {
    }

    /** The load failed. */
    public static final class Error extends MediaStatus {
        public final Throwable cause;

        public Error(Throwable cause) {
            this.cause = cause;
        }
    }
}
