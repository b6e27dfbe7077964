/*
 * Watches a text field and, whenever the changed text contains an asterisk, sets the phone mask
 * again on the owning fragment's primary phone input; the other hooks do nothing.
 */
package app.billing.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.inputs.ValidatedTextInput;
import checks.Preconditions;
import text.StringUtils;

public final class PhoneMaskTextWatcher implements TextWatcher {
    public final PreLoginPaymentsStepTwoFragment owner;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public PhoneMaskTextWatcher(PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment) {
        this.owner = preLoginPaymentsStepTwoFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // text containing '*' gets the phone mask applied again
        if (StringUtils.contains$default(String.valueOf(charSequence), "*", false, 2)) {
            ValidatedTextInput validatedTextInput = this.owner.primaryPhoneField;
            // Unlike ClearTextWatcher, a missing phone input throws here instead of being skipped;
            // the mask has ten # slots in the (###) ###-#### layout.
            Preconditions.checkNotNull(validatedTextInput);
            validatedTextInput.setMask("(###) ###-####");
        }
    }
}
