/*
 * Runs when validation passes for a PayBillFragment2. In order, it may show the app-rating prompt
 * for the current user type, fires SubjectEventBus.dispatch(6), and closes the fragment's
 * activity.
 */
package app.billing.ui;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.events.SubjectEventBus;
import app.forms.ValidationCallback;
import maintenance.UserAccount;

public final class ReturnToHomeActionSecure implements ValidationCallback {

    public final PayBillFragment2 fragment;
    public ReturnToHomeActionSecure(PayBillFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onValidate() {
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment makes this throw NullPointerException, so none of the later steps
        // run.
        Objects.requireNonNull(activity);

        SessionManager sessionManager = SessionManager.INSTANCE;
        UserAccount userAccount = SessionManager.getLoginData();
        // orEmpty turns a missing login or a null user type into an empty string.
        String viewType = ViewUtilsKt.orEmpty(userAccount != null ? userAccount.getUserType() : null);
        appHelper.showAppRatingIfNeeded(activity, 1, viewType);
        SubjectEventBus eventBus = SubjectEventBus.instance;
        SubjectEventBus.dispatch(6);

        // Re-read after dispatch; finish is skipped if the activity is gone by then.
        Activity current = fragment.getActivity();
        if (current != null) {
            current.finish();
        }
    }
}
