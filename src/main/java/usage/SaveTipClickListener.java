/*
 * Routes two user actions back to the usage overview fragment. Tapping a link span navigates to
 * WAYS_TO_SAVE through the fragment's listener, and is skipped when that listener is null. A retry
 * from the no-connection dialog reloads the usage data.
 */
package usage;

import android.view.View;

import analytics.AnalyticsTracker;
import app.spans.LinkSpans;
import maintenance2.NoConnectionDialog;

public final class SaveTipClickListener implements LinkSpans.LinkClickListener, NoConnectionDialog.RetryListener {
    public final UsageOverviewFragment fragment;

    public SaveTipClickListener(UsageOverviewFragment usageOverViewFragment) {
        this.fragment = usageOverViewFragment;
    }

    @Override
    public void onSpanClick(View view) {
        AnalyticsTracker fragmentCommListener = this.fragment.getFragmentCommListener();
        if (fragmentCommListener != null) {
            fragmentCommListener.navigateTo("WAYS_TO_SAVE", null);
        }
    }

    @Override
    public void onRetry() {
        this.fragment.refreshUsageData();
    }
}
