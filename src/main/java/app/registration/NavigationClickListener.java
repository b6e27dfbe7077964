/*
 * Click handler for a RegistrationFragment with two modes chosen by kind. Kind 0 reports a
 * "REG_STEP_TWO" action to the fragment's hostListener. Any other kind calls the fragment's
 * goBack.
 */
package app.registration;

import android.view.View;

import app.ui.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsTracker;

public final class NavigationClickListener implements View.OnClickListener {
    public final int kind;
    public final RegistrationFragment owner;

    public NavigationClickListener(RegistrationFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 moves on to registration step two, any other kind navigates back
        switch (this.kind) {
            case 0:
                RegistrationFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsTracker analyticsTracker = fragment.hostListener;
                // With no host listener set, the click does nothing.
                if (analyticsTracker != null) {
                    analyticsTracker.onAction("REG_STEP_TWO", null);
                    return;
                }
                return;
            default:
                // The fragment is used through its BaseFragment type, because goBack is all this
                // branch needs.
                BaseFragment baseFragment = this.owner;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
        }
    }
}
