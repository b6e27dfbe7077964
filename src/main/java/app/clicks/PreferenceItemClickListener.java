/*
 * Dispatches clicks from the preference list rows by the code given at construction. Code 0 opens
 * the quiet hours screen, codes 1 to 3 open the Budget, Service and ProgramProduct details, and
 * any other code reloads the preferences.
 */
package app.clicks;

import android.os.Bundle;
import android.view.View;

import analytics.AnalyticsTracker;

import notification.prefs.NotificationSettings;

public final class PreferenceItemClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment2 owner;

    public PreferenceItemClickListener(NotificationPreferenceFragment2 notificationPreferenceFragment2, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                NotificationPreferenceFragment2 fragment = this.owner;
                // Works like openPreferenceDetail, but opens PREF_QUIET_HOURS with no category.
                // With no tracker the click does nothing, and settings that are not loaded are
                // left out of the bundle.
                AnalyticsTracker tracker = fragment.getAnalyticsTracker();
                if (tracker != null) {
                    NotificationSettings preference = fragment.preference;
                    Bundle bundle = new Bundle();
                    if (preference != null) {
                        bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", preference);
                    }
                    tracker.open("PREF_QUIET_HOURS", bundle);
                }
                return;
            }
            case 1:
                this.owner.openPreferenceDetail("Budget");
                return;
            case 2:
                this.owner.openPreferenceDetail("Service");
                return;
            case 3:
                this.owner.openPreferenceDetail("ProgramProduct");
                return;
            default:
                // Through the default branch, any code outside 0 to 3 reloads the preferences.
                this.owner.loadPreferences();
                return;
        }
    }
}
