/*
 * When onValidate is called, marks the host activity of the enrolling fragment with RESULT_OK and
 * then finishes it. The fragment must still be attached, or the activity null check throws before
 * either step.
 */
package app.billing.ui;

import android.app.Activity;
import app.forms.ValidationCallback;
import checks.Preconditions;

public final class ResultFinishCallback implements ValidationCallback {
    public final EnrollPaymentMethodFragment fragment;

    public ResultFinishCallback(EnrollPaymentMethodFragment enrollPaymentMethodFragment) {
        this.fragment = enrollPaymentMethodFragment;
    }

    @Override
    public void onValidate() {
        Activity activity = this.fragment.getActivity();
        Preconditions.checkNotNull(activity);
        activity.setResult(Activity.RESULT_OK);
        Activity activity2 = this.fragment.getActivity();
        Preconditions.checkNotNull(activity2);
        activity2.finish();
    }
}
