/*
 * Drives the app's pre-login flows through Robolectric against a BackendServer, then checks both
 * the screens and what that server recorded or stored. Each test first obtains the backend and
 * then opens a quick action from the login screen. paymentDetails brings the bill payment to its
 * second step with the balance loaded. stepOne fills in the first step of the e-bill or
 * recurring-bill flow. Tests then either push on through the flow and read the backend's state, or
 * check that a refused input sent nothing. The locale test changes the JVM default locale and
 * restores it before it returns.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Before logging in, from the login screen's quick actions: paying a bill, e-bill enrolment. */
@RunWith(RobolectricTestRunner.class)
public class PreLoginTest {
    /**
     * Runs after every test, whether it passed or failed, so TestApp.settle always runs before the
     * next test starts.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The pre-login payment's second step for the demo account: its details and balance, found by account and street number. */
    private static Activity paymentDetails() {
        // The returned activity is the one every later step of this helper types into and reads
        // from.
        Activity billing = TestApp.quickAction("Pay Bill");
        // The account field need not exist yet when the quick action returns, so typing waits up
        // to five seconds for it.
        TestApp.await(() -> billing.findViewById(R.id.icvAccountNumberPreLogin) != null, 5000);
        // 100200300 is the account whose stored record the card test later reads back from the
        // backend's state.
        TestApp.type(billing, R.id.icvAccountNumberPreLogin, "100200300");
        // 123 goes into the field with id icvPhoneNumberPreLogin; together with the account number
        // it locates the account.
        TestApp.type(billing, R.id.icvPhoneNumberPreLogin, "123");
        billing.findViewById(R.id.btnNext).performClick();
        // the one-time payment terms: agree
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // Returning only once 142.37 is on screen means every caller starts from a loaded balance,
        // the figure the card test later expects as the amount sent.
        TestApp.await(() -> TestApp.texts(billing).contains("142.37"), 10000);
        return billing;
    }

