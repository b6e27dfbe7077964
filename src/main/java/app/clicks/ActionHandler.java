/*
 * Retries a failed request for the quiet-hours fragment when the no-connection dialog reports a
 * retry, choosing the call by the failed event's request tag.
 */
package app.clicks;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class ActionHandler implements NoConnectionDialog.RetryListener {
    public final ResultEvent data;
    public final QuietHoursFragment owner;

    @Override
    public void onRetry() {
        // Repeat the request that failed.
        String action = this.data.requestTag;
        // Any tag other than these two is ignored.
        if (checks.Preconditions.areEqual(action, "UPDATE_PREFERENCE")) {
            this.owner.savePreferences();
        } else if (checks.Preconditions.areEqual(action, "GET_TIMEZONES")) {
            this.owner.fetchTimeZones();
        }

    }

    public ActionHandler(ResultEvent data, QuietHoursFragment owner) {
        super();
        this.data = data;
        this.owner = owner;
    }
}
