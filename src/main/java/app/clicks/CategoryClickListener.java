/*
 * Turns a click into a preference detail request on the owning fragment, with the category picked
 * by the construction code: 0 opens Billing, 1 opens DR, and any other value opens LeakAlert.
 */
package app.clicks;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment2 owner;

    public CategoryClickListener(NotificationPreferenceFragment2 notificationPreferenceFragment2, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment2;
    }

    @Override
    public final void onClick(View view) {
        // Unknown action codes reach LeakAlert through the default branch.
        switch (this.action) {
            case 0:
                this.owner.openPreferenceDetail("Billing");
                return;
            case 1:
                this.owner.openPreferenceDetail("DR");
                return;
            default:
                this.owner.openPreferenceDetail("LeakAlert");
                return;
        }
    }
}
