/*
 * Fans log messages and throwables out to each LogSink in the listeners array. The broadcaster
 * sink and the static methods each loop over that array and call the matching method on every
 * entry. With the initial empty array, every call does nothing.
 */
package app.log;

import java.util.ArrayList;

public final class ErrorLogger {
    public static final LogSink broadcaster = new LogSink() {
        @Override // app.log.ErrorLogger.LogSink
        public void log(String str, Object... objArr) {
            for (LogSink logSink : ErrorLogger.listeners) {
                logSink.log(str, objArr);
            }
        }

        @Override // app.log.ErrorLogger.LogSink
        public void logError(Throwable th2) {
            for (LogSink logSink : ErrorLogger.listeners) {
                logSink.logError(th2);
            }
        }
    };
    /**
     * The volatile array is read once per loop, so replacing the whole array publishes a new
     * listener set to all threads without locking.
     */
    public static volatile LogSink[] listeners = new LogSink[0];

    static {
        new ArrayList<>();
    }

    public static abstract class LogSink {
        public LogSink() {
            new ThreadLocal<>();
        }

        public abstract void log(String str, Object... objArr);

        public abstract void logError(Throwable th2);
    }

    public static void log(String str, Object... objArr) {
        LogSink logSink = broadcaster;
        logSink.getClass();
        // Rather than calling broadcaster, this loop repeats its body directly over the same
        // array.
        for (LogSink logSink2 : listeners) {
            logSink2.log(str, objArr);
        }
    }

    /**
     * An error caught by the app; it goes to the listeners as logError does.
     */
    public static void log(Throwable th2) {
        logError(th2);
    }

    /**
     * Behaves exactly like log(Throwable); both forward to logError.
     */
    public static void logException(Throwable th2) {
        logError(th2);
    }

    public static void logError(Throwable th2) {
        LogSink logSink = broadcaster;
        logSink.getClass();
        for (LogSink logSink2 : listeners) {
            logSink2.logError(th2);
        }
    }
}
