/*
 * Validation callback that ends a bill payment flow. It offers the app-rating prompt with the
 * logged-in user's type, dispatches event 6 on SubjectEventBus, then finishes the host fragment's
 * activity.
 */
package app.billing.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.events.SubjectEventBus;
import app.forms.ValidationCallback;
import maintenance.UserAccount;

public final class ReturnToHomeAction implements ValidationCallback {

    public final PayBillFragment fragment;
    public ReturnToHomeAction(PayBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidate() {
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        FragmentActivity activity = fragment.getActivity();
        // Throws before any rating prompt or event if the fragment has already lost its activity.
        Objects.requireNonNull(activity);

        SessionManager sessionManager = SessionManager.INSTANCE;
        UserAccount userAccount = SessionManager.getLoginData();
        // With no login data the user type passed on is an empty string.
        String viewType = ViewUtilsKt.orEmpty(userAccount != null ? userAccount.getUserType() : null);
        appHelper.showAppRatingIfNeeded(activity, 1, viewType);
        SubjectEventBus eventBus = SubjectEventBus.instance;
        SubjectEventBus.dispatch(6);

        // The activity is read again and finished only if the fragment is still attached.
        Activity current = fragment.getActivity();
        if (current != null) {
            current.finish();
        }
    }
}
