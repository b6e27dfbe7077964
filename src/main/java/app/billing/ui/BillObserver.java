/*
 * Reacts to three kinds of data delivered to the first bill-payment step, and mode chooses which
 * kind. Mode 0 takes a list of SimpleAddress billing items. It then reads the fragment's current
 * bill response to fill in the payment request's comment and amount and to bind the summary rows.
 * Mode 1 stores the received bill details on the payment request. Any other mode treats the value
 * as a ResultEvent and routes it by code to a retry snackbar, a no-connection dialog, a
 * session-expired dialog or a failure dialog. Every branch dismisses the fragment's dialog.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import ui.decor.RetryAction;
import app.account.model.BillDetails2;
import app.account.model.DonationRequest;
import app.account.model.SimpleAddress;
import app.common.NumberSuffixFormat;
import app.common.CommonHelper;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.common.ViewUtilsKt;
import app.response2.ResultEvent;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;
import com.sus.scm_cosd.R;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import text.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class BillObserver implements Observer {
    /**
     * 0 means billing items, 1 means bill details, and any other value means a result event; the
     * same value decides what onChanged casts its argument to.
     */
    public final int mode;
    public final BillPaymentStepOneFragment fragment;

    public BillObserver(BillPaymentStepOneFragment fragment, int i10) {
        this.mode = i10;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Only the mode 0 branch assigns this, from the payment request's creation date.
        Date date = null;
        switch (this.mode) {
            case 0: {
                BillPaymentStepOneFragment billPaymentStepOneFragment = this.fragment;
                List accounts = (List) obj;
                Preconditions.checkNotNullParameter(billPaymentStepOneFragment, "this$0");
                // The fragment's list is replaced rather than merged, so each delivery reflects
                // only the latest list.
                billPaymentStepOneFragment.getBillingItems().clear();
                billPaymentStepOneFragment.getBillingItems().addAll(accounts);
                Iterator<SimpleAddress> it = billPaymentStepOneFragment.getBillingItems().iterator();
                SimpleAddress simpleAddress;
                // Walks the items until one has the line "Maximum Payment Amount"; when none
                // matches, the loop ends with null rather than with the last item.
                do {
                    if (!it.hasNext()) {
                        simpleAddress = null;
                        break;
                    }
                    simpleAddress = it.next();
                } while (!StringUtils.textEquals(simpleAddress.line, "Maximum Payment Amount", true));
                if (simpleAddress != null) {
                    ViewUtilsKt.parseDoubleOrDefault(simpleAddress.suburb, 999999.0);
                }
                billPaymentStepOneFragment.dismissDialog();
                UtilityBillingResponse currentResponse = billPaymentStepOneFragment.getCurrentBillResponse();
                UtilityBillingResponse utilityBillingResponse = currentResponse == null ? new UtilityBillingResponse() : currentResponse;
                // Look up the bill data set whose type id is "24".
                UtilityBillDataSet billingIdDataSet;
                // Breaking out of this labeled block keeps the match. Running off the end of the
                // try, or any exception, falls through to the null assignment.
                findDataSet: {
                    try {
                        LinkedHashMap<String, UtilityBillMapDataSet> hashMap = utilityBillingResponse.getBillMap();
                        UtilityBillMapDataSet set;
                        if (hashMap != null) {
                            set = hashMap.get("BillDetails");
                        } else {
                            set = null;
                        }
                        ArrayList<UtilityBillDataSet> dataSets;
                        if (set != null) {
                            dataSets = set.getUtilityBillDataSetList();
                        } else {
                            dataSets = null;
                        }
                        if (dataSets != null) {
                            int size = dataSets.size();
                            for (int i = 0; i < size; i++) {
                                if (StringUtils.textEquals(dataSets.get(i).getHeadId(), "24", true)) {
                                    billingIdDataSet = dataSets.get(i);
                                    break findDataSet;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    billingIdDataSet = null;
                }
                DonationRequest donationRequest = billPaymentStepOneFragment.getPaymentData();
                if (donationRequest != null) {
                    // String.valueOf turns a missing data set into the text "null", not a null
                    // reference.
                    donationRequest.comment = String.valueOf(billingIdDataSet != null ? billingIdDataSet.getBillingId() : null);
                }
                UtilityBillingResponse utilityBillingResponse2 = billPaymentStepOneFragment.getCurrentBillResponse();
                // Without a current response, none of the amount or summary rows below are
                // touched.
                if (utilityBillingResponse2 != null) {
                    NumberSuffixFormat.AmountFormatter amountFormatter = NumberSuffixFormat.formatter;
                    LinkedHashMap<String, UtilityBillMapDataSet> hashMap = utilityBillingResponse2.getBillMap();
                    UtilityBillMapDataSet set;
                    String str3;
                    // A missing bill map, BillDetails entry or total falls back to "0.0", which
                    // parses to zero.
                    if (hashMap == null || (set = hashMap.get("BillDetails")) == null || (str3 = set.getTotalAmountValue()) == null) {
                        str3 = "0.0";
                    }
                    // Non-numeric characters are stripped before parsing, with 0.0 as the default.
                    // The result is written both to the request and to the fragment.
                    double parseDoubleOrZero = ViewUtilsKt.parseDoubleOrZero(amountFormatter.stripNonNumeric(str3), 0.0, 1);
                    DonationRequest donationRequest2 = billPaymentStepOneFragment.getPaymentData();
                    if (donationRequest2 != null) {
                        donationRequest2.amount = parseDoubleOrZero;
                    }
                    billPaymentStepOneFragment.setPaymentAmount(parseDoubleOrZero);
                    CommonHelper.Helper helper = CommonHelper.helper;
                    // Each summary row view is filled by bindChargeRow with a label and a value
                    // taken from the current response.
                    View findCachedView = billPaymentStepOneFragment.findCachedView(R.id.layBillPeriod);
                    Preconditions.checkNotNullExpressionValue(findCachedView, "layBillPeriod");
                    String resourceString = helper.getResourceString(R.string.ML_CONFIRM_BILL_Lbl_BillingPeriod);
                    UtilityBillingResponse utilityBillingResponse3 = billPaymentStepOneFragment.getCurrentBillResponse();
                    String str;
                    if (utilityBillingResponse3 != null) {
                        str = utilityBillingResponse3.getBillingPeriod();
                    } else {
                        str = null;
                    }
                    Preconditions.checkNotNull(str);
                    CommonHelper.Helper.bindChargeRow(helper, findCachedView, resourceString, str, false, false, null, null, false, false, 248);
                    View findCachedView2 = billPaymentStepOneFragment.findCachedView(R.id.layDueDate);
                    Preconditions.checkNotNullExpressionValue(findCachedView2, "layDueDate");
                    String resourceString2 = helper.getResourceString(R.string.ML_CONFIRM_BILL_Lbl_DueDate);
                    UtilityBillingResponse utilityBillingResponse4 = billPaymentStepOneFragment.getCurrentBillResponse();
                    String str2;
                    if (utilityBillingResponse4 != null) {
                        str2 = utilityBillingResponse4.getDueDate();
                    } else {
                        str2 = null;
                    }
                    Preconditions.checkNotNull(str2);
                    CommonHelper.Helper.bindChargeRow(helper, findCachedView2, resourceString2, str2, false, false, null, null, false, false, 248);
                    View findCachedView3 = billPaymentStepOneFragment.findCachedView(R.id.layAmountDue);
                    Preconditions.checkNotNullExpressionValue(findCachedView3, "layAmountDue");
                    String localizedString = billPaymentStepOneFragment.getLocalizedString(R.string.ML_Paybill_Lbl_TotalAmount);
                    UtilityBillingResponse utilityBillingResponse5 = billPaymentStepOneFragment.getCurrentBillResponse();
                    // The total amount row differs from the two rows above only in the last
                    // boolean flag, which is also set for the payment date row.
                    CommonHelper.Helper.bindChargeRow(helper, findCachedView3, localizedString, String.valueOf(utilityBillingResponse5 != null ? utilityBillingResponse5.getTotalAmount() : null), false, false,
                            null, null, false, true, 248);
                    View findCachedView4 = billPaymentStepOneFragment.findCachedView(R.id.layPaymentDate);
                    Preconditions.checkNotNullExpressionValue(findCachedView4, "layPaymentDate");
                    String localizedString2 = billPaymentStepOneFragment.getLocalizedString(R.string.ML_Billing_lbl_PayDate);
                    // The payment date row text is "Today, " followed by the request's createdAt
                    // in the DateUtils long format.
                    StringBuilder sb2 = new StringBuilder().append("Today, ");
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    DonationRequest donationRequest3 = billPaymentStepOneFragment.getPaymentData();
                    if (donationRequest3 != null) {
                        date = donationRequest3.createdAt;
                    }
                    Preconditions.checkNotNull(date);
                    CommonHelper.Helper.bindChargeRow(helper, findCachedView4, localizedString2, sb2.append(dateUtils.formatLongDate(date)).toString(), false, false, null, null,
                            false, true, 248);
                    // The amount view is refreshed after the fragment's payment amount has been
                    // set above.
                    billPaymentStepOneFragment.updatePaymentAmountView();
                    View paymentDateView = billPaymentStepOneFragment.findCachedView(R.id.layPaymentDate);
                    Preconditions.checkNotNullExpressionValue(paymentDateView, "layPaymentDate");
                    // After binding, the payment date and amount due rows are hidden, together
                    // with the reference number, customer name, email and customer number rows. Of
                    // the rows bound here, only billing period and due date keep their visibility.
                    paymentDateView.setVisibility(View.GONE);
                    View amountDueView = billPaymentStepOneFragment.findCachedView(R.id.layAmountDue);
                    Preconditions.checkNotNullExpressionValue(amountDueView, "layAmountDue");
                    amountDueView.setVisibility(View.GONE);
                    View referenceNumberView = billPaymentStepOneFragment.findCachedView(R.id.layReferenceNumber);
                    Preconditions.checkNotNullExpressionValue(referenceNumberView, "layReferenceNumber");
                    referenceNumberView.setVisibility(View.GONE);
                    View customerNameView = billPaymentStepOneFragment.findCachedView(R.id.layCustomerName);
                    Preconditions.checkNotNullExpressionValue(customerNameView, "layCustomerName");
                    customerNameView.setVisibility(View.GONE);
                    View emailAddressView = billPaymentStepOneFragment.findCachedView(R.id.layEmailAddress);
                    Preconditions.checkNotNullExpressionValue(emailAddressView, "layEmailAddress");
                    emailAddressView.setVisibility(View.GONE);
                    View customerNumberView = billPaymentStepOneFragment.findCachedView(R.id.layCustomerNumber);
                    Preconditions.checkNotNullExpressionValue(customerNumberView, "layCustomerNumber");
                    customerNumberView.setVisibility(View.GONE);
                }
                return;
            }
            case 1: {
                BillPaymentStepOneFragment billPaymentStepOneFragment = this.fragment;
                BillDetails2 billDetails = (BillDetails2) obj;
                Preconditions.checkNotNullParameter(billPaymentStepOneFragment, "this$0");
                // The bill is attached only when a payment request exists; otherwise it is dropped
                // after the dialog closes.
                billPaymentStepOneFragment.dismissDialog();
                DonationRequest donationRequest4 = billPaymentStepOneFragment.getPaymentData();
                if (donationRequest4 != null) {
                    donationRequest4.bill = billDetails;
                }
                return;
            }
            default: {
                BillPaymentStepOneFragment billPaymentStepOneFragment = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                Preconditions.checkNotNullParameter(billPaymentStepOneFragment, "this$0");
                billPaymentStepOneFragment.dismissDialog();
                // Codes 102 and 103 get a retry snackbar, 105 gets a no-connection dialog, 401
                // gets the session-expired dialog, and every other code gets a failure dialog
                // showing the event message.
                int i11 = resultEvent.code;
                if (i11 != 102 && i11 != 103) {
                    if (i11 != 105) {
                        if (i11 != 401) {
                            // The failure dialog reuses the success dialog builder with the
                            // failure icon, the failure colour and the failure label.
                            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                            successArgsBuilder.statusIconCode = StringResolver.resolve(R.string.scm_failure);
                            Context context = billPaymentStepOneFragment.getContext();
                            Preconditions.checkNotNull(context);
                            successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            successArgsBuilder.setTransactionStatusLabel(billPaymentStepOneFragment.getLocalizedString(R.string.ML_FAILURE));
                            successArgsBuilder.setTransactionMessage(resultEvent.message);
                            Bundle bundle = successArgsBuilder.build();
                            SuccessDialogFragment.Companion.show(billPaymentStepOneFragment.getChildFragmentManager(), bundle, new FailureDialogListener(), null);
                        } else {
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity activity2 = billPaymentStepOneFragment.getActivity();
                            Preconditions.checkNotNull(activity2);
                            dialogHelper.showSessionExpired(activity2);
                        }
                    } else {
                        // The dialog's callback is built from both the fragment and the failed
                        // event.
                        billPaymentStepOneFragment.showNoConnectionDialog(new SecondaryPaymentCallback(billPaymentStepOneFragment, resultEvent));
                    }
                } else {
                    FragmentActivity activity = billPaymentStepOneFragment.getActivity();
                    // When the fragment has no activity, nothing is shown for these codes.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String str4 = resultEvent.message;
                        String string = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The snackbar carries the event message and a localized retry action
                        // built from the fragment and the event.
                        SnackbarHelper.Companion.showOnActivity(companion, activity, str4, -2, string, new RetryAction(billPaymentStepOneFragment, resultEvent, 6), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
