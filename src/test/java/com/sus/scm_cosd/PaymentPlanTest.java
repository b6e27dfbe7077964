/*
 * Robolectric tests for billing screens that change a bill or an account: the payment extension
 * link, the billing question form with its attachment, and the payment plan module with its
 * three-step form and cancellation. billingTab lays out the current bill. questionScreen and
 * attach open the question form and feed it a picked file as the picker's result. planScreen,
 * planForm and fillPlan open the plan module through the router and fill step one. Tests compare
 * the screens with the backend's state lists (bills, billingQueries, uploads, paymentPlans). A
 * JsonObject read from them before an action is then checked afterwards for that action's effect.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.ui.EnrollPaymentMethodFragment;
import app.billing.ui.EnrollPaymentPlanStepOneFragment;
import app.click.ReviewPaymentPlanDetailsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import media.AttachmentData;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Billing: payment extension and payment plan, a billing question. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPlanTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The dashboard on the Billing tab, its current bill laid out in full. */
    private static Activity billingTab() {
        Activity dashboard = TestApp.billingTab();
        // Laid out at full height, so views inside the bill's rows, such as the extension link,
        // exist to click.
        layOut(dashboard.findViewById(R.id.rcvCurrentBill));
        return dashboard;
    }

    /** The bill's payment extension link moves the due date on by 14 days, once. */
    @Test
    public void extendTheBillsDueDateOnce() {
        BackendServer backend = TestApp.backend();
        JsonObject bill = backend.state().first("bills", "InvoiceId", "90001");
        // The first ten characters give the yyyy-MM-dd day and drop any time part.
        LocalDate due = LocalDate.parse(bill.get("DueDate").getAsString().substring(0, 10));
        Activity dashboard = billingTab();
        dashboard.findViewById(R.id.txtPaymentExtension).performClick();
        // The pattern reuses its single argument three times: two-digit month, two-digit day,
        // four-digit year.
        String extended = "Your payment due date has been extended to " + String.format("%1$tm/%1$td/%1$tY", due.plusDays(14)) + ".";
        // The await result is asserted, so a timeout fails the test here.
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains(extended), 10000));
        assertEquals("90001", backend.recorded("API/Billing/SetPaymentExtension").get(0).param("BillingId"));
        // The bill read before the click is the one the backend changed, so it now holds the date
        // 14 days on in ISO form.
        assertEquals(due.plusDays(14).toString(), bill.get("DueDate").getAsString());
        // a second extension of the same bill is refused, and the refusal is shown
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.findViewById(R.id.txtPaymentExtension).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains("An extension has already been granted for this bill."), 10000));
        // Unchanged by the refusal: still only 14 days past the original due date.
        assertEquals(due.plusDays(14).toString(), bill.get("DueDate").getAsString());
    }

    /** The billing question screen, opened from the bill's "You may also" list ("Query"). */
    private static Activity questionScreen() {
        Activity dashboard = billingTab();
        TestApp.tap(dashboard, "Billing Query");
        Activity question = TestApp.next(dashboard, 5000);
        // SUBMIT among the texts marks the question form as ready.
        TestApp.await(() -> TestApp.texts(question).contains("SUBMIT"), 5000);
        return question;
    }

    /** Picks a file through the app's attachment picker: the picker's result comes back to the screen. */
    private static void attach(Activity question, String name) throws Exception {
        question.findViewById(R.id.llAddAttachment).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(question).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        // A real four-byte file, so the app has content to read and upload.
        File file = File.createTempFile("attachment", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<AttachmentData> picked = new ArrayList<>();
        // Carries the given display name and the temporary file's URI and path.
        picked.add(new AttachmentData(1, name, Uri.fromFile(file), file.getPath(), 0, "Camera", 1, 4, 0));
        // The picker never runs; its RESULT_OK, with the list under EXTRA_MEDIA, is delivered
        // straight to the question screen.
        shadowOf(question).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA, picked));
    }

    /** A billing question with subject, message and a photo is uploaded, sent and confirmed. */
    @Test
    public void askABillingQuestionWithAnAttachment() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity question = questionScreen();
        attach(question, "meter.jpg");
        TestApp.type(question, R.id.eltBillingSubject, "High bill");
        TestApp.type(question, R.id.eltBillingComments, "Why is my bill so high this month?");
        question.findViewById(R.id.btnNext).performClick();
        // The confirmation quotes the request number given to the stored query.
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains("Thank you. Your request 400001 has been received."), 10000));
        JsonObject stored = backend.state().list("billingQueries").get(0).getAsJsonObject();
        assertEquals("High bill", stored.get("Subject").getAsString());
        assertEquals("Why is my bill so high this month?", stored.get("MessageBody").getAsString());
        assertEquals("meter.jpg", stored.get("AttachmentName").getAsString());
        // The account number comes from the logged-in account, not from anything typed.
        assertEquals("100200300", stored.get("AccountNumber").getAsString());
        // One upload, for the one attached file.
        assertEquals(1, backend.state().list("uploads").size());
        // the form is emptied for the next question
        assertEquals("", TestApp.input(question.findViewById(R.id.eltBillingSubject)).getEditText().getText().toString());
        assertEquals("", TestApp.input(question.findViewById(R.id.eltBillingComments)).getEditText().getText().toString());
    }

    /** Submit stays off until a file is attached; with a file but no subject nothing is sent. */
    @Test
    public void billingQuestionNeedsAnAttachmentAndASubject() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity question = questionScreen();
        TestApp.type(question, R.id.eltBillingSubject, "High bill");
        TestApp.type(question, R.id.eltBillingComments, "Why?");
        // Subject and message alone leave submit off; an attachment is needed.
        assertFalse(question.findViewById(R.id.btnNext).isEnabled());
        attach(question, "meter.jpg");
        assertTrue(question.findViewById(R.id.btnNext).isEnabled());
        // Clearing the subject after attaching leaves submit enabled, so only the check on click
        // can stop the request.
        TestApp.type(question, R.id.eltBillingSubject, "");
        question.findViewById(R.id.btnNext).performClick();
        // Waits out 1.5 s so that any request would have been recorded.
        TestApp.await(() -> false, 1500);
        assertFalse(backend.wasRequested("Portal/Upload"));
        assertFalse(backend.wasRequested("API/ContactUs/SetConnectMeRequest"));
        assertTrue(backend.state().list("billingQueries").isEmpty());
    }

    /**
     * The day-first form in which the plan screens show dates.
     */
    private static final DateTimeFormatter DAY_FIRST = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    /**
     * The payment plan screen (BILLING_PAYMENT_PLAN) after logging in. No screen of the app offers
     * it (no tab, menu item or option names the module), so the test asks the app's own router for
     * it, as such an entry would.
     */
    private static Activity planScreen() {
        Activity plan = TestApp.openModule("BILLING_PAYMENT_PLAN");
        // once the customer's plan is in, the screen shows either the offer to apply or the plan
        TestApp.await(() -> TestApp.texts(plan).contains("Apply Now") != TestApp.texts(plan).contains("Cancel Plan"), 10000);
        return plan;
    }

    /** The plan form opened from the payment plan screen's "Apply Now". */
    private static Activity planForm() {
        Activity plan = planScreen();
        TestApp.tap(plan, "Apply Now");
        Activity form = TestApp.next(plan, 5000);
        TestApp.await(() -> TestApp.texts(form).contains("View your plan"), 10000);
        return form;
    }

    /** Fills the plan form's step one: fortnightly for 3 months from the start day. */
    private static void fillPlan(Activity form, LocalDate start) throws Exception {
        // The unpaid amount must have loaded before the choices are made.
        TestApp.await(() -> TestApp.texts(form).contains("$142.37"), 10000);
        TestApp.pick(form, R.id.etFrequency, "Fortnightly");
        TestApp.pick(form, R.id.etPlanDuration, "3 Months");
        TestApp.input(form.findViewById(R.id.etStartDate)).getEditText().performClick();
        // The date picker is driven through the step-one fragment that owns it.
        TestApp.pickDate(TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), EnrollPaymentPlanStepOneFragment.class), start);
    }

    /**
     * A plan set up from the unpaid amount: its instalments, shown for review, add up to that amount; on the
     * payment method step a saved card is chosen, and Next saves the plan with it and shows the plan's summary.
     */
    @Test
    public void setUpAPaymentPlanFromTheUnpaidAmount() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = planForm();
        // Starts three days ahead, so the start date lies in the future.
        LocalDate start = LocalDate.now().plusDays(3);
        fillPlan(form, start);
        assertTrue(TestApp.texts(form).containsAll(List.of("$142.37", start.format(DAY_FIRST), "3 Months", "Fortnightly")));
        form.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(form).contains("Step 2: Plan details and instalment dates"), 10000));
        // the review lists one row per instalment, fortnightly from the start date, adding up to the amount owed
        layOut(TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), ReviewPaymentPlanDetailsFragment.class).requireView().findViewById(R.id.rcvReviewItems));
        // The quote the backend stored when the schedule was generated, used to build the expected
        // rows.
        JsonObject quoted = backend.state().list("paymentPlans").get(0).getAsJsonObject();
        JsonArray schedules = quoted.getAsJsonArray("schedules");
        List<String> texts = TestApp.texts(form);
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = 0; i < schedules.size(); i++) {
            JsonObject row = schedules.get(i).getAsJsonObject();
            // Row i is due 2·i weeks after the start; for i = 3 that is six weeks on.
            String line = "$" + row.get("installmentAmount").getAsString() + " due on " + start.plusWeeks(2L * i).format(DAY_FIRST);
            assertTrue(line, texts.contains("Instalment " + (i + 1)) && texts.contains(line));
            sum = sum.add(new BigDecimal(row.get("installmentAmount").getAsString()));
        }
        // Fortnightly over 3 months gives 7 instalments, at weeks 0, 2, 4 and so on up to 12.
        assertEquals(7, schedules.size());
        // Each amount carries two decimals, so the sum's scale matches and BigDecimal equals
        // compares 142.37 exactly.
        assertEquals(new BigDecimal("142.37"), sum);
        assertEquals("3", backend.recorded("Billing/GenerateSchedule").get(0).param("planDuration"));
        assertEquals("4", quoted.get("instalmentFrequency").getAsString());
        assertEquals(start.toString(), quoted.get("startDate").getAsString());
        // Next goes on to the plan's payment method step, which asks for the ways the quoted plan can be paid
        TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), ReviewPaymentPlanDetailsFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(form).containsAll(List.of("Step 3: Payment Method", "Payment Method", "Direct Debit"))
                && backend.wasRequested("Billing/GetPaymentMethods"), 10000));
        // The methods are asked for the quoted plan's id.
        assertEquals(quoted.get("paymentPlanId").getAsString(), backend.recorded("Billing/GetPaymentMethods").get(0).param("PaymentPlanID"));
        // the saved card (wallet profile 300001) is chosen; Next puts it on the plan, saves the plan and shows the summary
        View step3 = TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), EnrollPaymentMethodFragment.class).requireView();
        // The edit link opens the dialog of payment options.
        step3.findViewById(R.id.txtEdit).performClick();
        TestApp.await(() -> false, 300);
        // The dialog's options list is laid out, so choose can find the card row.
        layOut(ShadowDialog.getLatestDialog().findViewById(R.id.rvOptionItem));
        TestApp.choose("Direct Debit (card)- ************4242");
        step3.findViewById(R.id.btnNext).performClick();
        // Waits until the summary dialog shows amount, start date and frequency together.
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().containsAll(List.of("Instalment Amount: $20.33",
                "plan start: " + start.format(DAY_FIRST), "Instalment frequency: fortnightly")), 10000));
        // The summary's own list is laid out so its payment method line is among the texts.
        layOut(ShadowDialog.getLatestDialog().findViewById(R.id.rcvReviewItems));
        assertTrue(TestApp.dialogTexts().contains("Direct Debit,VISA ************4242, Exp 12/30"));
        // The backend changed the stored quote in place: now status A, linked to wallet profile
        // 300001.
        assertEquals("A", quoted.get("status").getAsString());
        assertEquals("300001", quoted.getAsJsonObject("paymentMethodDetails").get("linkedPaymentMethod").getAsString());
        // Done closes the form
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDone).performClick();
        // Done finishes the form activity.
        assertTrue(form.isFinishing());
    }

    /** A quote the stand-in no longer holds is refused on the payment method step, the refusal shown and nothing saved. */
    @Test
    public void paymentMethodForAPlanNoLongerQuoted() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = planForm();
        fillPlan(form, LocalDate.now().plusDays(3));
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.texts(form).contains("Step 2: Plan details and instalment dates"), 10000);
        TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), ReviewPaymentPlanDetailsFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("Billing/GetPaymentMethods"), 10000);
        // Removing the quote between step two and step three leaves the save with no plan to find.
        backend.state().list("paymentPlans").remove(0);
        TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), EnrollPaymentMethodFragment.class).requireView().findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains("The payment plan could not be found. Please set up your plan again."), 10000));
        // No final save request was made.
        assertFalse(backend.wasRequested("Billing/SavePaymentPlanFinal"));
    }

    /** "View your plan" checks the form: with nothing chosen no schedule is asked for. */
    @Test
    public void viewYourPlanNeedsStartDateFrequencyAndLength() {
        BackendServer backend = TestApp.backend();
        Activity form = planForm();
        TestApp.await(() -> TestApp.texts(form).contains("$142.37"), 10000);
        form.findViewById(R.id.btnNext).performClick();
        // Lets a second pass for the three messages to show.
        TestApp.await(() -> false, 1000);
        assertTrue(TestApp.texts(form).containsAll(List.of("Please select plan start date", "Please select frequency", "Please select plan")));
        assertFalse(backend.wasRequested("Billing/GenerateSchedule"));
    }

    /** An account that owes nothing gets the stand-in's refusal, shown as it comes. */
    @Test
    public void noPlanForAnAccountThatOwesNothing() throws Exception {
        BackendServer backend = TestApp.backend();
        // A zero balance on the logged-in account, which the form then shows as $0.00.
        backend.state().account("100200300").addProperty("Balance", 0);
        Activity form = planForm();
        TestApp.await(() -> TestApp.texts(form).contains("$0.00"), 10000);
        TestApp.pick(form, R.id.etFrequency, "Monthly");
        TestApp.pick(form, R.id.etPlanDuration, "6 Months");
        TestApp.input(form.findViewById(R.id.etStartDate)).getEditText().performClick();
        TestApp.pickDate(TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), EnrollPaymentPlanStepOneFragment.class), LocalDate.now().plusDays(1));
        form.findViewById(R.id.btnNext).performClick();
        // The refusal comes from the backend, and the form stays on step one.
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains("There is no unpaid amount to set up a payment plan for."), 10000));
        assertTrue(backend.state().list("paymentPlans").isEmpty());
        assertFalse(TestApp.texts(form).contains("Step 2: Plan details and instalment dates"));
    }

    /** An active plan is shown with its instalments; "Cancel Plan" cancels it and the screen offers a new one. */
    @Test
    public void cancelTheActivePlan() {
        BackendServer backend = TestApp.backend();
        LocalDate first = LocalDate.now().plusDays(5);
        // Lenient JSON with single quotes, holding two pending instalments of 71.18 and 71.19, the
        // first five days out.
        JsonObject plan = JsonParser.parseString("{paymentPlanId:'700050', AccountNumber:'100200300', status:'A', instalmentFrequency:'1',"
                + " planDuration:'3', startDate:'" + first + "', schedules:[{date:'" + first + "', installmentAmount:'71.18', status:'Pending'},"
                + " {date:'" + first.plusMonths(1) + "', installmentAmount:'71.19', status:'Pending'}]}").getAsJsonObject();
        // Added before the screen opens, so the screen loads it as the active plan.
        backend.state().list("paymentPlans").add(plan);
        Activity screen = planScreen();
        // Lays out the instalment list on every poll, since the rows come in later and only
        // laid-out rows are among the texts.
        TestApp.await(() -> {
            layOut(screen.findViewById(R.id.rcvInstallments));
            return TestApp.texts(screen).contains("Instalment 2");
        }, 5000);
        List<String> texts = TestApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("Instalment 1", "$71.18", "Due on: " + first.format(DAY_FIRST),
                "Instalment 2", "$71.19", "Cancel Plan")));
        assertFalse(texts.contains("Apply Now"));
        TestApp.tap(screen, "Cancel Plan");
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().stream().anyMatch(t -> t.startsWith(
                "Thank you. The payment plan for account number 100200300 has now been cancelled")), 10000));
        assertEquals("700050", backend.recorded("Billing/CancelPaymentPlan").get(0).param("PaymentPlanID"));
        // The cancel set the same stored plan object's status to C.
        assertEquals("C", plan.get("status").getAsString());
        // its OK loads the plan again: none now, so the offer to apply is back
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The reload finds no active plan, so the offer to apply returns.
        assertTrue(TestApp.await(() -> TestApp.texts(screen).contains("Apply Now"), 10000));
        assertFalse(TestApp.texts(screen).contains("Cancel Plan"));
    }

    /** Lays a list out at full height, so all its rows are on screen. */
    private static void layOut(RecyclerView list) {
        // Exactly 1000 by 5000 px; that height fits all the rows these tests use, so none are left
        // out of the layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
    }
}
