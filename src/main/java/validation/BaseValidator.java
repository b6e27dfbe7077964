/*
 * Gives validators fixed result answers: isFailed is always false, getCode is -1 and getMessage is
 * "Invalid input". isRetryable and isCancelled are worked out by ResultState.ResultHelpers from
 * this object.
 */
package validation;

import java.util.ArrayList;

import app.state.ResultState;
import app.state.Validator;

public abstract class BaseValidator implements Validator, ResultState {

    public BaseValidator() {
        new ArrayList<>();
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
    public boolean isFailed() {
        return false;
    }

    @Override
    public int getCode() {
        return -1;
    }

    @Override
    public String getMessage() {
        return "Invalid input";
    }
}
