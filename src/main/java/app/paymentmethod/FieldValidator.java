/*
 * Validation rule for a bank detail input that passes only once a bank has been selected, whatever
 * text the field holds.
 */
package app.paymentmethod;

import app.input.InputResult;

public final class FieldValidator extends InputResult {

    public final BankDetailFragment fragment;

    public FieldValidator(BankDetailFragment fragment, String str) {
        super(str);
        this.fragment = fragment;
    }

    @Override
    public boolean isValid(String value) {
        return fragment.selectedBank != null;
    }
}
