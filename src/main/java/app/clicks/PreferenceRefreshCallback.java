/*
 * Retries a save from the no-connection dialog: onRetry calls savePreferences on the
 * NotificationPreferenceFragment given at construction, sending the preferences again.
 */
package app.clicks;

import maintenance2.NoConnectionDialog;

public final class PreferenceRefreshCallback implements NoConnectionDialog.RetryListener {
    public final NotificationPreferenceFragment fragment;

    public PreferenceRefreshCallback(NotificationPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public void onRetry() {
        this.fragment.savePreferences();
    }
}
