/*
 * Retry callback from the no-connection dialog on the application list: it reloads the
 * applications only when the failed event's title is "GET_EFFICIENCY", and does nothing for any
 * other title.
 */
package app.efficiency2;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;
import checks.Preconditions;

public final class EfficiencyActionListener implements NoConnectionDialog.RetryListener {

    public final ResultEvent event;
    public final ApplicationListFragment fragment;

    public EfficiencyActionListener(ResultEvent event, ApplicationListFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (Preconditions.areEqual(event.title, "GET_EFFICIENCY")) {
            fragment.loadApplications();
        }
    }
}
