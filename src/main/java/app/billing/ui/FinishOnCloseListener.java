/*
 * Callback that PayBillFragment2's receipt dialog receives. It dispatches event 6 on
 * SubjectEventBus and then finishes the fragment's activity.
 */
package app.billing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

import app.events.SubjectEventBus;
import app.forms.ValidationCallback;

public final class FinishOnCloseListener implements ValidationCallback {
    public final PayBillFragment2 fragment;

    public FinishOnCloseListener(PayBillFragment2 payBillFragment2) {
        this.fragment = payBillFragment2;
    }

    @Override // app.forms.ValidationCallback
    @SuppressLint({"WrongConstant"})
    public void onValidate() {
        SubjectEventBus subjectEventBus = SubjectEventBus.instance;
        // The dispatch comes first and happens even when the fragment no longer has an activity;
        // in that case only the event is sent.
        SubjectEventBus.dispatch(6);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
