/*
 * Passes the password validator's result on to the pre-login step-two fragment. Success starts the
 * fragment's request under a fixed key, and failure ends here. It must be set as the validator's
 * listener before validate runs, because the result comes back only through these two methods.
 */
package app.billing.ui;

import java.util.List;

import app.password.PasswordValidator;
import kotlin.jvm.internal.Intrinsics;

/**
 * When the whole pre-login step-two form passes validation, the payment goes on to the
 * duplicate-payment check. A failed validation does nothing (the fields show their errors).
 */
public final class PersonalDetailsValidationCallback implements PasswordValidator.ValidationListener {
    public final PreLoginPaymentsStepTwoFragment fragment;

    public PersonalDetailsValidationCallback(PreLoginPaymentsStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        // Only the Kotlin non-null check runs, so a null list throws NullPointerException and any
        // other list is ignored.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        this.fragment.dispatchPaymentRequest("GET_PAYMENT_DETAIL");
    }
}
