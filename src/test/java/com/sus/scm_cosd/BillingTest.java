/*
 * Exercises the billing screens against the in-process BackendServer: the current bill and its
 * breakdown, the history and its date filter, paying with the saved card, pending payments and
 * cancelling them, and the bill summary with its PDF. Tests open screens through TestApp and the
 * helpers payScreen and otherAmount, act on views by id or text, then check the screens, the
 * requests the backend recorded and the account state it holds. Some tests change that state
 * first, to steer the backend into a failure or into other figures. TestApp.settle runs after
 * every test.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.filter.BillingHistoryFilterDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.Request;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Billing: the current bill and its PDF, the history, paying a bill, pending payments. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The Billing tab shows the latest bill's breakdown; "view bill" opens the bill's PDF. */
    @Test
    public void currentBillAndItsPdf() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        // the latest bill (90001, $142.37 with $38.40 water), the previous bill and its payment
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("$142.37", "Previous Balance", "$131.02", "$38.40 ")));
        dashboard.findViewById(R.id.txtViewPDF).performClick();
        // The PDF is first requested from the backend and only then handed to a viewer; the test
        // waits for both, in that order.
        TestApp.await(() -> backend.wasRequested("Billing/GetInvoicePdf"), 10000);
        TestApp.await(() -> shadowOf(dashboard).peekNextStartedActivity() != null, 5000);
        assertEquals("90001", backend.recorded("API/Billing/GetInvoicePdf").get(0).param("InvoiceNumber"));
        // The PDF opens as an ACTION_VIEW intent whose data points at the backend's BillPdf path
        // for the same invoice.
        Intent viewer = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertTrue(viewer.getDataString().endsWith("/API/Billing/BillPdf?InvoiceNumber=90001"));
    }

    /** The History tab lists the account's bills, and its payments on the Payments side. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void historyListsBillsAndPayments() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        TestApp.tap(dashboard, "History");
        // Waiting on $155.48 makes sure the history has loaded before the other figures are
        // checked.
        TestApp.await(() -> TestApp.texts(dashboard).contains("$155.48"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Bills", "Payments", "$142.37", "$131.02", "$155.48")));
        assertEquals("100200300", backend.recorded("API/Billing/GetBillingHistoryList").get(0).param("AccountNumber"));
        TestApp.tap(dashboard, "Payments");
        // The Payments side lists the payments with their status.
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("$131.02", "Completed", "$155.48")));
    }

    /** The history filter: a date range that holds no bill asks the stand-in for that range and shows the empty state. */
    @Test
    public void historyRangeWithoutBillsShowsNoData() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        TestApp.tap(dashboard, "History");
        TestApp.await(() -> TestApp.texts(dashboard).contains("$155.48"), 10000);
        dashboard.findViewById(R.id.iconFilter).performClick();
        TestApp.await(() -> false, 500);
        // The filter is a dialog fragment, found by class in the dashboard's fragment manager.
        BillingHistoryFilterDialog filter = TestApp.fragment(((FragmentActivity) dashboard).getSupportFragmentManager(), BillingHistoryFilterDialog.class);
        filter.getStartDateField().editText.performClick();
        // A start date 3 years back and an end date 2 years back give a range with no bills. Each
        // field is tapped first to open its picker, and TestApp.pickDate then sets the date.
        TestApp.pickDate(filter, LocalDate.now().minusYears(3));
        filter.getEndDateField().editText.performClick();
        TestApp.pickDate(filter, LocalDate.now().minusYears(2));
        filter.requireView().findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogWith("No billing history found.") != null, 10000));
        // Index 1 is the second history request, the filtered one after the tab's first load. Its
        // dates begin with the ISO form of the chosen days, whatever time part follows.
        Request asked = backend.recorded("API/Billing/GetBillingHistoryList").get(1);
        assertTrue(asked.param("FromDate").startsWith(LocalDate.now().minusYears(3).toString()));
        assertTrue(asked.param("ToDate").startsWith(LocalDate.now().minusYears(2).toString()));
        // Once the empty result arrives, the earlier rows are gone from the dashboard.
        assertTrue(!TestApp.texts(dashboard).contains("$155.48"));
    }

    /** Paying the bill's amount with the saved card; the stand-in records it and the balance falls. */
    @Test
    public void payTheBillWithTheSavedCard() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        Activity pay = payScreen(dashboard);
        // The saved VISA card ending 4242 is already chosen on the pay screen.
        assertTrue(TestApp.texts(pay).contains("VISA-**** **** **** 4242"));
        pay.findViewById(R.id.btnNext).performClick();
        // The first Next asks for the fee: $142.37 plus a $1.50 fee makes the $143.87 total,
        // awaited as the sign that the review is ready.
        TestApp.await(() -> TestApp.texts(pay).contains("$143.87"), 10000);
        assertTrue(TestApp.texts(pay).containsAll(Arrays.asList("$142.37", "VISA-(************4242)", "$1.50", "$143.87")));
        ((CheckBox) pay.findViewById(R.id.chkCreditCardText)).setChecked(true);
        pay.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.dialogWith("Payment Successful") != null, 10000);
        // The success dialog shows the backend's confirmation number.
        assertTrue(TestApp.texts(TestApp.dialogWith("Payment Successful").getWindow().getDecorView()).contains("Transaction ID#: CNF800011"));
        Request paid = backend.recorded("PaymentAdapter/api/Payment/TokenizedPayment").get(0);
        // The charge is the bill amount without the fee, made with the saved card's reference
        // REF300001.
        assertEquals("142.37", paid.param("Amount"));
        assertEquals("REF300001", paid.param("customerRefNum"));
        // Paying the full 142.37 brings the balance to zero.
        assertEquals(0.0, backend.state().account("100200300").get("Balance").getAsDouble(), 0.001);
    }

    /** An amount of one's own choice, paid, waits in pending payments; cancelling it puts it back on the balance. */
    @Test
    public void paymentWaitsInPendingPaymentsUntilCancelled() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        Activity pay = payScreen(dashboard);
        otherAmount(pay, "50");
        pay.findViewById(R.id.btnNext).performClick();
        // $50 plus the $1.50 fee gives $51.50.
        TestApp.await(() -> TestApp.texts(pay).contains("$51.50"), 10000);
        ((CheckBox) pay.findViewById(R.id.chkCreditCardText)).setChecked(true);
        pay.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.dialogWith("Payment Successful") != null, 10000);
        TestApp.tapIn(TestApp.dialogWith("Payment Successful").getWindow().getDecorView(), "Done");
        // back on the bill, which shows the lower balance
        TestApp.await(() -> TestApp.texts(dashboard).contains("$92.37"), 10000);
        assertEquals(92.37, backend.state().account("100200300").get("Balance").getAsDouble(), 0.001);
        ((RecyclerView) dashboard.findViewById(R.id.rcvCurrentBill)).scrollToPosition(2);
        TestApp.await(() -> TestApp.texts(dashboard).contains("Pending Payments"), 5000);
        TestApp.tap(dashboard, "Pending Payments");
        Activity pending = TestApp.next(dashboard, 5000);
        TestApp.await(() -> TestApp.texts(pending).contains("In Process"), 10000);
        // The payment is listed as 50.00 with status In Process until it is cancelled.
        assertTrue(TestApp.texts(pending).containsAll(Arrays.asList("50.00", "In Process")));
        pending.findViewById(R.id.btnCancelPayment).performClick();
        TestApp.await(() -> TestApp.texts(pending).contains("No pending payments."), 10000);
        assertTrue(TestApp.dialogTexts().contains("Your payment has been cancelled successfully."));
        // The cancel sends the payment's group 800011, and the backend adds the 50 back, returning
        // the balance to 142.37.
        assertEquals("800011", backend.recorded("API/Payment/SetBankPaymentCancel").get(0).param("PaymentGroup"));
        assertEquals(142.37, backend.state().account("100200300").get("Balance").getAsDouble(), 0.001);
    }

    /** The amount rules: the amount dialog refuses zero and stays open; above the limit the stand-in's fee answer refuses it. */
    @Test
    public void zeroAndOverTheLimitAreRefused() {
        BackendServer backend = TestApp.backend();
        Activity pay = payScreen(TestApp.billingTab());
        Dialog amount = otherAmount(pay, "0");
        // The message is read from the app's string resources through StringResolver, so the test
        // follows the label's current wording.
        String mandatory = strings.StringResolver.getLabel(R.string.ML_BillDashboard_Span_Msg_EnterAllMandInfo);
        assertTrue(TestApp.await(() -> TestApp.dialogWith(mandatory) != null, 5000));
        // Zero is refused inside the amount dialog, which stays open for another amount.
        assertTrue(amount.isShowing());
        TestApp.dialogWith(mandatory).dismiss();
        ((TextView) amount.findViewById(R.id.tvOtherAmount)).setText("6000");
        amount.findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(!amount.isShowing());
        assertTrue(backend.recorded("PaymentAdapter/api/Payment/ConvenienceFee").isEmpty());
        pay.findViewById(R.id.btnNext).performClick();
        // The limit is enforced by the backend's answer to the fee request that Next sends with
        // amount 6000.0; no payment follows.
        assertTrue(TestApp.await(() -> TestApp.dialogWith("Please enter a valid payment amount.") != null, 10000));
        assertEquals("6000.0", backend.recorded("PaymentAdapter/api/Payment/ConvenienceFee").get(0).param("amount"));
        assertTrue(backend.recorded("PaymentAdapter/api/Payment/TokenizedPayment").isEmpty());
    }

    /** A payment the gateway refuses (the saved card was removed meanwhile) shows its message; the balance stays. */
    @Test
    public void declinedPaymentShowsItsMessage() {
        BackendServer backend = TestApp.backend();
        Activity pay = payScreen(TestApp.billingTab());
        pay.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.texts(pay).contains("$143.87"), 10000);
        // Removing the saved card after the fee step leaves the pay screen holding a method the
        // backend no longer has, so the payment call fails.
        backend.state().list("paymentProfiles").remove(0);
        ((CheckBox) pay.findViewById(R.id.chkCreditCardText)).setChecked(true);
        pay.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogWith("The payment method could not be found.") != null, 10000));
        // A refused payment leaves the balance at its full 142.37.
        assertEquals(142.37, backend.state().account("100200300").get("Balance").getAsDouble(), 0.001);
    }

    /** The donation screen whose saved methods the backend refuses (the user was removed meanwhile) shows the failure page; nothing is charged. */
    @Test
    public void failedDonationShowsTheFailure() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.billingTab();
        ((RecyclerView) dashboard.findViewById(R.id.rcvCurrentBill)).scrollToPosition(2);
        String makeDonation = strings.StringResolver.getString(R.string.ML_Donation_MakeDonation);
        TestApp.await(() -> TestApp.texts(dashboard).contains(makeDonation), 5000);
        // With demouser removed from the backend's users, the donation screen's request for saved
        // methods fails once the screen opens.
        backend.state().list("users").remove(backend.state().user("demouser"));
        TestApp.tap(dashboard, makeDonation);
        TestApp.next(dashboard, 5000);
        assertTrue(TestApp.await(() -> TestApp.dialogWith("Failure") != null, 10000));
        assertTrue(TestApp.texts(TestApp.dialogWith("Failure").getWindow().getDecorView()).contains("Some Error Occurred"));
        // The failure comes before any fee request, so nothing is charged.
        assertTrue(backend.recorded("PaymentAdapter/api/Payment/ConvenienceFee").isEmpty());
    }

    /** The pay screen opened from the bill's Pay Now, with the bill's amount and the saved card loaded. */
    private static Activity payScreen(Activity dashboard) {
        TestApp.tap(dashboard, "Pay Now");
        Activity pay = TestApp.next(dashboard, 5000);
        // The pay screen is ready once it shows the outstanding amount as its default.
        TestApp.await(() -> TestApp.texts(pay).contains("$142.37 (Current Outstanding)"), 10000);
        return pay;
    }

    /** Chooses "other amount" in the amount dialog and types the amount. */
    private static Dialog otherAmount(Activity pay, String amount) {
        // Tapping the amount row opens a dialog, which Robolectric reports as the latest dialog
        // after the short pause.
        pay.findViewById(R.id.layPaymentAmount).performClick();
        TestApp.await(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Selects the other-amount option so the typed value is used; Done then applies it.
        dialog.findViewById(R.id.clOtherAmount).performClick();
        ((TextView) dialog.findViewById(R.id.tvOtherAmount)).setText(amount);
        dialog.findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
        // The dialog is returned so callers can check whether it is still showing.
        return dialog;
    }

    /** The text of the view with the id. */
    private static String shown(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Each row of the Billing tab's breakdown shows its own figure, from the bill's own charges. */
    @Test
    public void breakdownRowsShowTheirOwnFigures() {
        BackendServer backend = TestApp.backend();
        // The bill's fields are changed before the tab opens, so the tab loads the new figures.
        com.google.gson.JsonObject bill = backend.state().first("bills", "InvoiceId", "90001");
        bill.addProperty("BillAmount", 187.65);
        bill.addProperty("WaterAmount", 51.20);
        bill.addProperty("GasAmount", 40.00);
        // The first payment's amount feeds the payment-received row.
        backend.state().list("payments").get(0).getAsJsonObject().addProperty("TransactionAmount", 120.00);
        Activity dashboard = TestApp.billingTab();
        // Electricity is what remains of the bill after water and gas: 187.65 - 51.20 - 40.00 =
        // 96.45.
        assertEquals("$96.45", shown(dashboard, R.id.tvCurrentElectricityChargesAmount));
        assertEquals("$40.00", shown(dashboard, R.id.tvCurrentGasChargesAmount));
        assertEquals("$51.20 ", shown(dashboard, R.id.tvCurrentWaterChargesAmount));
        assertEquals("$120.00", shown(dashboard, R.id.tvPaymentReceivedAmount));
        // Previous balance and total due stay 131.02 and 142.37 though BillAmount changed, so
        // these two rows do not read BillAmount.
        assertEquals("$131.02", shown(dashboard, R.id.tvPreviousBalanceAmount));
        assertEquals("$142.37", shown(dashboard, R.id.tvTotalAmountDueValue));
        // the water used in the bill's period; the demo utility bills no solid waste
        assertEquals("19.30 HCF", shown(dashboard, R.id.tvTotalUsageValue));
        assertFalse(TestApp.texts(dashboard).contains("Current Solid Waste Charges"));
    }

    /**
     * The bill summary (BillingSummaryActivity), launched with its extras after logging in,
     * shows the bill's figures from Billing/GetBill; "View your detailed PDF" opens the bill's PDF.
     * Nothing in the app starts it, so the test does.
     */
    @Test
    public void billSummaryShowsTheBillsFigures() {
        BackendServer backend = TestApp.backend();
        backend.state().list("payments").get(0).getAsJsonObject().addProperty("TransactionAmount", 120.00);
        // Reaching the dashboard first does the login the summary runs after.
        TestApp.dashboard();
        LocalDate billed = LocalDate.now().minusDays(9);
        // The summary gets the same day twice: the ISO form in date, which is sent as GetBill's
        // BillingDate, and the MM/dd/yyyy form in billingDate, which is shown as the bill period.
        String period = billed.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.pelnelio.scm.module.billing.view.BillingSummaryActivity.class)
                .putExtra("date", billed.toString()).putExtra("billingDate", period).putExtra("invoiceId", "90001");
        Activity summary = org.robolectric.Robolectric.buildActivity(
                com.pelnelio.scm.module.billing.view.BillingSummaryActivity.class, intent).setup().get();
        TestApp.await(() -> period.equals(shown(summary, R.id.billPeriodValue)), 10000);
        assertEquals(period, shown(summary, R.id.billPeriodValue));
        assertEquals("$131.02", shown(summary, R.id.txtPreviousBill));
        assertEquals("$120.00", shown(summary, R.id.txtPaymentReceived));
        assertEquals("$142.37", shown(summary, R.id.txtRemainingBalance));
        // The latest GetBill call, the summary's own, carries the ISO date from the date extra.
        assertEquals(billed.toString(), backend.recorded("API/Billing/GetBill").get(backend.recorded("API/Billing/GetBill").size() - 1).param("BillingDate"));
        summary.findViewById(R.id.openPdf).performClick();
        // The shared progress dialog is read right after the tap, while it belongs to the PDF
        // load, and it must be hidden once the viewer has started.
        Dialog loading = checks.Preconditions.progressDialog;
        // A one-element array lets the lambda keep the intent it found, as a lambda can't assign
        // to a local variable.
        Intent[] viewer = new Intent[1];
        // Each check takes the next started intent, so intents started before the ACTION_VIEW one
        // are used up until that one turns up.
        assertTrue(TestApp.await(() -> (viewer[0] = shadowOf(summary).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(viewer[0].getAction()), 10000));
        assertTrue(viewer[0].getDataString().endsWith("/API/Billing/BillPdf?InvoiceNumber=90001"));
        assertFalse(loading.isShowing());
    }

    /** The bill summary's PDF that fails to load (an invoice the stand-in doesn't know) shows the failure; the screen stays. */
    @Test
    public void billSummaryPdfThatFailsSaysWhy() {
        TestApp.backend();
        TestApp.dashboard();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.pelnelio.scm.module.billing.view.BillingSummaryActivity.class)
                .putExtra("date", LocalDate.now().minusDays(9).toString()).putExtra("billingDate", "").putExtra("invoiceId", "99999");
        Activity summary = org.robolectric.Robolectric.buildActivity(
                com.pelnelio.scm.module.billing.view.BillingSummaryActivity.class, intent).setup().get();
        // A filled previous-bill figure shows the summary has loaded before the PDF is asked for.
        TestApp.await(() -> !shown(summary, R.id.txtPreviousBill).isEmpty(), 10000);
        summary.findViewById(R.id.openPdf).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogWith("The bill could not be found.") != null, 10000));
        // The failure shows in a dialog while the summary keeps running.
        assertFalse(summary.isFinishing());
    }

    /** The amount dialog's total balance row shows the bill's balance, not zero. */
    @Test
    public void amountDialogShowsTheTotalBalance() {
        TestApp.backend();
        Activity pay = payScreen(TestApp.billingTab());
        pay.findViewById(R.id.layPaymentAmount).performClick();
        TestApp.await(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The total balance row must read the bill's 142.37.
        assertEquals("$142.37", ((TextView) dialog.findViewById(R.id.tvTotalBalance)).getText().toString());
    }

    /** Deleting the last decimal of an amount of one's own keeps the other decimal. */
    @Test
    public void deletingADecimalKeepsTheOtherOne() {
        TestApp.backend();
        Activity pay = payScreen(TestApp.billingTab());
        pay.findViewById(R.id.layPaymentAmount).performClick();
        TestApp.await(() -> false, 300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clOtherAmount).performClick();
        TextView other = dialog.findViewById(R.id.tvOtherAmount);
        // The field shows amounts with a leading $, so setting 12.34 displays $12.34.
        other.setText("12.34");
        assertEquals("$12.34", other.getText().toString());
        // Setting $12.3, what deleting the last digit would leave, must keep the 3 instead of
        // dropping the decimals.
        other.setText("$12.3");
        assertEquals("$12.3", other.getText().toString());
    }
}
