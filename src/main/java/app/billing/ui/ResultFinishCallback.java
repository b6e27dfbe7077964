package app.billing.ui;

import android.app.Activity;
import app.forms.ValidationCallback;
import t6.e_2;

public final class ResultFinishCallback implements ValidationCallback {
    public final EnrollPaymentMethodFragment fragment;

    public ResultFinishCallback(EnrollPaymentMethodFragment enrollPaymentMethodFragment) {
        this.fragment = enrollPaymentMethodFragment;
    }

    @Override
    public void onSuccess() {
        Activity activity = this.fragment.getActivity();
        e_2.e(activity);
        activity.setResult(-1);
        Activity activity2 = this.fragment.getActivity();
        e_2.e(activity2);
        activity2.finish();
    }
}
