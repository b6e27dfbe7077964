/*
 * Passes only once a start date has been stored on the dialog, whatever text is handed to isValid.
 */
package app.billing.filter;

import app.input.InputResult;

public final class StartDateValidator extends InputResult {
	public final BillingHistoryFilterDialog filter;

    public StartDateValidator(BillingHistoryFilterDialog pFilter, String pMessage) {
        super(pMessage);
        filter = pFilter;
    }

    @Override
    public boolean isValid(String pValue) {
        return filter.startDate != null;
    }
}
