/*
 * Closes a completed billing flow in three steps. It offers the app-rating prompt for the
 * logged-in user, dispatches event 6 on SubjectEventBus, and then finishes the billing activity.
 */
package app.billing.ui;

import app.common.CommonHelper;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.events.SubjectEventBus;
import app.forms.ValidationCallback;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import maintenance.UserAccount;

public final class BillingCompletionCallback implements ValidationCallback {
    public final BillingActivity activity;

    public BillingCompletionCallback(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    @Override
    public void onValidate() {
        CommonHelper.Helper helper = CommonHelper.helper;
        BillingActivity activity = this.activity;
        UserAccount loginData = SessionManager.getLoginData();
        // The user id goes through trimToEmpty, and null is passed in when there is no login data.
        helper.showAppRatingIfNeeded(activity, 1, ViewUtilsKt.trimToEmpty(loginData != null ? loginData.getUserId() : null));
        SubjectEventBus.dispatch(6);
        this.activity.finish();
    }
}
