/*
 * Handles the two buttons of SingleTextFieldDialog. Action 0 only dismisses the dialog. Any other
 * action reads the dialog's state and reports a result to its listener. A hidden email input means
 * the current-address option is chosen and yields "paper" with an empty value. Otherwise the text
 * is either validated first, with EbillingValidationCallback delivering the "ebilling" result, or
 * delivered at once with the checkbox state.
 */
package app.profile2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import checks.Preconditions;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final SingleTextFieldDialog fragment;

    public DialogClickListener(SingleTextFieldDialog dialog, int n) {
        this.action = n;
        this.fragment = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                androidx.fragment.app.DialogFragment dialog = this.fragment;
                Preconditions.checkParameter(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            default: {
                SingleTextFieldDialog dialog = this.fragment;
                Preconditions.checkParameter(dialog, "this$0");
                ValidatedTextInput textInput = dialog.emailField;
                // ItemClickListener sets the input layout to GONE when the current-address option
                // is picked, and that is what this test reads. A null field also leads to the else
                // branch.
                if (textInput != null && textInput.inputLayout.getVisibility() == View.GONE) {
                    SingleTextFieldDialog.SingleTextFieldListener listener = dialog.listener;
                    if (listener != null) {
                        listener.onTextFieldResult("paper", false, "", dialog);
                    }
                    if (dialog.dismissOnDone) {
                        dialog.dismiss();
                    }
                } else {
                    String string = null;
                    boolean hasValue;
                    // Only fieldType 5 checks the text for a value, and other types count as
                    // having one. For example, the bill-delivery dialog uses fieldType 4 with
                    // hasValidation true, so its input goes to the validator.
                    if (dialog.fieldType == 5) {
                        ValidatedTextInput input = dialog.emailField;
                        hasValue = ViewUtilsKt.hasValue(input != null ? input.getFilteredText() : null);
                    } else {
                        hasValue = true;
                    }
                    // With fieldType 5 and an empty field, validation is skipped and the value is
                    // delivered directly by the branch below.
                    if (dialog.hasValidation && hasValue) {
                        // The result is delivered asynchronously to EbillingValidationCallback.
                        Context context = view.getContext();
                        Preconditions.checkExpression(context, "it.context");
                        PasswordValidator validator = new PasswordValidator(context, null);
                        validator.listener = new EbillingValidationCallback(dialog);
                        ValidationBuilder[] fields = new ValidationBuilder[1];
                        ValidatedTextInput input = dialog.emailField;
                        Preconditions.checkNotNull(input);
                        fields[0] = input.validationHelper;
                        // Nothing is delivered or dismissed here. The outcome comes back through
                        // the listener set above.
                        validator.validateWith(fields);
                    } else {
                        CheckBox checkBox = dialog.checkBox;
                        Preconditions.checkNotNull(checkBox);
                        boolean checked = checkBox.isChecked();
                        ValidatedTextInput input = dialog.emailField;
                        if (input != null) {
                            string = input.getFilteredText();
                        }
                        // The text must be non-null here, so this branch needs the email field to
                        // exist.
                        Preconditions.checkNotNull(string);
                        SingleTextFieldDialog.SingleTextFieldListener listener = dialog.listener;
                        if (listener != null) {
                            listener.onTextFieldResult("ebilling", checked, string, dialog);
                        }
                        // The dialog stays open after reporting unless dismissOnDone is set,
                        // leaving the listener free to close it.
                        if (dialog.dismissOnDone) {
                            dialog.dismiss();
                        }
                    }
                }
                return;
            }
        }
    }
}
