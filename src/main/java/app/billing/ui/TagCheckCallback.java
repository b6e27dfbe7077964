/*
 * Retry listener for a no-connection dialog, holding PayBillFragment2 and the ResultEvent that
 * failed. onRetry requires the fragment to be non-null, then compares the event's tag with
 * PRE_LOGIN_PAYMENTS and, when that does not match, with GET_AUTHTOKEN_TAG.
 */
package app.billing.ui;

import java.util.Objects;

import app.response2.ResultEvent;
import kotlin.jvm.internal.Intrinsics;
import maintenance2.NoConnectionDialog;

public final class TagCheckCallback implements NoConnectionDialog.RetryListener {

    public final PayBillFragment2 fragment;

    public final ResultEvent event;

    public TagCheckCallback(PayBillFragment2 payBillFragment2, ResultEvent resultEvent) {
        this.fragment = payBillFragment2;
        this.event = resultEvent;
    }

    @Override
    public void onRetry() {
        PayBillFragment2 payBillFragment2 = this.fragment;
        String str = this.event.tag;
        // Objects.requireNonNull throws NullPointerException if the fragment reference is null.
        Objects.requireNonNull(payBillFragment2);
        if (!Intrinsics.areEqual(str, "PRE_LOGIN_PAYMENTS")) {
            Intrinsics.areEqual(str, "GET_AUTHTOKEN_TAG");
        }
    }
}
