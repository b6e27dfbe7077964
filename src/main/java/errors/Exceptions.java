/*
 * Sorts throwables for error handling. throwIfFatal rethrows the fatal kinds and lets all others
 * pass, and propagate turns any throwable into something a caller can throw unchecked.
 */
package errors;

/** Error helpers of the app's Rx copy. */
public final class Exceptions {
    private Exceptions() {
    }

    /** Rethrows errors the app cannot recover from (VirtualMachineError, LinkageError). */
    public static void throwIfFatal(Throwable t) {
        // For any throwable that is neither kind, the method returns normally and the caller goes
        // on handling it.
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /** Throws an Error as is; returns a RuntimeException as is and wraps any other throwable in one. */
    public static RuntimeException propagate(Throwable t) {
        if (t instanceof Error) {
            throw (Error) t;
        }
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        // A checked exception, such as an IOException, becomes the cause of a new
        // RuntimeException.
        return new RuntimeException(t);
    }
}
