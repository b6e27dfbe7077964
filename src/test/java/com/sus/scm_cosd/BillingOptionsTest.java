/*
 * Exercises the billing options end to end against the in-process BackendServer. Each test gets
 * the backend from TestApp, drives screens by tapping texts and view ids, then checks what the
 * screens show and what the backend recorded or stored for account 100200300. Shared helpers open
 * the AutoPay tab, the enrol screen, the options in the Billing tab's "You May Also" list and the
 * e-bill accounts, and confirm dialogs by their message. Calls to TestApp.await with a condition
 * that never holds serve as fixed pauses so pending UI work can run; TestApp.settle runs after
 * every test.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ReviewDetailsFragment;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;

import java.util.Arrays;

import backend.BackendServer;
import backend.Request;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Billing options: AutoPay, e-bill delivery, level pay and the monthly budget. */
@RunWith(RobolectricTestRunner.class)
public class BillingOptionsTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The dashboard on the Billing tab's AutoPay side ("Recurring Bill Title"). */
    private static Activity autoPayTab() {
        Activity dashboard = TestApp.billingTab();
        TestApp.tap(dashboard, "AutoPay");
        // Waits until the AutoPay side has rendered its enrol link, so callers can tap it at once.
        TestApp.await(() -> TestApp.texts(dashboard).contains("Enroll Auto Pay"), 10000);
        return dashboard;
    }

    /** The enrol screen opened from the tab's "Enroll Auto Pay". */
    private static Activity enrolScreen(Activity dashboard) {
        TestApp.tap(dashboard, "Enroll Auto Pay");
        Activity enrol = TestApp.next(dashboard, 5000);
        // The enrol screen fills in its content after opening; the "Select Payment Method" prompt
        // shows it is ready.
        TestApp.await(() -> TestApp.texts(enrol).contains("Select Payment Method"), 10000);
        return enrol;
    }

    /** Enrolling the saved card in AutoPay from the Billing tab; the tab lists it; un-enrolling removes it. */
    @Test
    public void enrolInAutoPaySeeItAndCancel() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = autoPayTab();
        Activity enrol = enrolScreen(dashboard);
        // the payment method row opens the saved methods to choose from; the card's menu picks it
        enrol.findViewById(R.id.clPaymentMethod).performClick();
        // Robolectric records the startActivityForResult call instead of opening the screen. The
        // test therefore builds the chooser from the recorded intent and sets the enrol screen as
        // its caller, so the chooser's result can be routed back.
        ShadowActivity.IntentForResult asked = shadowOf(enrol).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(ManagePaymentMethodActivity.class, asked.intent).setup().get();
        shadowOf(chooser).setCallingActivity(enrol.getComponentName());
        TestApp.await(() -> TestApp.texts(chooser).contains("**** **** **** 4242"), 10000);
        // The option to add a new method must appear exactly once in the chooser's list, not once
        // per row.
        assertEquals(1, java.util.Collections.frequency(TestApp.texts(chooser), "Choose a New Payment Method"));
        TestApp.tap(chooser, "More");
        // The first item of the card's menu selects that card, which finishes the chooser with a
        // result.
        popupItem(0);
        assertTrue(chooser.isFinishing());
        // Hands the chooser's result code and intent to the enrol screen by hand, since no real
        // activity stack passes them on here.
        shadowOf(enrol).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestApp.await(() -> TestApp.texts(enrol).contains("**** **** **** 4242"), 5000);
        enrol.findViewById(R.id.btnNext).performClick();
        // The pause lets the review fragment be added before it is looked up by class.
        TestApp.await(() -> false, 300);
        Fragment review = TestApp.fragment(((FragmentActivity) enrol).getSupportFragmentManager(), ReviewDetailsFragment.class);
        // The review shows the masked card and the pay date 2, which is stored below as
        // RecPaymentDate and later listed as "2 days before the due date".
        assertTrue(TestApp.texts(review.requireView()).containsAll(Arrays.asList("VISA-(************4242)", "Pay Date", "2")));
        ((CheckBox) review.requireView().findViewById(R.id.chkCreditCardText)).setChecked(true);
        review.requireView().findViewById(R.id.btnNext).performClick();
        // The enrolment is saved asynchronously; the backend's autoPay list becoming non-empty
        // marks the request as done.
        TestApp.await(() -> !backend.state().list("autoPay").isEmpty(), 10000);
        JsonObject stored = backend.state().list("autoPay").get(0).getAsJsonObject();
        assertEquals("100200300", stored.get("AccountNumber").getAsString());
        assertEquals("300001", stored.get("CardId").getAsString());
        assertEquals("2", stored.get("RecPaymentDate").getAsString());
        // back on the tab, the enrolment is listed
        TestApp.tap(dashboard, "Current Bill");
        TestApp.tap(dashboard, "AutoPay");
        TestApp.await(() -> TestApp.texts(dashboard).contains("2 days before the due date"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Card", "Card - ************4242", "2 days before the due date")));
        assertFalse(TestApp.texts(dashboard).contains("Enroll Auto Pay"));
        // the row's menu un-enrols, once confirmed
        dashboard.findViewById(R.id.three_dots).performClick();
        TestApp.await(() -> false, 300);
        // popupItem returns the menu's texts as read before its tap, so this checks the menu whose
        // first item was just tapped.
        assertTrue(popupItem(0).contains("Unenroll"));
        // Un-enrolling asks for confirmation first; only the positive button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestApp.await(() -> !TestApp.texts(dashboard).contains("Card - ************4242"), 10000);
        // The first SetAccountRecurringPayment call enrolled; the second, at index 1, is the
        // un-enrol and carries the enrolment's Id 600001.
        assertEquals("600001", backend.recorded("API/Billing/SetAccountRecurringPayment").get(1).param("Id"));
        assertTrue(backend.state().list("autoPay").isEmpty());
        assertTrue(TestApp.texts(dashboard).contains("Enroll Auto Pay"));
    }

    /** Taps the item of the app's popup menu on screen; returns the menu's texts. */
    private static java.util.List<String> popupItem(int index) {
        // The menu is a PopupWindow, found through Robolectric's record of the latest one shown.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rcvMenu);
        // A RecyclerView creates its rows only when laid out, and nothing lays out the popup's
        // content here. Measuring and laying it out by hand at 1000 by 1000 makes
        // getChildAt(index) return a row.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        // Texts are read before the click, which may dismiss the menu.
        java.util.List<String> texts = TestApp.texts(menu.getContentView());
        items.getChildAt(index).performClick();
        TestApp.await(() -> false, 300);
        return texts;
    }

    /** Next with no payment method chosen asks for one and sends nothing. */
    @Test
    public void autoPayNeedsAPaymentMethod() {
        BackendServer backend = TestApp.backend();
        Activity enrol = enrolScreen(autoPayTab());
        enrol.findViewById(R.id.btnNext).performClick();
        // Without a chosen method, Next shows a dialog naming the missing choice instead of moving
        // on.
        assertTrue(TestApp.await(() -> TestApp.dialogWith("Select Payment Method") != null, 5000));
        TestApp.await(() -> false, 300);
        // No review fragment and no recorded call together show that the flow stopped on the enrol
        // screen.
        assertTrue(TestApp.fragment(((FragmentActivity) enrol).getSupportFragmentManager(), ReviewDetailsFragment.class) == null);
        assertTrue(backend.recorded("API/Billing/SetAccountRecurringPayment").isEmpty());
    }

    /** The billing option the Billing tab's "You May Also" list offers, opened from there. */
    private static Activity youMayAlso(String option) {
        Activity dashboard = TestApp.billingTab();
        ((RecyclerView) dashboard.findViewById(R.id.rcvCurrentBill)).scrollToPosition(2);
        TestApp.await(() -> TestApp.texts(dashboard).contains(option), 5000);
        TestApp.tap(dashboard, option);
        return TestApp.next(dashboard, 5000);
    }

    /** Opening Level Pay reads the plan without enrolling; Enroll enrols, Disenroll leaves it. */
    @Test
    public void enrolInLevelPayAndLeaveIt() {
        BackendServer backend = TestApp.backend();
        Activity levelPay = youMayAlso("Level Pay");
        // Opening the screen makes two EnrollLevelPlan calls that only read the plan. Waiting for
        // both keeps them apart from the later enrol call, which is then at index 2.
        TestApp.await(() -> backend.recorded("API/Billing/EnrollLevelPlan").size() == 2, 10000);
        TestApp.await(() -> false, 500);
        // the average of the account's bills; the two reads enrol nothing
        assertTrue(TestApp.texts(levelPay).containsAll(Arrays.asList("Service Account: 100200300", "$136.31")));
        assertEquals(View.VISIBLE, levelPay.findViewById(R.id.btnEnroll).getVisibility());
        // The two reads must leave the account's LevelPay flag missing or false.
        assertFalse(onLevelPay(backend));
        TestApp.tap(levelPay, "Enroll");
        confirm("You are now enrolled in Level Pay.");
        TestApp.await(() -> TestApp.texts(levelPay).contains("Disenroll"), 10000);
        // Index 2 is the third EnrollLevelPlan call, the one Enroll made, and it asks for average
        // billing with IsAverageBilling 1.
        assertEquals("1", backend.recorded("API/Billing/EnrollLevelPlan").get(2).param("IsAverageBilling"));
        assertTrue(onLevelPay(backend));
        TestApp.tap(levelPay, "Disenroll");
        confirm("You have been un-enrolled from Level Pay.");
        TestApp.await(() -> levelPay.findViewById(R.id.btnEnroll).getVisibility() == View.VISIBLE, 10000);
        assertFalse(onLevelPay(backend));
        assertFalse(TestApp.texts(levelPay).contains("Disenroll"));
    }

    /**
     * True only when the backend's record for account 100200300 has LevelPay set to true; a
     * missing field counts as not enrolled.
     */
    private static boolean onLevelPay(BackendServer backend) {
        JsonObject account = backend.state().account("100200300");
        return account.has("LevelPay") && account.get("LevelPay").getAsBoolean();
    }

    /** The amount typed moves the budget slider, whose value is saved as the monthly budget. */
    @Test
    public void setTheMonthlyBudget() {
        BackendServer backend = TestApp.backend();
        Activity budget = youMayAlso("Budget My Bill");
        TestApp.await(() -> TestApp.texts(budget).contains("My Budget"), 10000);
        // 120 lies within the slider's range, so the typed amount moves the slider. The slider's
        // value is then sent formatted as a double, "120.0".
        TestApp.type(budget, R.id.manualSet, "120");
        TestApp.tap(budget, "Set Budget");
        confirm("Your monthly budget has been saved.");
        assertEquals("120.0", backend.recorded("API/Billing/SetBudgetBill").get(0).param("Amount"));
        // The backend stores the budget on the account as a number, compared with a 0.001
        // tolerance.
        assertEquals(120, backend.state().account("100200300").get("BudgetAmount").getAsDouble(), 0.001);
    }

    /** The budget rules: an empty amount asks for one; an amount beyond the slider (1 to 200) leaves it where it was. */
    @Test
    public void budgetNeedsAnAmountWithinTheSlider() {
        BackendServer backend = TestApp.backend();
        Activity budget = youMayAlso("Budget My Bill");
        TestApp.await(() -> TestApp.texts(budget).contains("My Budget"), 10000);
        // With the field empty, the tap shows an inline message and sends no request.
        TestApp.tap(budget, "Set Budget");
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(budget).contains("Please enter a budget amount."));
        assertTrue(backend.recorded("API/Billing/SetBudgetBill").isEmpty());
        TestApp.type(budget, R.id.manualSet, "120");
        // 500 is beyond the slider's maximum of 200, so the slider keeps 120 from the entry
        // before. 120, not 500, is what gets saved.
        TestApp.type(budget, R.id.manualSet, "500");
        TestApp.tap(budget, "Set Budget");
        confirm("Your monthly budget has been saved.");
        assertEquals("120.0", backend.recorded("API/Billing/SetBudgetBill").get(0).param("Amount"));
        assertEquals(120, backend.state().account("100200300").get("BudgetAmount").getAsDouble(), 0.001);
    }

    /** The e-bill quick action finds the customer's account; its edit switches the bill from post to e-mail. */
    @Test
    public void switchTheBillToEmail() {
        BackendServer backend = TestApp.backend();
        Activity ebill = eBillAccounts();
        // editDelivery returns the dialog on post delivery; choosing e-billing reveals the e-mail
        // field.
        Dialog edit = editDelivery(ebill);
        ((RadioButton) edit.findViewById(R.id.rb_EBilling)).setChecked(true);
        // the e-mail field shows, with the customer's address to start from
        assertTrue(TestApp.texts(edit.getWindow().getDecorView()).contains("alex.morgan@example.com"));
        // Replaces the prefilled address with a new one, which must become the account's bill
        // address.
        TestApp.type(edit.getWindow().getDecorView(), R.id.eltTextField, "alex.bills@example.com");
        edit.findViewById(R.id.btnDone).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogWith("Your bills will now be sent by e-mail.") != null, 10000));
        // The accounts list shows the new address once the change has been saved.
        TestApp.await(() -> TestApp.texts(ebill).contains("alex.bills@example.com"), 10000);
        Request asked = backend.recorded("API/Account/SetBillDelivery").get(0);
        // The request names the option as ebilling and the account as Utilityaccountnumber; the
        // backend then sets PaperlessBill and the bill e-mail.
        assertEquals("ebilling", asked.param("BillDeliveryOpt"));
        assertEquals("100200300", asked.param("Utilityaccountnumber"));
        assertTrue(backend.state().account("100200300").get("PaperlessBill").getAsBoolean());
        assertEquals("alex.bills@example.com", backend.state().account("100200300").get("EmailID_BillDelivery").getAsString());
    }

    /** An e-mail address that is not one is refused in the edit dialog, and nothing is sent. */
    @Test
    public void eBillNeedsAValidEmail() {
        BackendServer backend = TestApp.backend();
        Dialog edit = editDelivery(eBillAccounts());
        ((RadioButton) edit.findViewById(R.id.rb_EBilling)).setChecked(true);
        // An address with no @ and no domain fails the dialog's check.
        TestApp.type(edit.getWindow().getDecorView(), R.id.eltTextField, "alex.bills");
        edit.findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 500);
        // The message shows inside the dialog, which stays open.
        assertTrue(TestApp.texts(edit.getWindow().getDecorView()).contains("Please enter a valid email address."));
        assertFalse(backend.wasRequested("Account/SetBillDelivery"));
        // PaperlessBill stays false, the account's starting post delivery.
        assertFalse(backend.state().account("100200300").get("PaperlessBill").getAsBoolean());
    }

    /** The e-bill accounts of the demo customer, through the login screen's e-bill quick action. */
    private static Activity eBillAccounts() {
        Activity ebill = TestApp.quickAction("ebill");
        TestApp.await(() -> ebill.findViewById(R.id.eltCustomerName) != null, 5000);
        // The customer is identified by customer number 500100100, postcode and date of birth,
        // which lead to service account 100200300.
        TestApp.type(ebill, R.id.eltCustomerName, "500100100");
        TestApp.type(ebill, R.id.eltPostCode, "62701");
        TestApp.type(ebill, R.id.eltDateOfBirth, "01/01/1980");
        ebill.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.texts(ebill).contains("alex.morgan@example.com"), 10000);
        assertTrue(TestApp.texts(ebill).containsAll(Arrays.asList("100200300", "Electricity", "alex.morgan@example.com")));
        return ebill;
    }

    /**
     * The dialog's text for post delivery. Looking dialogs up by it both waits for the edit dialog
     * and tells it apart from other dialogs.
     */
    private static final String POST_ADDRESS = "Current Address:123 Main Street, Springfield IL - 62701";

    /** The account row's edit link opens the delivery dialog, on post delivery to the address shown. */
    private static Dialog editDelivery(Activity ebill) {
        RecyclerView rows = ebill.findViewById(R.id.rcvDirectDebitDetails);
        // Every laid-out row that has an edit link gets tapped; rows without one return null from
        // findViewById and are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.txtEdit) != null) {
                rows.getChildAt(i).findViewById(R.id.txtEdit).performClick();
            }
        }
        // The dialog is looked up again after the wait because the lambda can't hand its result
        // out.
        TestApp.await(() -> TestApp.dialogWith(POST_ADDRESS) != null, 5000);
        return TestApp.dialogWith(POST_ADDRESS);
    }

    /** Waits for the app's message, then taps its OK. */
    private static void confirm(String message) {
        // The assertion fails the test if the message doesn't appear within 10000 ms.
        assertTrue(TestApp.await(() -> TestApp.dialogWith(message) != null, 10000));
        // The positive button lets the flow go on to its next step, and the short pause after it
        // gives that step time to run.
        TestApp.dialogWith(message).findViewById(R.id.btn_positive).performClick();
        TestApp.await(() -> false, 300);
    }
}
