/*
 * Callback run after PayBillFragment's form validates. It asks AppHelper to show the app-rating
 * prompt for the logged-in user if needed, dispatches event 6 on SubjectEventBus, and then closes
 * the hosting activity.
 */
package app.billing.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import app.common.AppHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.events.SubjectEventBus;
import app.forms.ValidationCallback;
import kotlin.jvm.internal.Intrinsics;
import maintenance.UserAccount;

public final class CompletionCallback implements ValidationCallback {

    public final PayBillFragment fragment;

    public CompletionCallback(PayBillFragment payBillFragment) {
        this.fragment = payBillFragment;
    }

    @Override
    public void onValidate() {
        AppHelper.Companion appHelper = AppHelper.helper;
        FragmentActivity activity = this.fragment.getActivity();
        // The first activity is required non-null and throws when the fragment is detached. The
        // second one, used for finish, is null-checked instead.
        Intrinsics.checkNotNull(activity);
        UserAccount loginData = SessionManager.getLoginData();
        // A missing session or user id is passed through trimToEmpty instead of being passed as
        // null.
        appHelper.showAppRatingIfNeeded(activity, 1, ViewUtilsKt.trimToEmpty(loginData != null ? loginData.getUserId() : null));
        SubjectEventBus.dispatch(6);
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }
}
