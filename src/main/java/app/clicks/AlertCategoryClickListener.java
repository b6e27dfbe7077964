/*
 * Opens the fragment's preference detail screen for a category chosen by the action code fixed at
 * construction: 0 opens Outage, 1 opens ConnectMe, and any other value opens HighUsage.
 */
package app.clicks;

import android.view.View;

public final class AlertCategoryClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment2 owner;

    public AlertCategoryClickListener(NotificationPreferenceFragment2 notificationPreferenceFragment2, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment2;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 or 1 falls to the default branch, so an unexpected value still
        // opens HighUsage.
        switch (this.action) {
            case 0:
                this.owner.openPreferenceDetail("Outage");
                return;
            case 1:
                this.owner.openPreferenceDetail("ConnectMe");
                return;
            default:
                this.owner.openPreferenceDetail("HighUsage");
                return;
        }
    }
}
