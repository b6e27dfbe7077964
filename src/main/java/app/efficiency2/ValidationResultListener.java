package app.efficiency2;

import app.password.PasswordValidator;
import validation.ValidationResult;
import java.util.List;

/**
 * Validation callback that marks the shared ValidationResult valid on success. Failure changes
 * nothing, so the flag keeps its previous value.
 */
public final class ValidationResultListener implements PasswordValidator.ValidationListener {
  /**
   * Result object owned by the caller and written here.
   */
  public final ValidationResult state;

    public ValidationResultListener(ValidationResult state) {
        super();
        this.state = state;
    }

    @Override
    public void onValidationFailed( List<String> errors) {
    }

    @Override
    public void onValidationSuccess( List<String> values) {
       state.valid = true;
    }
}
