/*
 * Receives the result of the e-billing field validation that DialogClickListener starts. On
 * failure it sends nothing and leaves the dialog open. On success it reports "ebilling" with the
 * checkbox state and the filtered text to the dialog's listener. It then dismisses the dialog when
 * dismissOnDone is set, giving the same result as the unvalidated path in DialogClickListener.
 */
package app.profile2;

import android.widget.CheckBox;

import checks.Preconditions;
import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;

import java.util.List;

public final class EbillingValidationCallback implements PasswordValidator.ValidationListener {
    public final SingleTextFieldDialog fragment;

    public EbillingValidationCallback(SingleTextFieldDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Failures produce no result and no dismissal, so the user stays in the dialog to correct
        // the input.
        Preconditions.checkParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Preconditions.checkParameter(values, "values");
        SingleTextFieldDialog fragment = this.fragment;
        CheckBox checkBox = fragment.checkBox;
        // The checkbox must exist in the dialog layout. A null one throws here before anything is
        // delivered.
        Preconditions.checkNotNull(checkBox);
        boolean receiveNotices = checkBox.isChecked();
        ValidatedTextInput validatedTextInput = this.fragment.emailField;
        String filteredText;
        if (validatedTextInput != null) {
            filteredText = validatedTextInput.getFilteredText();
        } else {
            filteredText = null;
        }
        Preconditions.checkNotNull(filteredText);
        SingleTextFieldDialog.SingleTextFieldListener listener = fragment.listener;
        if (listener != null) {
            listener.onTextFieldResult("ebilling", receiveNotices, filteredText, fragment);
        }

        if (fragment.dismissOnDone) {
            fragment.dismiss();
        }
    }
}
