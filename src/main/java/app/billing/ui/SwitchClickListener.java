/*
 * One click listener class serves two actions of the e-bill edit dialog, chosen by type. Type 0
 * dismisses the dialog. Any other value builds a PasswordValidator for the clicked view's context,
 * attaches a FormValidationCallback bound to the dialog, and validates the validation helper of
 * icvTextField. The dialog is read at click time, so icvTextField must be initialized before a
 * validating click.
 */
package app.billing.ui;

import android.content.Context;
import android.view.View;

import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;

public final class SwitchClickListener implements View.OnClickListener {
    // selects which click action this listener performs
    public final int type;

    public final EbillEditDialogFragment fragment;

    public SwitchClickListener(EbillEditDialogFragment ebillEditDialogFragment, int type) {
        this.type = type;
        this.fragment = ebillEditDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every type other than 0 takes the validation path, not only type 1.
        switch (this.type) {
            case 0:
                EbillEditDialogFragment this$0 = this.fragment;
                Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.dismiss();
                return;
            default:
                EbillEditDialogFragment this$02 = this.fragment;
                Preconditions.checkNotNullParameter(this$02, "this$0");
                Context context = view.getContext();
                Preconditions.checkNotNullExpressionValue(context, "it.context");
                PasswordValidator passwordValidator = new PasswordValidator(context, null);
                // The result comes back through listener, so it is set before validateWith runs.
                passwordValidator.listener = new FormValidationCallback(this$02);
                ValidatedTextInput validatedTextInput = this$02.icvTextField;
                if (validatedTextInput == null) {
                    Preconditions.throwUninitializedPropertyAccessException("icvTextField");
                    throw null;
                }
                passwordValidator.validateWith(new ValidationBuilder[]{validatedTextInput.validationHelper});
                return;
        }
    }
}
