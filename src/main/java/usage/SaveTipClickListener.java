package usage;

import android.view.View;

import analytics.AnalyticsTracker;
import text.LinkSpan;
import widget.RetryView;

/**
 * One listener serves both the save-tip link and the retry view, forwarding each to the owning
 * overview fragment.
 */
public final class SaveTipClickListener implements LinkSpan.LinkClickListener, RetryView.RetryListener {
    public final UsageOverviewFragment fragment;

    public SaveTipClickListener(UsageOverviewFragment usageOverViewFragment) {
        this.fragment = usageOverViewFragment;
    }

    @Override
    public void onLinkClick(View view) {
        // With no communication listener attached, the link click does nothing.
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
