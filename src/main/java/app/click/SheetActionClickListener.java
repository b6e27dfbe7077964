/*
 * Handles the confirm and close buttons of the single-text-field dialog. The owner's fieldType,
 * fields and hasValidation flag decide between validating first and submitting directly.
 * Validation runs through a PasswordValidator whose listener submits the result on success.
 */
package app.click;

import android.content.Context;
import android.view.View;

import checks.Preconditions;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

/**
 * Click handler for the single-field dialog; mode 0 submits the field and any other mode dismisses
 * the dialog.
 */
public final class SheetActionClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; selects the branch taken in onClick.
     */
    public final int mode;
    public final SingleTextFieldDialogFragment owner;

    public SheetActionClickListener(final SingleTextFieldDialogFragment owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        switch (mode) {
            case 0 -> {
                SingleTextFieldDialogFragment owner = this.owner;
                Preconditions.checkNotNullParameter(owner, "this$0");
                // fieldType 1 validates the password field and the text field as one chain, and
                // both must be non-null or the checks throw.
                if (owner.fieldType == 1) {
                    Context context = view.getContext();
                    Preconditions.checkNotNullExpressionValue(context, "it.context");
                    PasswordValidator validator = new PasswordValidator(context, null);
                    validator.listener = new FormValidationCallback(owner);
                    ValidationBuilder[] chain = new ValidationBuilder[2];
                    ValidatedTextInput passwordField = owner.passwordField;
                    Preconditions.checkNotNull(passwordField);
                    chain[0] = passwordField.validationHelper;
                    ValidatedTextInput textField = owner.textField;
                    Preconditions.checkNotNull(textField);
                    chain[1] = textField.validationHelper;
                    validator.validateWith(chain);
                } else {
                    // Only fieldType 5 needs non-empty filtered text for validation to run; every
                    // other type counts as valid here. Example: fieldType 5 with empty text gives
                    // false, so the validator is skipped and submitResult runs directly.
                    boolean emailValid = owner.fieldType == 5 ? ViewUtilsKt.hasValue(owner.textField != null ? owner.textField.getFilteredText() : null) : true;

                    // Validation runs only when the dialog asks for it and the check above passed;
                    // otherwise the result is submitted straight away.
                    if (owner.hasValidation && emailValid) {
                        Context context = view.getContext();
                        Preconditions.checkNotNullExpressionValue(context, "it.context");
                        PasswordValidator validator = new PasswordValidator(context, null);
                        validator.listener = new SecondaryFormValidationCallback(owner);
                        ValidationBuilder[] chain = new ValidationBuilder[1];
                        ValidatedTextInput textField = owner.textField;
                        Preconditions.checkNotNull(textField);
                        chain[0] = textField.validationHelper;
                        validator.validateWith(chain);
                    } else {
                        owner.submitResult();
                    }
                }
            }
            // Any mode other than 0 closes the dialog without submitting.
            default -> {
                androidx.fragment.app.DialogFragment dialog = this.owner;
                Preconditions.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
            }
        }
    }
}
