/*
 * Validation listener that sets a shared boolean holder to true on success. The errors passed on
 * failure are only null-checked, so the holder can only change to true.
 */
package app.efficiency2;

import app.password.PasswordValidator;
import java.util.List;

public final class ValidationCallbackFirst implements PasswordValidator.ValidationListener {

    public final kotlin.jvm.internal.Ref.BooleanRef target;

    public ValidationCallbackFirst(kotlin.jvm.internal.Ref.BooleanRef target) {
        this.target = target;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> tokens) {
        checks.Preconditions.checkNotNullParameter(tokens, "values");
        // Nothing here resets it, so a later failure leaves it true.
        target.element = true;
    }
}
