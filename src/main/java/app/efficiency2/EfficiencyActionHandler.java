/*
 * Retry listener that maps the failed request's action string to the WaysToSaveDetailFragment call
 * that repeats it: LIKE_EFFICIENCY sends the enroll request, UNENROLL_EFFICIENCY unenrolls,
 * VIEW_EFFICIENCY fetches the detail again and ADD_SAVING_TIP sends the like request.
 */
package app.efficiency2;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

/**
 * EfficiencyActionHandler
 *
 * Routes efficiency actions when a failed request is retried
 */
public final class EfficiencyActionHandler implements NoConnectionDialog.RetryListener {

    public final ResultEvent event;
    public final WaysToSaveDetailFragment fragment;

    public EfficiencyActionHandler(ResultEvent event, WaysToSaveDetailFragment fragment) {
        this.event = event;
        this.fragment = fragment;
    }

    /**
     * Repeats the efficiency operation named by the event action
     */
    @Override
    public void onRetry() {
        String eventAction = this.event.action;

        // A null or unrecognized action leaves the fragment untouched.
        if (eventAction != null) {
            switch (eventAction) {
                case "LIKE_EFFICIENCY":
                    this.fragment.sendEnrollRequest();
                    break;
                case "UNENROLL_EFFICIENCY":
                    this.fragment.unenrollProgram();
                    break;
                case "VIEW_EFFICIENCY":
                    this.fragment.fetchDetail();
                    break;
                case "ADD_SAVING_TIP":
                    this.fragment.sendLikeRequest();
                    break;
                default:
                    break;
            }
        }
    }
}
