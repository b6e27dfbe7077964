/*
 * Handles two pre-login payment buttons, chosen by mode. Mode 0 validates the account number and
 * phone number fields together through a PasswordValidator. That validator's listener is an
 * OtpFormCallback, which reacts to the outcome. Any other mode advances the flow through the
 * fragment's callback2.
 */
package app.billing.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.password.ValidationBuilder;
import callbacks.ActionCallback;
import checks.Preconditions;

public final class FormSubmitClickListener implements View.OnClickListener {
    /**
     * 0 validates the form; any other value moves on to the next step.
     */
    public final int mode;
    public final PreLoginPaymentsFragment fragment;

    public FormSubmitClickListener(PreLoginPaymentsFragment preLoginPaymentsFragment, int i10) {
        this.mode = i10;
        this.fragment = preLoginPaymentsFragment;
    }

    @Override
    public final void onClick(View v10) {
        switch (mode) {
            case 0: {
                PreLoginPaymentsFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                Context applicationContext;
                if (activity != null) {
                    applicationContext = activity.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                // The application context comes from the fragment's activity, so the fragment must
                // still be attached when the button is pressed.
                Preconditions.checkNotNull(applicationContext);
                PasswordValidator validator = new PasswordValidator(applicationContext, null);
                // OtpFormCallback receives the result of this validation.
                validator.listener = new OtpFormCallback(fragment);
                // The account number field's checks come first, then the phone number's; both
                // fields must already be bound.
                ValidationBuilder[] fields = new ValidationBuilder[2];
                ValidatedTextInput firstInput = fragment.accountNumberField;
                Preconditions.checkNotNull(firstInput);
                fields[0] = firstInput.validationHelper;
                ValidatedTextInput secondInput = fragment.phoneNumberField;
                Preconditions.checkNotNull(secondInput);
                fields[1] = secondInput.validationHelper;
                validator.validateWith(fields);
                return;
            }
            default: {
                PreLoginPaymentsFragment fragment = this.fragment;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                ActionCallback callBack = fragment.callback2;
                // An unset callback ends in a throw rather than a silent no-op.
                if (callBack == null) {
                    Preconditions.throwUninitializedProperty("callBack");
                    throw null;
                }
                callBack.onNext();
                return;
            }
        }
    }
}
