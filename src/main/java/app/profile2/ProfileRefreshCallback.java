/*
 * Repeats a failed request when the user retries from the no-connection dialog. It passes the
 * event's title to ProfileFragment.onDialogResult as a request tag, and a title that matches none
 * of the fragment's tags does nothing.
 */
package app.profile2;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class ProfileRefreshCallback implements NoConnectionDialog.RetryListener {
    public final ProfileFragment owner;
    public final ResultEvent event;

    public ProfileRefreshCallback(ProfileFragment profileFragment, ResultEvent resultEvent) {
        this.owner = profileFragment;
        this.event = resultEvent;
    }

    @Override
    public void onRetry() {
        this.owner.onDialogResult(this.event.title);
    }
}
