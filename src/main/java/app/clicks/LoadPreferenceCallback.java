/*
 * Lets the no-connection dialog's retry action call loadPreferences on the fragment given at
 * construction, which sends the preference request again.
 */
package app.clicks;

import maintenance2.NoConnectionDialog;

public final class LoadPreferenceCallback implements NoConnectionDialog.RetryListener {
    public final NotificationPreferenceFragment2 fragment;

    public LoadPreferenceCallback(NotificationPreferenceFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override // maintenance2.NoConnectionDialog.RetryListener
    public void onRetry() {
        this.fragment.loadPreferences();
    }
}
