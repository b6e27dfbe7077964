/*
 * Watches routing number typing. Every change clears the fragment's bank info and refreshes the
 * bank name. Once the text is exactly nine characters, it validates the masked routing field with
 * RoutingNumberCallback, which then starts the lookup.
 */
package app.paymentmethod;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.inputs.ValidatedTextInput;
import app.password.PasswordValidator;
import app.profile2.FragmentTransactionHelper;

public final class RoutingNumberWatcher implements TextWatcher {

    public final BankDetailFragment fragment;

    public RoutingNumberWatcher(BankDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a length of 9 triggers validation; eight or ten characters do nothing, and null
        // text counts as invalid.
        boolean isValidBank = s != null && s.length() == 9;
        if (isValidBank) {
            Activity activityContext = fragment.getActivity();
            Context applicationContext = activityContext != null ? activityContext.getApplicationContext() : null;
            PasswordValidator validator = FragmentTransactionHelper.createValidator(applicationContext, applicationContext, null);
            // Validation success lands in RoutingNumberCallback, which compares the entries and
            // sends the routing request.
            validator.setListener(new RoutingNumberCallback(fragment));
            ValidatedTextInput routingField = fragment.maskedRoutingField;
            checks.Preconditions.checkNotNull(routingField);
            validator.validateWith(routingField.validationHelper);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // TextWatcher calls this before afterTextChanged, so stale bank info is cleared before any
        // new lookup starts.
        fragment.bankInfo = null;
        fragment.updateBankName();
    }
}
