/*
 * Retry callback for the no-connection dialog that hands the request captured in its ResultEvent
 * back to the survey fragment's onRetry.
 */
package app.efficiency2;

import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class FragmentUpdater implements NoConnectionDialog.RetryListener {
    public final EfficiencySurveyFragment fragment;
    public final ResultEvent data;

    public FragmentUpdater(EfficiencySurveyFragment efficiencySurveyFragment, ResultEvent resultEvent) {
        this.fragment = efficiencySurveyFragment;
        this.data = resultEvent;
    }

    @Override
    public void onRetry() {
        this.fragment.onRetry(this.data.request);
    }
}
