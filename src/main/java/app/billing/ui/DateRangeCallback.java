/*
 * Applies a date filter chosen in the billing history filter dialog to the history fragment and
 * reloads the history for the resulting range.
 */
package app.billing.ui;

import app.billing.filter.BillingHistoryFilterDialog;
import app.common.DateUtils;
import java.util.Date;

public final class DateRangeCallback implements BillingHistoryFilterDialog.FilterSelectionListener {
    public final BillingHistoryFragment owner;

    public DateRangeCallback(BillingHistoryFragment billingHistoryFragment) {
        this.owner = billingHistoryFragment;
    }

    @Override
    public void onFilterSelected(BillingHistoryFilterDialog.DateFilter dateFilter) {
        BillingHistoryFragment billingHistoryFragment = this.owner;
        billingHistoryFragment.filter = dateFilter;
        // Filter type 1 clears both bounds to empty strings. Any other type formats the start and
        // end dates and uses the current time for a null bound, so a missing end date gives a
        // range ending now.
        if (dateFilter.filterType == 1) {
            billingHistoryFragment.fromDate = "";
            billingHistoryFragment.toDate = "";
        } else {
            DateUtils dateUtils = DateUtils.INSTANCE;
            Date startDate = dateFilter.startDate;
            if (startDate == null) {
                startDate = new Date();
            }
            billingHistoryFragment.fromDate = dateUtils.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            Date endDate = dateFilter.endDate;
            if (endDate == null) {
                endDate = new Date();
            }
            billingHistoryFragment.toDate = dateUtils.formatDate(endDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        }
        // fetchBillingHistory runs for every filter, including type 1 with its empty bounds.
        BillingHistoryFragment fragment = this.owner;
        fragment.fetchBillingHistory(fragment.fromDate, fragment.toDate);
    }
}
