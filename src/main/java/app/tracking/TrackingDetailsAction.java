/*
 * Retry action for the no-connection dialog on TrackRequestDetailFragment. It requests the track
 * details again, but only when the failed event carried SERVICE_TRACKING_DETAILS_TAG.
 */
package app.tracking;

import java.util.Objects;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;
import checks.Preconditions;

public final class TrackingDetailsAction implements NoConnectionDialog.RetryListener {
    public final TrackRequestDetailFragment owner;
    public final ResultEvent payload;

    public TrackingDetailsAction(TrackRequestDetailFragment fragment, ResultEvent event) {
        this.owner = fragment;
        this.payload = event;
    }

    @Override
    public void onRetry() {
        TrackRequestDetailFragment fragment = owner;
        String tag = payload.tag;
        // Throws NullPointerException if the action was built with a null fragment.
        Objects.requireNonNull(fragment);
        // Any other tag makes the retry do nothing.
        if (Preconditions.areEqual(tag, "SERVICE_TRACKING_DETAILS_TAG")) {
            fragment.requestTrackDetails();
        }
    }
}
