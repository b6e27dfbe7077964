/*
 * Base for input checks that carries a result code, where -1 means not failed, and an error
 * message that defaults to "Invalid input". Subclasses supply isValid, and the retry and cancel
 * answers are delegated to ResultState.ResultHelpers.
 */
package app.input;

import app.state.ResultState;
import app.state.Validator;

import checks.Preconditions;

public abstract class InputResult implements Validator, ResultState {
    public int code = -1;
    public String errorMessage = "Invalid input";

    public InputResult() {
    }

    /**
     * Replaces the default message with the given text.
     */
    public InputResult(String errorString) {
        Preconditions.checkNotNullParameter(errorString, "errorString");
        errorMessage = errorString;
    }

    // True when the code differs from -1.
    @Override
    public boolean isFailed() {
        return code != -1;
    }

    // Provides the error message.
    @Override
    public String getMessage() {
        return errorMessage;
    }

    @Override
    public boolean isRetryable() {
        return ResultState.ResultHelpers.hasMessage(this);
    }

    @Override
    public boolean isCancelled() {
        return ResultState.ResultHelpers.isFailedOrRetryable(this);
    }

    @Override
    public int getCode() {
        return code;
    }
}
