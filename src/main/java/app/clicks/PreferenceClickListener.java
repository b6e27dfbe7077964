/*
 * Maps a click on the preference form to one of two fragment actions by the construction code: 0
 * goes back and any other code calls savePreferences.
 */
package app.clicks;

import android.view.View;

import app.ui.BaseFragment;

public final class PreferenceClickListener implements View.OnClickListener {
    public final int action;
    public final NotificationPreferenceFragment owner;

    public PreferenceClickListener(NotificationPreferenceFragment notificationPreferenceFragment, int i) {
        this.action = i;
        this.owner = notificationPreferenceFragment;
    }

    @Override
    public final void onClick(View view) {
        // Every non-zero code saves, so any value other than 0 acts as a save button.
        switch (this.action) {
            case 0: {
                BaseFragment fragment = this.owner;
                fragment.goBack();
                return;
            }
            default: {
                NotificationPreferenceFragment fragment = this.owner;
                fragment.savePreferences();
                return;
            }
        }
    }
}
