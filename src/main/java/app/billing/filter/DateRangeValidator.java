/*
 * Passes unless both dialog dates are set and the start falls after the end; the text handed to
 * isValid is ignored.
 */
package app.billing.filter;

import java.util.Date;

import app.input.InputResult;

public final class DateRangeValidator extends InputResult {
    public final BillingHistoryFilterDialog filter;

    public DateRangeValidator(BillingHistoryFilterDialog pFilter, String pMessage) {
        super(pMessage);
        filter = pFilter;
    }

    @Override
    public boolean isValid(String pValue) {
        Date startDate = filter.startDate;
        if(startDate != null && filter.endDate != null) {
            // Equal start and end give 0 and pass; a missing date passes here too.
            return startDate.compareTo(filter.endDate) <= 0;
        }

        return true;
    }
}
