/*
 * Passes validation only when the fragment's billData holds a payment method; the typed input
 * string is ignored, so a null billData always fails.
 */
package app.billing.ui;

import app.account.model.DonationRequest;
import app.input.InputResult;

public final class AutoPayValidator extends InputResult {
    public final PreLoginPaymentsStepTwoFragment fragment;

    public AutoPayValidator(PreLoginPaymentsStepTwoFragment donationFragment, String str) {
        super(str);
        fragment = donationFragment;
    }

    @Override
    public boolean isValid(String str) {
        DonationRequest donationRequest = fragment.billData;
        if ((donationRequest != null ? donationRequest.paymentMethod : null) != null) {
            return true;
        }
        return false;
    }
}
