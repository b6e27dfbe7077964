/*
 * Applies a filter chosen in the usage filter sheet to UsageOverviewFragment. It stores the filter
 * and its meter, then updates the meter header, reloads usage data and updates alert visibility,
 * in that order.
 */
package usage;

import app.filter.UsageFilterSheet2;
import app.usage.UsageFilter2;

public final class UsageDataListener implements UsageFilterSheet2.FilterApplyListener {
    public final UsageOverviewFragment fragment;

    public UsageDataListener(UsageOverviewFragment usageOverviewFragment) {
        this.fragment = usageOverviewFragment;
    }

    @Override
    public void onFilterApplied(UsageFilter2 usageFilterData) {
        // Both fields are set before the three calls, so the fragment already holds the new filter
        // and meter when they run.
        this.fragment.usageFilterData = usageFilterData;
        this.fragment.meter = usageFilterData.meter;
        this.fragment.updateMeterHeader();
        this.fragment.refreshUsageData();
        this.fragment.updateAlertVisibility();
    }
}
