/*
 * Validation listener whose only effect is to set a shared boolean holder to true on success.
 * Failures leave the holder as it was.
 */
package app.efficiency2;

import app.password.PasswordValidator;
import java.util.List;

public final class ValidationCallbackThird implements PasswordValidator.ValidationListener {

    public final kotlin.jvm.internal.Ref.BooleanRef target;

    public ValidationCallbackThird(kotlin.jvm.internal.Ref.BooleanRef target) {
        this.target = target;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> tokens) {
        checks.Preconditions.checkNotNullParameter(tokens, "values");
        // This is the only write, so the holder never goes back to false through this listener.
        target.element = true;
    }
}
