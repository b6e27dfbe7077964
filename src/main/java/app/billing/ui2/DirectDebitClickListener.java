/*
 * Click handler that forwards a fixed boolean to a DirectDebitCallback; both are captured at
 * construction, and each tap calls onToggle with that same value.
 */
package app.billing.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DirectDebitClickListener implements View.OnClickListener {
    public final DirectDebitAdapter.DirectDebitCallback callBack;
    public final boolean enabled;

    public DirectDebitClickListener(DirectDebitAdapter.DirectDebitCallback callback, boolean enabled) {
        this.callBack = callback;
        this.enabled = enabled;
    }

    @Override
    public final void onClick(View view) {
        DirectDebitAdapter.DirectDebitCallback directDebitCallback = this.callBack;
        boolean enabled = this.enabled;
        // A null callback is caught only at click time, not when the listener is built.
        Intrinsics.checkNotNullParameter(directDebitCallback, "$callBack");
        directDebitCallback.onToggle(enabled);
    }
}
