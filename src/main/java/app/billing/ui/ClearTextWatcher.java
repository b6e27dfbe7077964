/*
 * Watches a text field and empties the owning fragment's email input whenever the changed text
 * contains an asterisk; the before and after hooks do nothing.
 */
package app.billing.ui;

import android.text.Editable;
import android.text.TextWatcher;

import app.inputs.ValidatedTextInput;
import text.StringUtils;

public final class ClearTextWatcher implements TextWatcher {
    public final PreLoginPaymentsStepTwoFragment owner;

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public ClearTextWatcher(PreLoginPaymentsStepTwoFragment preLoginPaymentsStepTwoFragment) {
        this.owner = preLoginPaymentsStepTwoFragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // text containing '*' is cleared from the field
        if (StringUtils.contains$default(String.valueOf(charSequence), "*", false, 2)) {
            ValidatedTextInput validatedTextInput = this.owner.emailField;
            // The email input may not exist yet, so the clear is skipped instead of failing; for
            // example "ab*" empties the field, while "abc" is left as typed.
            if (validatedTextInput != null) {
                validatedTextInput.inputView.setText("");
            }
        }
    }
}
