package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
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

/** Billing: payment extension and payment plan (job 17), a billing question (job 18). */
@RunWith(RobolectricTestRunner.class)
public class PaymentPlanTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The dashboard on the Billing tab, its current bill laid out in full. */
    private static Activity billingTab() {
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Billing");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
        RecyclerView bill = dashboard.findViewById(R.id.rcvCurrentBill);
        bill.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        bill.layout(0, 0, 1000, 5000);
        return dashboard;
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? new ArrayList<>() : TestApp.texts(dialog.getWindow().getDecorView());
    }

    /** Job 17 (extension): the bill's payment extension link moves the due date on by 14 days, once. */
    @Test
    public void extendTheBillsDueDateOnce() {
        BackendServer backend = TestApp.backend();
        JsonObject bill = backend.state().first("bills", "InvoiceId", "90001");
        LocalDate due = LocalDate.parse(bill.get("DueDate").getAsString().substring(0, 10));
        Activity dashboard = billingTab();
        dashboard.findViewById(R.id.txtPaymentExtension).performClick();
        String extended = "Your payment due date has been extended to " + String.format("%1$tm/%1$td/%1$tY", due.plusDays(14)) + ".";
        assertTrue(TestApp.await(() -> dialogTexts().contains(extended), 10000));
        assertEquals("90001", backend.recorded("API/Billing/SetPaymentExtension").get(0).param("BillingId"));
        assertEquals(due.plusDays(14).toString(), bill.get("DueDate").getAsString());
        // a second extension of the same bill is refused, and the refusal is shown
        ShadowDialog.getLatestDialog().dismiss();
        dashboard.findViewById(R.id.txtPaymentExtension).performClick();
        assertTrue(TestApp.await(() -> dialogTexts().contains("An extension has already been granted for this bill."), 10000));
        assertEquals(due.plusDays(14).toString(), bill.get("DueDate").getAsString());
    }

    /** The billing question screen, opened from the bill's "You may also" list ("Query"). */
    private static Activity questionScreen() {
        Activity dashboard = billingTab();
        TestApp.tap(dashboard, "Query");
        Activity question = TestApp.next(dashboard, 5000);
        TestApp.await(() -> TestApp.texts(question).contains("OTP SUBMIT"), 5000);
        return question;
    }

    /** Picks a file through the app's attachment picker: the picker's result comes back to the screen. */
    private static void attach(Activity question, String name) throws Exception {
        question.findViewById(R.id.llAddAttachment).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(question).getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), asked.intent.getComponent().getClassName());
        File file = File.createTempFile("attachment", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3, 4});
        ArrayList<AttachmentData> picked = new ArrayList<>();
        picked.add(new AttachmentData(1, name, Uri.fromFile(file), file.getPath(), 0, "Camera", 1, 4, 0));
        shadowOf(question).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(MediaPickerActivity.EXTRA_MEDIA, picked));
    }

    /** Job 18: a billing question with subject, message and a photo is uploaded, sent and confirmed. */
    @Test
    public void askABillingQuestionWithAnAttachment() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity question = questionScreen();
        attach(question, "meter.jpg");
        TestApp.type(question, R.id.eltBillingSubject, "High bill");
        TestApp.type(question, R.id.eltBillingComments, "Why is my bill so high this month?");
        question.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> dialogTexts().contains("Thank you. Your request 400001 has been received."), 10000));
        JsonObject stored = backend.state().list("billingQueries").get(0).getAsJsonObject();
        assertEquals("High bill", stored.get("Subject").getAsString());
        assertEquals("Why is my bill so high this month?", stored.get("MessageBody").getAsString());
        assertEquals("meter.jpg", stored.get("AttachmentName").getAsString());
        assertEquals("100200300", stored.get("AccountNumber").getAsString());
        assertEquals(1, backend.state().list("uploads").size());
        // the form is emptied for the next question
        assertTrue(TestApp.texts(question).containsAll(List.of("Txt Subject", "Comments")));
    }

    /** Submit stays off until a file is attached; with a file but no subject nothing is sent. */
    @Test
    public void billingQuestionNeedsAnAttachmentAndASubject() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity question = questionScreen();
        TestApp.type(question, R.id.eltBillingSubject, "High bill");
        TestApp.type(question, R.id.eltBillingComments, "Why?");
        assertFalse(question.findViewById(R.id.btnNext).isEnabled());
        attach(question, "meter.jpg");
        assertTrue(question.findViewById(R.id.btnNext).isEnabled());
        TestApp.type(question, R.id.eltBillingSubject, "");
        question.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 1500);
        assertFalse(backend.wasRequested("Portal/Upload"));
        assertFalse(backend.wasRequested("API/ContactUs/SetConnectMeRequest"));
        assertTrue(backend.state().list("billingQueries").isEmpty());
    }
}
