/*
 * Turns a passed validation on EnrollPaymentPlanStepOneFragment into a schedule request. It reads
 * the start date, chosen frequency and duration from the fragment and account fields from stored
 * preferences. These are put into a parameter map and sent to Billing/GenerateSchedule through the
 * view model's repository. Failed validation does nothing.
 */
package app.billing.ui;

import app.account3.AccountInfo;
import app.billing.PaymentPlanViewModel;
import app.chooser.BankOption;
import app.common.DateUtils;
import payment.PaymentClient;
import app.password.PasswordValidator;
import app.auth.ApiClient;
import store.AppPreferences;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class PaymentScheduleCallback implements PasswordValidator.ValidationListener {
    public final EnrollPaymentPlanStepOneFragment host;

    public PaymentScheduleCallback(EnrollPaymentPlanStepOneFragment fragment) {
        this.host = fragment;
    }

    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationFailed(List<String> list) {
        checks.Preconditions.checkNotNullParameter(list, "errors");
    }

    @Override // app.password.PasswordValidator.ValidationListener
    public void onValidationSuccess(List<String> list) {
        checks.Preconditions.checkNotNullParameter(list, "values");
        this.host.dismissKeyboard();
        DateUtils dateUtils = DateUtils.INSTANCE;
        Date startDate = this.host.startDate;
        // startDate must be set before validation succeeds, otherwise checkNotNull fails and no
        // request is sent.
        checks.Preconditions.checkNotNull(startDate);
        // The date is sent in the yyyy-MM-dd pattern.
        String formatDate = dateUtils.formatDate(startDate, "yyyy-MM-dd");
        EnrollPaymentPlanStepOneFragment host = this.host;
        BankOption selectedFrequency = host.selectedFrequency;
        String customerNumber = "";
        // A missing frequency or duration choice is sent as an empty string rather than stopping
        // the request.
        String optionId = selectedFrequency == null ? null : selectedFrequency.optionId;
        if (optionId == null) {
            optionId = "";
        }
        BankOption selectedDuration = host.selectedDuration;
        String optionId2 = selectedDuration == null ? null : selectedDuration.optionId;
        if (optionId2 == null) {
            optionId2 = "";
        }
        PaymentPlanViewModel paymentPlanViewModel = host.viewModel;
        // An unset viewModel ends the call with an exception before any parameter is built.
        if (paymentPlanViewModel == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Objects.requireNonNull(paymentPlanViewModel);
        PaymentClient repository = paymentPlanViewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap map = new HashMap<>();
        // The language code comes from preferences, with "EN" as the default.
        map.put("LanguageCode", (String) AppPreferences.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account = AppPreferences.getCurrentAccount();
        String userId;
        // Each account field comes from its own getCurrentAccount call and falls back to an empty
        // string when there is no current account or the field is null.
        if (account == null || (userId = account.getUserId()) == null) {
            userId = "";
        }
        map.put("UserID", userId);
        AccountInfo account2 = AppPreferences.getCurrentAccount();
        String utilityAccountNumber;
        if (account2 == null || (utilityAccountNumber = account2.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo account3 = AppPreferences.getCurrentAccount();
        if (account3 != null) {
            String number = account3.getCustomerNumber();
            if (number != null) {
                customerNumber = number;
            }
        }
        map.put("CustomerNo", customerNumber);
        // paymentplanType and invoices are fixed values, the same for every request.
        map.put("paymentplanType", "FIPFA");
        map.put("startDate", formatDate);
        map.put("invoices", "0");
        map.put("instalmentFrequency", optionId);
        map.put("planDuration", optionId2);
        // The request is tagged GENERATE_BILL_SCHEDULE; nothing here reads a response.
        ApiClient.makeRequest$default(repository, "Billing/GenerateSchedule", "GENERATE_BILL_SCHEDULE", map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
