/*
 * Receives the outcome of the date validation started by LastYearClickListener's submit and
 * applies the dialog's filter on success.
 */
package app.billing.filter;

import java.util.List;

import app.password.PasswordValidator;

public final class SubmitResultListener implements PasswordValidator.ValidationListener {
    public final BillingHistoryFilterDialog fragment;

    public SubmitResultListener(BillingHistoryFilterDialog pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onValidationSuccess(List<String> listValues) {
        this.fragment.applyFilter();
    }

    @Override
    public void onValidationFailed(List<String> listErrors) {
    }
}
