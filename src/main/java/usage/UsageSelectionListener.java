/*
 * Receives the demand response filter choice, stores the filter and its selected campaign on the
 * fragment, then refetches actual versus expected usage for it.
 */
package usage;

import app.filter.UsageFilterSheet;
import app.usage.UsageFilter;

public final class UsageSelectionListener implements UsageFilterSheet.FilterListener{

    public final UsageDemandResponseFragment fragment;

    public UsageSelectionListener(UsageDemandResponseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterSelected(UsageFilter usageFilter) {
        this.fragment.demandResponseFilterData = usageFilter;
        this.fragment.selectedCampaign = usageFilter.selectedItem;
        this.fragment.fetchActualVsExpectedUsage();

      }

}
