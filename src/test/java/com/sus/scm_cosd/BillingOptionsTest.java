package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.click.ReviewDetailsFragment;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;

import java.util.Arrays;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Billing options: AutoPay (job 14). */
@RunWith(RobolectricTestRunner.class)
public class BillingOptionsTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The dashboard on the Billing tab's AutoPay side ("Recurring Bill Title"). */
    private static Activity autoPayTab() {
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Billing");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
        TestApp.tap(dashboard, "Recurring Bill Title");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Enroll Auto Pay"), 10000);
        return dashboard;
    }

    /** The enrol screen opened from the tab's "Enroll Auto Pay". */
    private static Activity enrolScreen(Activity dashboard) {
        TestApp.tap(dashboard, "Enroll Auto Pay");
        Activity enrol = TestApp.next(dashboard, 5000);
        TestApp.await(() -> TestApp.texts(enrol).contains("Select Payment Method"), 10000);
        return enrol;
    }

    /** Job 14: enrolling the saved card in AutoPay from the Billing tab; the tab lists it; un-enrolling removes it. */
    @Test
    public void enrolInAutoPaySeeItAndCancel() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = autoPayTab();
        Activity enrol = enrolScreen(dashboard);
        // the payment method row opens the saved methods to choose from; the card's menu picks it
        enrol.findViewById(R.id.clPaymentMethod).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(enrol).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(ManagePaymentMethodActivity.class, asked.intent).setup().get();
        shadowOf(chooser).setCallingActivity(enrol.getComponentName());
        TestApp.await(() -> TestApp.texts(chooser).contains("**** **** **** 4242"), 10000);
        TestApp.tap(chooser, "Iv threedot");
        popupItem(0);
        assertTrue(chooser.isFinishing());
        shadowOf(enrol).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestApp.await(() -> TestApp.texts(enrol).contains("**** **** **** 4242"), 5000);
        enrol.findViewById(R.id.btnNext).performClick();
        Fragment review = fragment((FragmentActivity) enrol, ReviewDetailsFragment.class);
        assertTrue(TestApp.texts(review.requireView()).containsAll(Arrays.asList("VISA-(************4242)", "Pay Date", "2")));
        ((CheckBox) review.requireView().findViewById(R.id.chkCreditCardText)).setChecked(true);
        review.requireView().findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> !backend.state().list("autoPay").isEmpty(), 10000);
        JsonObject stored = backend.state().list("autoPay").get(0).getAsJsonObject();
        assertEquals("100200300", stored.get("AccountNumber").getAsString());
        assertEquals("300001", stored.get("CardId").getAsString());
        assertEquals("2", stored.get("RecPaymentDate").getAsString());
        // back on the tab, the enrolment is listed
        TestApp.tap(dashboard, "Current Bill");
        TestApp.tap(dashboard, "Recurring Bill Title");
        TestApp.await(() -> TestApp.texts(dashboard).contains("2 days before the due date"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Card", "Card - ************4242", "2 days before the due date")));
        // the row's menu un-enrols, once confirmed
        dashboard.findViewById(R.id.three_dots).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(popupItem(0).contains("Un Enroll"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestApp.await(() -> !TestApp.texts(dashboard).contains("Card - ************4242"), 10000);
        assertEquals("600001", backend.recorded("API/Billing/SetAccountRecurringPayment").get(1).param("Id"));
        assertTrue(backend.state().list("autoPay").isEmpty());
        assertTrue(TestApp.texts(dashboard).contains("Enroll Auto Pay"));
    }

    /** Taps the item of the app's popup menu on screen; returns the menu's texts. */
    private static java.util.List<String> popupItem(int index) {
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rcvMenu);
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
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
        assertTrue(TestApp.await(() -> dialogWith("Select Payment Method") != null, 5000));
        assertTrue(fragment((FragmentActivity) enrol, ReviewDetailsFragment.class) == null);
        assertTrue(backend.recorded("API/Billing/SetAccountRecurringPayment").isEmpty());
    }

    private static Fragment fragment(FragmentActivity activity, Class<?> type) {
        TestApp.await(() -> false, 300);
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : host.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child;
                }
            }
        }
        return null;
    }

    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && TestApp.texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }
}
