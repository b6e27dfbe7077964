/*
 * One click listener class serves several menu views and picks its behaviour from the kind fixed
 * at construction. Kinds 0 and 1 ask the fragment's communication listener to open the account
 * info or legal module. Every other kind makes the fragment reload the notification count.
 */
package menu;

import android.view.View;

import analytics.AnalyticsTracker;
import checks.Preconditions;

public final class MenuClickListener implements View.OnClickListener {
    // 0: account info, 1: legal, otherwise: reload the notification count
    public final int kind;
    public final MenuFragment fragment;

    public MenuClickListener(MenuFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 and 1 have their own branches, so any other value, such as 2 or -1, takes the
        // default branch and reloads the count.
        switch (this.kind) {
            case 0: {
                MenuFragment menuFragment = this.fragment;
                Preconditions.checkParameterNotNull(menuFragment, "this$0");
                AnalyticsTracker tracker = menuFragment.getFragmentCommListener();
                // When the fragment has no communication listener, the tap is ignored and no
                // module opens.
                if (tracker != null) {
                    tracker.openModule("ACCOUNT_INFO", null);
                }
                return;
            }
            case 1: {
                MenuFragment menuFragment = this.fragment;
                Preconditions.checkParameterNotNull(menuFragment, "this$0");
                AnalyticsTracker tracker = menuFragment.getFragmentCommListener();
                if (tracker != null) {
                    tracker.openModule("LEGAL", null);
                }
                return;
            }
            default: {
                MenuFragment menuFragment = this.fragment;
                Preconditions.checkParameterNotNull(menuFragment, "this$0");
                menuFragment.loadNotificationCount();
                return;
            }
        }
    }
}
