/*
 * Retry action for the no-connection dialog. It replays the original event tag through
 * refreshOnServiceTag, so nothing reloads unless the tag and login checks pass.
 */
package app.tracking;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ServiceDetailsAction implements NoConnectionDialog.RetryListener {
    public final TrackRequestFragment2 owner;
    public final ResultEvent payload;

    public ServiceDetailsAction(TrackRequestFragment2 fragment, ResultEvent event) {
        this.owner = fragment;
        this.payload = event;
    }

    @Override
    public void onRetry() {
        owner.refreshOnServiceTag(payload.tag);
    }
}