    /** The bill is paid with a card entered for this payment; the stand-in records it and the balance is settled. */
    @Test
    public void preLoginCardPaymentIsMade() {
        BackendServer backend = TestApp.backend();
        Activity billing = paymentDetails();

        // the payment mode opens the new-method screen, which hands the card back
        TestApp.input(billing.findViewById(R.id.icvPreLoginPaymentsMode)).getEditText().performClick();
        // The condition never holds, so this waits the full 300 ms before the started activity is
        // read.
        TestApp.await(() -> false, 300);
        // Robolectric records an activity started for result instead of launching it, so the
        // intent is taken from the shadow and the form is built by hand with it.
        Intent started = shadowOf(billing).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(NewPaymentMethodActivity.class, started).setup().get();
        // Gives the form a caller to return its result to, as if billing had really launched it.
        shadowOf(form).setCallingActivity(billing.getComponentName());
        TestApp.tap(form, "Card");
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> form.findViewById(R.id.eltCardNumber) != null, 5000);
        TestApp.type(form, R.id.eltCardNumber, "4111 1111 1111 1111");
        TestApp.type(form, R.id.eltCardHolderName, "Alex Visa");
        TestApp.type(form, R.id.eltCVV, "123");
        // the expiry comes from the month picker, which opens on this month
        TestApp.input(form.findViewById(R.id.eltExpiryDate)).getEditText().performClick();
        // OK is pressed with the picker unchanged, so no expiry date is written into the test.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The Next button is looked up inside CardDetailFragment's view rather than the
        // activity's, which also holds a btnNext from the method-type step.
        TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), app.paymentmethod.CardDetailFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        // Finishing shows the form has set its result; Robolectric does not deliver it, so the
        // next line hands it to billing by hand.
        assertTrue(form.isFinishing());
        shadowOf(billing).receiveResult(started, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The masked label showing means billing received the card and made it the payment mode.
        TestApp.await(() -> TestApp.texts(billing).contains("VISA-************1111"), 2000);

        // Next: duplicate check and convenience fee, then the review
        TestApp.fragment(((FragmentActivity) billing).getSupportFragmentManager(), app.billing.ui.PreLoginPaymentsStepTwoFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        // The fee sentence appears only on the review, so waiting for it covers the duplicate
        // check, the fee lookup and the move to the review.
        TestApp.await(() -> TestApp.texts(billing).contains("There will be a $1.50 transaction fee as well as $5,000.00 limit on the transaction."), 10000);
        // The amount sent to the duplicate check is the prefilled balance, unchanged by the test.
        assertEquals("142.37", backend.recorded("PaymentAdapter/api/Payment/DuplicatePayment").get(0).param("amount"));
        View review = TestApp.fragment(((FragmentActivity) billing).getSupportFragmentManager(), app.billing.ui.ReviewDetailsFragment.class).requireView();
        // the card payment's agreement must be ticked before it can be submitted
        assertFalse(review.findViewById(R.id.btnNext).isEnabled());
        ((android.widget.CheckBox) review.findViewById(R.id.chkCreditCardText)).setChecked(true);
        review.findViewById(R.id.btnNext).performClick();
        // The condition also requires a dialog to exist, so TestApp.dialog is never read before
        // one is shown.
        TestApp.await(() -> backend.wasRequested("Payment/Card") && ShadowDialog.getLatestDialog() != null
                && TestApp.texts(TestApp.dialog()).contains("Payment Successful"), 10000);

        java.util.List<String> shown = TestApp.texts(TestApp.dialog());
        // The newest payment is taken as the last element of the state's payments list.
        JsonObject payment = backend.state().list("payments").get(backend.state().list("payments").size() - 1).getAsJsonObject();
        assertEquals("100200300", payment.get("AccountNumber").getAsString());
        assertEquals(142.37, payment.get("TransactionAmount").getAsDouble(), 0.001);
        assertEquals("Card ending 1111", payment.get("PaymentMethod").getAsString());
        // The shown total is the balance plus the fee named on the review: 142.37 + 1.50 = 143.87.
        assertTrue(shown.containsAll(java.util.Arrays.asList("Transaction ID#: " + payment.get("ConfirmationNumber").getAsString(), "$143.87")));
        // The whole balance was paid, so the stored account balance drops to zero.
        assertEquals(0.0, backend.state().account("100200300").get("Balance").getAsDouble(), 0.001);
        // The card request carries IsPreLogin=1, marking a payment made without signing in.
        assertEquals("1", backend.recorded("payment-adapter/api/Payment/Card").get(0).param("IsPreLogin"));
    }

    /** An amount of zero is refused on the payment details; nothing is asked of the payment adapter. */
    @Test
    public void zeroAmountIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity billing = paymentDetails();
        // The amount field lives in the step-two fragment, so the view is taken from it rather
        // than from the activity.
        View details = TestApp.fragment(((FragmentActivity) billing).getSupportFragmentManager(), app.billing.ui.PreLoginPaymentsStepTwoFragment.class).requireView();
        TestApp.type(details, R.id.icvPreLoginAmountYouWantToPay, "0");
        details.findViewById(R.id.btnNext).performClick();
        // Nothing is awaited; the full second passes so that any request the click might start is
        // recorded before the negative checks below.
        TestApp.await(() -> false, 1000);
        assertTrue(TestApp.texts(billing).contains("The payment amount cannot be zero."));
        // The refusal happens in the app: neither the duplicate check nor the fee lookup is asked.
        assertFalse(backend.wasRequested("Payment/DuplicatePayment"));
        assertFalse(backend.wasRequested("Payment/ConvenienceFee"));
    }

    /** The first step of the e-bill or direct debit filled in: customer number, post code and the date of birth picked (the picker opens on today). */
    private static Activity stepOne(String quickAction, String customerNumber) {
        // quickAction is the label used by the tests, "ebill" or "recurring bill"; both open a
        // first step with the same fields.
        Activity ebill = TestApp.quickAction(quickAction);
        TestApp.await(() -> ebill.findViewById(R.id.eltCustomerName) != null, 5000);
        // The customer number goes into the field with id eltCustomerName.
        TestApp.type(ebill, R.id.eltCustomerName, customerNumber);
        TestApp.type(ebill, R.id.eltPostCode, "62701");
        // Opens the date-of-birth picker; the wait that follows lets its dialog appear before it
        // is searched.
        TestApp.input(ebill.findViewById(R.id.eltDateOfBirth)).getEditText().performClick();
        TestApp.await(() -> false, 300);
        // The view found by the text OK need not be clickable itself, so the loop climbs its
        // parents to the first one that is.
        View ok = TestApp.find(TestApp.dialog(), "OK");
        while (!ok.isClickable()) {
            ok = (View) ok.getParent();
        }
        ok.performClick();
        // Next is pressed without waiting; each caller waits for the second step's content itself.
        ebill.findViewById(R.id.btnNext).performClick();
        return ebill;
    }

    /** The customer's details find the account; its bill moves to e-mail at a new address, stored by the stand-in. */
    @Test
    public void preLoginEBillSendsTheBillByEmail() {
        BackendServer backend = TestApp.backend();
        Activity ebill = stepOne("ebill", "500100100");
        // The account's e-mail address showing means the lookup answered and the second step is
        // loaded.
        TestApp.await(() -> TestApp.texts(ebill).contains("alex.morgan@example.com"), 10000);
        assertTrue(TestApp.texts(ebill).containsAll(java.util.Arrays.asList("100200300", "Electricity", "123 Main Street, Springfield, IL, 62701")));
        // The e-bill page offers no Enroll Auto Pay; only the direct-debit page does.
        assertFalse(TestApp.texts(ebill).contains("Enroll Auto Pay"));
        // The e-bill lookup goes through GetDirectDebit, flagged as pre-login with IsPreLogin=1.
        assertEquals("1", backend.recorded("API/Account/GetDirectDebit").get(0).param("IsPreLogin"));

        // txtEdit opens EbillEditDialogFragment, whose view the next lines work in.
        ebill.findViewById(R.id.txtEdit).performClick();
        TestApp.await(() -> false, 500);
        View edit = TestApp.fragment(((FragmentActivity) ebill).getSupportFragmentManager(), app.billing.ui.EbillEditDialogFragment.class).requireView();
        // Choosing e-billing is what makes the text field take the delivery address.
        edit.findViewById(R.id.rb_EBilling).performClick();
        TestApp.type(edit, R.id.eltTextField, "alex.paperless@example.com");
        edit.findViewById(R.id.btnDone).performClick();
        // The page shows the new address only after the update has been answered.
        TestApp.await(() -> TestApp.texts(ebill).contains("alex.paperless@example.com"), 10000);

        assertTrue(TestApp.texts(TestApp.dialog()).contains("Your bills will now be sent by e-mail."));
        JsonObject account = backend.state().account("100200300");
        assertTrue(account.get("PaperlessBill").getAsBoolean());
        assertEquals("alex.paperless@example.com", account.get("EmailID_BillDelivery").getAsString());
        // the dialog's own bar shows its title, and its close arrow leaves it
        android.widget.TextView title = edit.findViewById(R.id.tvCenterText);
        assertTrue(title.isShown() && title.getText().toString().equals("Edit bill delivery method"));
        edit.findViewById(R.id.tvLeftIcon).performClick();
        // The title gone from every dialog text shows that the close arrow dismissed the edit
        // dialog.
        TestApp.await(() -> !TestApp.dialogTexts().contains("Edit bill delivery method"), 5000);
        assertFalse(TestApp.dialogTexts().contains("Edit bill delivery method"));
    }

    /** Details matching no customer get the stand-in's answer; the first step stays. */
    @Test
    public void preLoginEBillForUnknownCustomerIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity ebill = stepOne("ebill", "900900900");
        // The condition also requires a dialog to exist, so TestApp.dialog is never read before
        // one is shown.
        TestApp.await(() -> backend.wasRequested("Account/GetDirectDebit") && ShadowDialog.getLatestDialog() != null
                && TestApp.texts(TestApp.dialog()).contains("We could not find a customer with the details entered."), 10000);
        assertTrue(TestApp.texts(TestApp.dialog()).contains("We could not find a customer with the details entered."));
        // The typed customer number still showing, with no account type, means the flow stayed on
        // the first step.
        assertTrue(TestApp.texts(ebill).contains("900900900"));
        assertFalse(TestApp.texts(ebill).contains("Electricity"));
    }

    /** The direct debit's quick action finds the customer the same way and opens the direct-debit page, whose Enroll Auto Pay opens the AutoPay enrolment. */
    @Test
    public void preLoginDirectDebitOpensItsPage() {
        BackendServer backend = TestApp.backend();
        Activity directDebit = stepOne("recurring bill", "500100100");
        // The recurring-bill action opens a different activity class than the e-bill one, checked
        // here by simple name.
        assertEquals("PreLoginDirectDebitActivity", directDebit.getClass().getSimpleName());
        // The title is resolved through StringResolver, so the test follows the app's own strings.
        String title = strings.StringResolver.getLabel(R.string.ML_Billing_RecurringBill_Title);
        TestApp.await(() -> TestApp.texts(directDebit).contains(title), 10000);
        assertTrue(TestApp.texts(directDebit).containsAll(java.util.Arrays.asList(title, "Enroll Auto Pay")));
        // The full 1.5 s passes so that any further lookup is recorded before the loop checks them
        // all.
        TestApp.await(() -> false, 1500);
        // the page looks the customer up with the details of the first step only: no empty lookup, no failure shown
        for (backend.Request lookup : backend.recorded("API/Account/GetEBilling")) {
            assertEquals("500100100", lookup.param("CustomerNo"));
            assertEquals("62701", lookup.param("PostalCode"));
        }
        assertFalse(TestApp.dialogTexts().contains("No account was found for the details entered."));
        TestApp.tap(directDebit, "Enroll Auto Pay");
        // TestApp.next yields the activity that the tap on Enroll Auto Pay started.
        Activity enrol = TestApp.next(directDebit, 5000);
        assertEquals("BillingActivity", enrol.getClass().getSimpleName());
        TestApp.await(() -> TestApp.texts(enrol).contains("Select Payment Method"), 10000);
        assertTrue(TestApp.texts(enrol).contains("Select Payment Method"));
    }

    /** The direct-debit page's e-billing link opens the same customer's e-bill page. */
    @Test
    public void directDebitPageLinksToTheCustomersEBill() {
        // Only obtained; this test reads nothing from the backend.
        TestApp.backend();
        Activity directDebit = stepOne("recurring bill", "500100100");
        String link = strings.StringResolver.getString(R.string.ML_DD_Step2_RegisterForEbilling);
        TestApp.await(() -> TestApp.texts(directDebit).contains(link), 10000);
        TestApp.tap(directDebit, link);
        Activity ebill = TestApp.next(directDebit, 5000);
        assertEquals("PreLoginEBillActivity", ebill.getClass().getSimpleName());
        // The direct-debit page finishes itself when it hands over to the e-bill page.
        assertTrue(directDebit.isFinishing());
        TestApp.await(() -> TestApp.texts(ebill).contains("alex.morgan@example.com"), 10000);
        assertTrue(TestApp.texts(ebill).containsAll(java.util.Arrays.asList("100200300", "Electricity")));
    }

    /** The e-bill page's set-up-direct-debit link opens the direct-debit page for the same customer, with its Enroll Auto Pay. */
    @Test
    public void eBillPageLinksToTheCustomersDirectDebit() {
        BackendServer backend = TestApp.backend();
        Activity ebill = stepOne("ebill", "500100100");
        String link = strings.StringResolver.getString(R.string.ML_EBill_Step2_Setupdirectdebit);
        TestApp.await(() -> TestApp.texts(ebill).contains(link), 10000);
        TestApp.tap(ebill, link);
        Activity directDebit = TestApp.next(ebill, 5000);
        assertEquals("PreLoginDirectDebitActivity", directDebit.getClass().getSimpleName());
        assertTrue(ebill.isFinishing());
        String title = strings.StringResolver.getLabel(R.string.ML_Billing_RecurringBill_Title);
        // GetEBilling is awaited as well, so the get(0) calls below always find a request.
        TestApp.await(() -> TestApp.texts(directDebit).contains(title) && backend.wasRequested("Account/GetEBilling"), 10000);
        assertTrue(TestApp.texts(directDebit).containsAll(java.util.Arrays.asList(title, "Enroll Auto Pay")));
        assertEquals("500100100", backend.recorded("API/Account/GetEBilling").get(0).param("CustomerNo"));
        assertEquals("62701", backend.recorded("API/Account/GetEBilling").get(0).param("PostalCode"));
    }

    /** An amount of only a decimal point is refused on the payment details; nothing is asked of the payment adapter. */
    @Test
    public void decimalPointAloneIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity billing = paymentDetails();
        View details = TestApp.fragment(((FragmentActivity) billing).getSupportFragmentManager(), app.billing.ui.PreLoginPaymentsStepTwoFragment.class).requireView();
        // A lone decimal point is refused like zero, with the same message.
        TestApp.type(details, R.id.icvPreLoginAmountYouWantToPay, ".");
        details.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 1000);
        assertTrue(TestApp.texts(billing).contains("The payment amount cannot be zero."));
        assertFalse(backend.wasRequested("Payment/DuplicatePayment"));
    }

    /** With a decimal-comma locale the balance is still pre-filled as 142.37, the amount the payment then sends. */
    @Test
    public void balanceIsPrefilledWithADecimalPointInACommaLocale() {
        // Kept so the finally block can restore it for the tests that follow.
        java.util.Locale locale = java.util.Locale.getDefault();
        // The German locale writes decimals with a comma, so a locale-formatted balance would read
        // 142,37 instead of 142.37.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            TestApp.backend();
            Activity billing = paymentDetails();
            View details = TestApp.fragment(((FragmentActivity) billing).getSupportFragmentManager(), app.billing.ui.PreLoginPaymentsStepTwoFragment.class).requireView();
            assertEquals("142.37", TestApp.input(details.findViewById(R.id.icvPreLoginAmountYouWantToPay)).getEditText().getText().toString());
        } finally {
            // Restored even when an assertion fails, so later tests do not run in the German
            // locale.
            java.util.Locale.setDefault(locale);
        }
    }
}
