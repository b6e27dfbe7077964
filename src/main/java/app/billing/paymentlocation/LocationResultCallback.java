/*
 * Handles an API reply for the payment location search fragment: the fragment's dialog is
 * dismissed on every reply, then a successful USERLOGIN_GETID reply stores its Triplet as the
 * pre-login token before the saved event's title goes back to the fragment.
 */
package app.billing.paymentlocation;

import app.account3.Triplet;
import app.common.SessionManager;
import app.response2.ResultEvent;

import checks.Preconditions;

import ti.ApiCallback;

import ui.ApiResult;

public final class LocationResultCallback implements ApiCallback {
    public final PaymentLocationSearchFragment fragment;
    public final ResultEvent payload;

    public LocationResultCallback(PaymentLocationSearchFragment fragment, ResultEvent payload) {
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public void onResult(String eventName, ApiResult<? extends Object> outcome) {
        fragment.dismissDialog();
        boolean success = outcome instanceof ApiResult.Success;
        // A failure or any other event name stops here with only the dialog dismissed, so the
        // fragment gets no result.
        if (success && Preconditions.areEqual(eventName, "USERLOGIN_GETID")) {
            Triplet user = (Triplet) ((ApiResult.Success) outcome).data;
            SessionManager.INSTANCE.savePreLoginToken(user);
            fragment.onResultReceived(payload.title);
        }
    }
}
