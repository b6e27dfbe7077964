package app.efficiency2;

import app.response2.ResultEvent;
import checks.Preconditions;
import maintenance2.NoConnectionDialog;

/**
 * Retry action of the no-connection dialog on the applications list: a failed GET_EFFICIENCY
 * request loads the list again; other requests are not repeated.
 */
public final class ApplicationRetry implements NoConnectionDialog.RetryListener {
    public final ResultEvent event;
    public final ApplicationListFragment fragment;

    public ApplicationRetry(ResultEvent event, ApplicationListFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        if (Preconditions.c(event.tag, "GET_EFFICIENCY")) {
            fragment.loadApplications();
        }
    }
}
