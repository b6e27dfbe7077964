/*
 * One listener class handles clicks from many billing, account and map screens. Each id's branch
 * casts target to its screen type and reads that screen's fields when the tap happens, so the
 * values used are the ones current at that moment. Network branches show progress, fill a map of
 * parameters in which a missing value becomes "", and post through ApiClient to a response handler
 * built for that branch. Picker and filter branches pass a callback object, and the user's choice
 * comes back through that object rather than through this class.
 */
package app.click2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.billing.ui.DateSelectListener;
import app.billing.ui.EnrollCancelClickListener;
import app.billing.ui.EnrollPaymentPlanStepOneFragment;
import app.billing.ui.PaymentPlanFragment2;
import app.click.MapTypeSheet;
import app.click.ReviewPaymentPlanDetailsFragment;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.ui.BaseMapFragment;

import com.pelnelio.scm.module.login.view.LoginActivity;

import monthyearpicker.MonthYearPickerDialog;

import java.util.Date;

/**
 * Click listener shared by several screens: clickId picks the branch, and target must be the
 * type that branch works on.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final int clickId;

    public ClickDispatcher(Object target, int clickId) {
        this.target = target;
        this.clickId = clickId;
    }

    @Override
    public void onClick(View view) {
        // Ids not listed fall through to default and do nothing; a target of the wrong type throws
        // ClassCastException when the click arrives.
        switch (clickId) {
            case 1: {
                // A row of the toolbar's account chooser: the chosen account's cash-only status is
                // asked first; AddressSelectedListener then switches to the account.
                app.ui.ItemPopupWindow popup = (app.ui.ItemPopupWindow) target;
                // The tapped row's tag must hold the AccountInfo it shows, because the chosen
                // account is read from the view and not from the popup.
                app.account3.AccountInfo account = (app.account3.AccountInfo) view.getTag();
                java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                // Null values become "", so all three keys are always sent.
                params.put("UserID", account.getUserId() == null ? "" : account.getUserId());
                params.put("AccountNumber", account.getAccountNumber() == null ? "" : account.getAccountNumber());
                params.put("UtilityAccountNumber", account.getUtilityAccountNumber() == null ? "" : account.getUtilityAccountNumber());
                // Progress shows on the popup's context before the post. The response goes to the
                // BillingApiClient built around an AddressSelectedListener for this popup and
                // account.
                popup.context.showProgress();
                // No file of the tree names this request's path: it is derived from its tag.
                app.auth.ApiClient.post$default(new app.billing2.BillingApiClient(new app.ui.AddressSelectedListener(popup, account)),
                        "https://billing-api.example/API/Billing/GetCashOnlyStatus", "GetCashOnlyStatus", params, null, null, false, false, 0, null, false, false, 2040, null);
                break;
            }
            case 2: {
                // "Update" on the forced-update alert: the app's store page, in the store app
                // when there is one, else in the browser.
                Activity activity = (Activity) target;
                // The store app's own scheme is tried first.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                // resolveActivity returns null when no installed app handles the intent; the web
                // page for the same package name is then used instead.
                if (intent.resolveActivity(activity.getPackageManager()) == null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                }
                // Checked a second time so that a phone with neither handler does nothing, rather
                // than throwing ActivityNotFoundException.
                if (intent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(intent);
                }
                break;
            }
            case 4: {
                // Neutral button of the app's alert: the alert closes before the button's listener
                // runs, as for its other buttons.
                ScmAlertDialog dialog = (ScmAlertDialog) target;
                dialog.getAlertDialog().dismiss();
                // A neutral button with no listener just closes the alert.
                View.OnClickListener listener = dialog.getController().getNeutralListener();
                if (listener != null) {
                    // The listener receives the tapped view, just as a listener set directly on
                    // the button would.
                    listener.onClick(view);
                }
                break;
            }
            case 5: {
                // "Yes" on the sign-out question: back to the login screen in a new task, so Back
                // cannot return to a signed-in screen; the login screen clears the session.
                Activity activity = (Activity) target;
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TASK only takes effect together with NEW_TASK; combined, they remove every
                // activity in the task before the login screen starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
            }
            case 6: {
                // Cancel on the month/year picker.
                ((MonthYearPickerDialog) target).dismiss();
                break;
            }
            case 7: {
                // Back on the month picker: the year before the one shown.
                monthpicker.PickerClickListener.stepYear((com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker) target, -1);
                break;
            }
            case 10: {
                // The filter icon on the billing history: the date filter opens with the filter
                // applied last, and the one chosen there reloads the history.
                app.billing.ui.BillingHistoryFragment fragment = (app.billing.ui.BillingHistoryFragment) target;
                app.billing.filter.BillingHistoryFilterDialog dialog = new app.billing.filter.BillingHistoryFilterDialog();
                android.os.Bundle arguments = new android.os.Bundle();
                // The current filter is passed as JSON text under SELECTED_FILTER_DATA_KEY so the
                // dialog can restore it; Gson writes a null filter as the JSON literal null.
                arguments.putString("SELECTED_FILTER_DATA_KEY", new com.google.gson.Gson().toJson(fragment.filter));
                dialog.setArguments(arguments);
                // DateRangeCallback holds this same fragment, so the range chosen reloads this
                // history screen.
                dialog.setListener(new app.billing.ui.DateRangeCallback(fragment));
                // Showing the dialog on the child manager ties it to the fragment; the fixed tag
                // identifies it there.
                dialog.show(fragment.getChildFragmentManager(), "BillingHistoryFilterDialog");
                break;
            }
            case 13: {
                // Next on the pre-login e-bill step one: the customer number, post code and the
                // chosen identity (date of birth or ABN) are checked; SubmitCallback sends them.
                app.billing.ui.DirectDebitStep1Fragment fragment = (app.billing.ui.DirectDebitStep1Fragment) target;
                java.util.ArrayList<app.password.ValidationBuilder> rules = new java.util.ArrayList<>();
                rules.add(fragment.customerNumberInput.validationHelper);
                rules.add(fragment.postCodeInput.validationHelper);
                boolean byBirthDate = ((android.widget.RadioButton) fragment.findCachedView(com.sus.scm_cosd.R.id.rbDateOfBirth)).isChecked();
                // Only one identity rule is checked: the date of birth when its radio button is
                // checked, otherwise the ABN, so the other field can never block Next.
                rules.add(byBirthDate ? fragment.dobInput.validationHelper : fragment.abnInput.validationHelper);
                app.password.PasswordValidator validator = new app.password.PasswordValidator(fragment.requireContext(), null);
                // The listener is set before validate because the validator reports its outcome
                // only through that listener.
                validator.listener = new app.billing.ui.SubmitCallback(fragment);
                validator.validate(rules);
                break;
            }
            case 15: {
                // Next on the AutoPay step one: with a payment method chosen, the form (the method,
                // the pay date option, the donation chosen) goes to the review step.
                app.billing.ui.AutoPayStepOneFragment fragment = (app.billing.ui.AutoPayStepOneFragment) target;
                // With no payment method, the alert asks for one and the branch stops without
                // building a form.
                if (fragment.paymentMethod == null) {
                    ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, strings.StringResolver.getLabel(com.sus.scm_cosd.R.string.ML_SelectPaymentMethod),
                            fragment.requireActivity(), null, false, null, null, null, null, null, null, false, 2044);
                    break;
                }
                app.account.model.DonationForm form = new app.account.model.DonationForm();
                form.paymentType = fragment.paymentMethod;
                // The key of the chosen pay date option is stored in donorName; if no option is
                // chosen, donorName is "".
                form.donorName = fragment.selectedDate != null ? fragment.selectedDate.key() : "";
                // The loop keeps the last selected amount. If none is selected, donationAmount
                // keeps its initial value.
                for (app.account.model.DonationAmountDetail amount : fragment.getDonationAmounts()) {
                    if (amount.selected) {
                        form.donationAmount = amount;
                    }
                }
                // The form is stored on the fragment before moving on; if callbacks is null, it is
                // stored but the screen stays where it is.
                fragment.selectedMethod = form;
                if (fragment.callbacks != null) {
                    fragment.callbacks.goToReviewDetails();
                }
                break;
            }
            case 17: {
                // Next on the payment plan's payment method step: the chosen method (with the
                // linked id of a saved one) goes onto the quoted plan; DirectDebitObserver then
                // saves the plan.
                app.billing.ui.EnrollPaymentMethodFragment fragment = (app.billing.ui.EnrollPaymentMethodFragment) target;
                // The session account may be null, in which case every account value below is sent
                // as "".
                app.account3.AccountInfo account = session.SessionManager.getAccountInfo();
                app.account.model.PaymentPlanResult plan = fragment.paymentPlanData;
                java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                // The language code is read from preferences, with "EN" when none is stored.
                params.put("LanguageCode", session.SessionManager.getStringPref("com.pelnelio.scm.language_code", "EN", null, 4));
                params.put("UserID", account == null || account.getUserId() == null ? "" : account.getUserId());
                params.put("UtilityAccountNumber", account == null || account.getUtilityAccountNumber() == null ? "" : account.getUtilityAccountNumber());
                params.put("CustomerNo", account == null || account.getCustomerNumber() == null ? "" : account.getCustomerNumber());
                // A plan result without its inner paymentPlan sends "" as the plan id.
                params.put("PaymentPlanID", plan == null || plan.paymentPlan == null ? "" : plan.paymentPlan.paymentPlanId);
                params.put("PaymentMethod", fragment.paymentMethodType);
                // With no selectedMethod, LinkedPaymentMethod is sent as "".
                params.put("LinkedPaymentMethod", fragment.selectedMethod == null ? "" : fragment.selectedMethod.linkedPaymentMethod);
                // The loading dialog opens before the post. The view model's payment plan module
                // receives the response under the UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN tag.
                fragment.showDialog();
                // No file of the tree names this request's path: it is derived from its tag.
                app.auth.ApiClient.post$default(fragment.viewModel.getPaymentPlanModule(), "Billing/UpdatePaymentMethodForPaymentPlan",
                        "UPDATE_PAYMENT_METHOD_FOR_PAYMENT_PLAN", params, null, null, false, false, 0, null, false, false, 2040, null);
                break;
            }
            case 27: {
                // Enroll on the enrolment review: once the agreement shown is ticked, the host sends
                // the enrolment.
                app.click.ReviewDetailsFragment fragment = (app.click.ReviewDetailsFragment) target;
                // The box is looked up in the fragment's view, so the fragment must have a view
                // when tapped, because requireView throws otherwise.
                android.widget.CheckBox agreement = fragment.requireView().findViewById(com.sus.scm_cosd.R.id.chkCreditCardText);
                // A missing or hidden box never blocks; only a box that is shown and unticked
                // stops the branch, with a fixed English message.
                if (agreement != null && agreement.getVisibility() == View.VISIBLE && !agreement.isChecked()) {
                    ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, "Please accept Terms and Conditions.",
                            fragment.requireActivity(), null, false, null, null, null, null, null, null, false, 2044);
                    break;
                }
                // Without callback4, the tap has no further effect.
                if (fragment.getCallback4() != null) {
                    fragment.getCallback4().onReviewConfirmed();
                }
                break;
            }
            case 25: {
                // The list icon on the payment location map: the search screen switches to its list.
                androidx.fragment.app.Fragment parent = ((androidx.fragment.app.Fragment) target).getParentFragment();
                new DispatchClickListener(parent, 25).onClick(view);
                break;
            }
            case 26: {
                // The map entry of the map type sheet.
                ((MapTypeSheet) target).selectMapType(BaseMapFragment.MapType2.MAP);
                break;
            }
            case 16: {
                // The plan start date of the payment plan form: a day from today on; the pick comes
                // back to DateSelectListener, which keeps it and refills the fields.
                EnrollPaymentPlanStepOneFragment fragment = (EnrollPaymentPlanStepOneFragment) target;
                // As in the date-of-birth branch, the dates after the title are the earliest day,
                // the latest day and the day shown first. Here they are today, no limit, and the
                // start date kept so far.
                DateUtils.showDatePicker(DateUtils.INSTANCE, fragment.getChildFragmentManager(), new DateSelectListener(fragment, 1),
                        "Plan start date", new Date(), null, fragment.startDate, null, 0);
                break;
            }
            case 20: {
                // "Cancel Plan" on the payment plan screen: the plan is cancelled.
                new EnrollCancelClickListener((PaymentPlanFragment2) target, 1).onClick(view);
                break;
            }
            case 28: {
                // Next on the payment plan's review step: the host goes on to the next step.
                ReviewPaymentPlanDetailsFragment fragment = (ReviewPaymentPlanDetailsFragment) target;
                // Without callback5, nothing happens.
                if (fragment.getCallback5() != null) {
                    fragment.getCallback5().onReviewConfirmed();
                }
                break;
            }
            case 11: {
                // The date of birth on the pre-login direct debit's step one: the picker opens on the
                // date entered (or today); the chosen day fills the field.
                app.billing.ui.DirectDebitStep1Fragment2 fragment = (app.billing.ui.DirectDebitStep1Fragment2) target;
                // A blank field opens the picker on today.
                String entered = fragment.dateOfBirthField.getFilteredText();
                // The text is parsed with the fragment's own dateFormat, so it must be in that
                // same format.
                java.util.Date date = app.common.ViewUtilsKt.hasValue(entered)
                        ? app.common.DateUtils.INSTANCE.parseDateString(entered, fragment.dateFormat) : new java.util.Date();
                // The earliest day is left open and the latest day is today, so no future birth
                // date can be picked. DateSelectionListener with kind 4 writes the chosen day back
                // to the field.
                app.common.DateUtils.showDatePicker(app.common.DateUtils.INSTANCE, fragment.getChildFragmentManager(),
                        new app.common.DateSelectionListener(fragment, 4), "Date of Birth", null, new java.util.Date(), date, null, 0);
                break;
            }
            case 23: {
                // Enroll on the text-to-pay screen: the host opens the enrolment, and the screen
                // shows its enrolled rows in place of the offer.
                app.billing.ui.TextToPayFragment fragment = (app.billing.ui.TextToPayFragment) target;
                // The fragment's context must implement AnalyticsTracker, since it is cast without
                // a check; a fragment with no context skips the event.
                if (fragment.getContext() != null) {
                    ((analytics.AnalyticsTracker) fragment.getContext()).logEvent("ENROLL_TEXT_TO_PAY", null);
                }
                // A fragment without a view skips the swap, although the event has already been
                // logged.
                View root = fragment.getView();
                if (root != null) {
                    // Both views must exist in the layout, because a null result from findViewById
                    // would throw here.
                    root.findViewById(com.sus.scm_cosd.R.id.llEnrolled).setVisibility(View.VISIBLE);
                    root.findViewById(com.sus.scm_cosd.R.id.clUnEnrolled).setVisibility(View.GONE);
                }
                break;
            }
            case 24: {
                // The web address on a payment location's detail opens in the phone's browser, as a
                // place's website does; "NA" marks a missing address, as for the contact number.
                app.billing.paymentlocation.PaymentLocationDetailFragment fragment = (app.billing.paymentlocation.PaymentLocationDetailFragment) target;
                // A null location means no address, and nothing opens.
                String website = fragment.location != null ? fragment.location.website : null;
                // The comparison is case-sensitive, so only the exact text "NA" counts as missing.
                if (website != null && !website.equals("NA")) {
                    // The stored text is parsed as it is, with no scheme added.
                    fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(website)));
                }
                break;
            }
            default:
                break;
        }
    }
}
