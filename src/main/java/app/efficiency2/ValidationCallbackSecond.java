package app.efficiency2;

import app.password.PasswordValidator;
import java.util.List;

public final class ValidationCallbackSecond implements PasswordValidator.ValidationListener {

    public final ck.m_2 target;

    public ValidationCallbackSecond(ck.m_2 target) {
        this.target = target;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        checks.Preconditions.h(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> tokens) {
        checks.Preconditions.h(tokens, "values");
        target.d = true;
    }
}
