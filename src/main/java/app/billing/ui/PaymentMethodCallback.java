/*
 * Bridges a validation result to opening the new payment method screen. A failed validation only
 * null-checks the error list and does nothing else. A successful one builds arguments that carry
 * the schedule from the fragment's billData and starts the activity for a result.
 */
package app.billing.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.account.model.DonationRequest;
import app.password.PasswordValidator;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PaymentMethodCallback implements PasswordValidator.ValidationListener {
    public final PreLoginPaymentsStepTwoFragment fragment;

    public PaymentMethodCallback(PreLoginPaymentsStepTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationFailed(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.Companion;

        DonationRequest request = fragment.billData;
        // The schedule is null when the fragment has no billData; the remaining numeric arguments
        // are passed through as given.
        Bundle args = NewPaymentMethodActivity.Companion.buildArgumentsFor$default(companion, null, 2, 0, 0, 0, 2, request != null ? request.schedule : null, 28);

        PreLoginPaymentsStepTwoFragment target = this.fragment;
        FragmentActivity activity = target.getActivity();
        // Throws if the fragment is detached, because an intent cannot be built without an
        // activity.
        Intrinsics.checkNotNull(activity);

        Intent intent = companion.createIntent(activity, args);
        // The activity's result comes back to this fragment's onActivityResult under request code
        // 1001.
        target.startActivityForResult(intent, 1001);
    }
}
