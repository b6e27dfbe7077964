/*
 * Reacts to PasswordValidator results for a SecurityQuestionDialog: a failure does nothing beyond
 * the parameter check, and a success calls submitProfileUpdate on the host, so the update is
 * submitted only after validation passes.
 */
package profile;

import checks.Preconditions;
import app.password.PasswordValidator;

import java.util.List;

public final class ValidationCallback implements PasswordValidator.ValidationListener {
    public final SecurityQuestionDialog host;

    public ValidationCallback(SecurityQuestionDialog host) {
        this.host = host;
    }

    @Override
    public void onValidationFailed(List<String> list) {
        Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Preconditions.checkNotNullParameter(list, "values");
        this.host.submitProfileUpdate();
    }
}
