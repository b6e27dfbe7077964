/*
 * Records a password validation result in a boolean reference held by the caller; success sets it
 * to true.
 */
package app.efficiency2;

import java.util.List;

import app.password.PasswordValidator;
import kotlin.jvm.internal.Ref;
import checks.Preconditions;

public final class ValidationResultListener2 implements PasswordValidator.ValidationListener {
    /**
     * Owned by the caller that passes it in; this listener only ever sets element to true.
     */
    public final Ref.BooleanRef result;

    public ValidationResultListener2(Ref.BooleanRef validationResult) {
        this.result = validationResult;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Failure leaves result.element untouched, so it keeps whatever value it had before.
        Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkNotNullParameter(values, "values");
        // Once any success arrives, the flag stays true, since nothing here resets it.
        this.result.element = true;
    }
}
