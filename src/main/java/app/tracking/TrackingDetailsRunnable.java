/*
 * Retry action for the no-connection dialog on TrackRequestFragment. It replays the tag of the
 * failed event through onSavedFormsTag, which decides what to reload.
 */
package app.tracking;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class TrackingDetailsRunnable implements NoConnectionDialog.RetryListener {
    public final TrackRequestFragment owner;
    public final ResultEvent payload;

    public TrackingDetailsRunnable(TrackRequestFragment fragment, ResultEvent event) {
        this.owner = fragment;
        this.payload = event;
    }

    @Override
    public void onRetry() {
        owner.onSavedFormsTag(payload.tag);
    }
}
