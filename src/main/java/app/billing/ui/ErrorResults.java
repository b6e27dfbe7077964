/*
 * Static only, with no state. The exception is logged and then dropped, so the returned Failure
 * carries only the message.
 */
package app.billing.ui;

import app.log.ErrorLogger;
import ui.ApiResult;

/** The failed result a parser returns when reading a response throws. */
public final class ErrorResults {

    private ErrorResults() {
    }

    /** Logs the exception and returns a Failure with the given message. */
    public static <T> ApiResult<T> fromException(Exception e, String message) {
        ErrorLogger.logError(e);
        return new ApiResult.Failure<>(message);
    }
}
