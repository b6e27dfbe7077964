/*
 * Handles a choice made in the usage compare sheet. It stores the chosen filter state, and its
 * selected item as the compare meter, on the fragment. It then refreshes the header title from
 * them and fetches comparison data.
 */
package usage;

import app.filter.UsageCompareSheet;
import app.usage.FilterState;

public final class ChartDataListener implements UsageCompareSheet.CompareListener{

    public final CompareUsageFragment fragment;

    public ChartDataListener(CompareUsageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompareSelected(FilterState filterState) {
        fragment.compareFilterData = filterState;
        this.fragment.compareMeter = filterState.selectedItem;
        fragment.updateHeaderTitle();
        this.fragment.fetchCompareData();
        }

}
