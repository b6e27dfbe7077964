/*
 * Drives the app's text-to-pay module under Robolectric, from the enrolment offer through the
 * form, the ReviewDetailsFragment and the success dialog. The private helpers build on each other.
 * textToPayScreen waits for the unenrolled layout, and enrolForm presses Enroll on it. enterPhone,
 * chooseSavedCard and choosePayDate each fill one row of the form, so tests call them in the
 * form's own order. Each test calls TestApp.backend() before opening any screen, and the
 * BackendServer it returns records the requests the app makes.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.click.ReviewDetailsFragment;
import backend.BackendServer;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Billing: text-to-pay. */
@RunWith(RobolectricTestRunner.class)
public class TextToPayTest {
    /**
     * JUnit runs this after every test, whether it passed or failed, so TestApp.settle always gets
     * its turn before the next test starts.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /**
     * The text-to-pay screen (BILLING_TEXT_TO_PAY) after logging in. No screen of the app offers it
     * (no tab, menu item or option names the module), so the test asks the app's own router for it,
     * as such an entry would. The screen opens on its progress bar, then shows the offer to enrol.
     */
    private static Activity textToPayScreen() {
        Activity screen = TestApp.openModule("BILLING_TEXT_TO_PAY");
        // The boolean that await returns isn't checked here, so if the wait runs out the screen is
        // returned anyway and the caller's own assertions fail instead.
        TestApp.await(() -> screen.findViewById(R.id.clUnEnrolled).getVisibility() == View.VISIBLE, 5000);
        return screen;
    }

    /** The enrolment form, opened from the screen's Enroll. */
    private static Activity enrolForm() {
        Activity screen = textToPayScreen();
        // The form replaces the offer inside the same activity, which is why the screen itself is
        // returned as the form.
        screen.findViewById(R.id.btnEnroll).performClick();
        TestApp.await(() -> TestApp.texts(screen).contains("Enroll in Text to Pay"), 5000);
        return screen;
    }

    /** Types the number into the phone row's dialog. */
    private static void enterPhone(Activity form, String number) {
        form.findViewById(R.id.clContactDetail).performClick();
        // The "Disclaimer" text is what shows that the phone dialog is up and its field can be
        // typed into.
        TestApp.await(() -> TestApp.dialogShows("Disclaimer"), 3000);
        TestApp.type(TestApp.dialog(), R.id.eltTextField, number);
        TestApp.dialog().findViewById(R.id.btnDone).performClick();
        // The condition is never true, so this only lets the app run for 300 ms, giving Done time
        // to close the dialog and update the row.
        TestApp.await(() -> false, 300);
    }

    /** Picks the saved card from the wallet the payment method row opens. */
    private static void chooseSavedCard(Activity form) {
        form.findViewById(R.id.clPaymentMethod).performClick();
        // Robolectric records the started activity instead of launching it, so the chooser is
        // built by hand from the recorded intent.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        Activity chooser = Robolectric.buildActivity(ManagePaymentMethodActivity.class, asked.intent).setup().get();
        // The calling activity is set so the chooser's result is addressed back to the form.
        shadowOf(chooser).setCallingActivity(form.getComponentName());
        // Ten seconds are allowed because the wallet has to load its saved cards from the backend
        // before the 4242 card is listed.
        TestApp.await(() -> TestApp.texts(chooser).contains("**** **** **** 4242"), 10000);
        TestApp.tap(chooser, "More");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView items = menu.getContentView().findViewById(R.id.rcvMenu);
        // The popup's list gets no layout pass of its own. An unspecified measure and a 1000×1000
        // layout create its rows, so that getChildAt(0) isn't null.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        items.getChildAt(0).performClick();
        TestApp.await(() -> false, 300);
        // This hands the chooser's result back the way the system would when the chooser finishes.
        // Without it the form never learns which card was picked.
        shadowOf(form).receiveResult(asked.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        TestApp.await(() -> TestApp.texts(form).contains("**** **** **** 4242"), 5000);
    }

    /** Picks the one pay date the date row offers; returns it. */
    private static String choosePayDate(Activity form) {
        form.findViewById(R.id.clAutoPayDate).performClick();
        TestApp.await(() -> !TestApp.dialogTexts().isEmpty(), 3000);
        // Takes the first text in the option list, which is the only date offered, and chooses it
        // by that text.
        String option = TestApp.texts(TestApp.dialog().findViewById(R.id.rvOptionItem)).get(0);
        TestApp.choose(option);
        return option;
    }

    /**
     * Returns null when the review fragment isn't in the support fragment manager. The tests use
     * that null to tell that Next stopped at step one or that Cancel went back.
     */
    private static ReviewDetailsFragment review(Activity form) {
        return TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), ReviewDetailsFragment.class);
    }

    /** Enrolling with a phone number, the saved card and a pay date, confirmed on review. */
    @Test
    public void enrolInTextToPay() {
        BackendServer backend = TestApp.backend();
        Activity screen = textToPayScreen();
        assertTrue(TestApp.texts(screen).contains("Text To Pay"));
        // Enroll is pressed here rather than through enrolForm, so that the screen's own title can
        // be checked first.
        screen.findViewById(R.id.btnEnroll).performClick();
        assertTrue(TestApp.await(() -> TestApp.texts(screen).containsAll(List.of("Enroll in Text to Pay", "Mobile Phone Number", "Auto Pay Date")), 5000));
        enterPhone(screen, "5551234567");
        // The ten digits typed into the dialog come back formatted: 5551234567 shows as (555)
        // 123-4567.
        assertTrue(TestApp.texts(screen).contains("(555) 123-4567"));
        chooseSavedCard(screen);
        String payDate = choosePayDate(screen);
        assertTrue(TestApp.texts(screen).contains(payDate));
        screen.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> review(screen) != null, 3000));
        View reviewed = review(screen).requireView();
        assertTrue(TestApp.texts(reviewed).containsAll(List.of("Mobile Phone Number", "(555) 123-4567", "VISA-(************4242)", "Enroll")));
        ((CheckBox) reviewed.findViewById(R.id.chkCreditCardText)).setChecked(true);
        // Enroll goes through only with the box ticked; reviewNeedsTheTermsTicked shows the
        // refusal when it isn't.
        reviewed.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().containsAll(List.of("Success!",
                "Thank you! You have successfully enrolled in Text to Pay", "(555) 123-4567", "VISA-(************4242)")), 5000));
        // the saved methods came from the stand-in's wallet; the enrolment itself is confirmed on the phone
        assertTrue(backend.wasRequested("PaymentAdapter/api/Profile/GetAllProfile"));
        TestApp.tapIn(TestApp.dialog(), "Done");
        // Done on the success dialog finishes the whole text-to-pay activity.
        assertTrue(screen.isFinishing());
    }

    /** Next checks the form in order: the phone number, then the payment method, then the pay date; each stops at step one. */
    @Test
    public void stepOneNeedsPhoneMethodAndDate() {
        TestApp.backend();
        Activity form = enrolForm();
        // Each press of Next adds one more filled field than the last, so the messages show the
        // order in which the form is checked.
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(TestApp.texts(form).contains("Please enter Mobile Phone Number"));
        enterPhone(form, "5551234567");
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(TestApp.texts(form).contains("Please select a payment method."));
        chooseSavedCard(form);
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(TestApp.texts(form).contains("Please select a payment date."));
        // None of the three refused presses reached the review.
        assertEquals(null, review(form));
    }

    /** The phone dialog checks the number: a short one, or none, is refused under the field; the dialog stays and the row keeps no number. */
    @Test
    public void phoneDialogRefusesAShortNumber() {
        TestApp.backend();
        Activity form = enrolForm();
        // enterPhone presses Done anyway. With "123" the dialog stays open and shows the error
        // under the field.
        enterPhone(form, "123");
        assertTrue(TestApp.dialogShows("Please enter a valid primary phone number."));
        assertFalse(TestApp.dialogShows("Your email address is also your user name."));
        // Clearing the field gives a different message, for a number that is missing rather than
        // short.
        TestApp.type(TestApp.dialog(), R.id.eltTextField, "");
        TestApp.dialog().findViewById(R.id.btnDone).performClick();
        assertTrue(TestApp.dialogShows("Please enter a primary phone number."));
        // the row still shows only its hint: no number was taken
        assertTrue(TestApp.texts(form).contains("(###) ###-####"));
        // No partly formatted form of the short number reached the row either.
        assertFalse(TestApp.texts(form).contains("(123"));
    }

    /** Enroll on the review needs the terms ticked (they open from the review); Cancel goes back to the form as it was filled. */
    @Test
    public void reviewNeedsTheTermsTicked() {
        TestApp.backend();
        Activity form = enrolForm();
        enterPhone(form, "5551234567");
        chooseSavedCard(form);
        choosePayDate(form);
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> review(form) != null, 3000);
        View reviewed = review(form).requireView();
        // Enroll is pressed on the review without ticking the terms.
        reviewed.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogShows("Please accept Terms and Conditions."), 3000));
        assertFalse(TestApp.dialogTexts().contains("Thank you! You have successfully enrolled in Text to Pay"));
        // the terms to agree to open in the browser screen, at the utility's terms page
        reviewed.findViewById(R.id.tvTnC).performClick();
        // The browser screen is only recorded, not launched, so the test can read its intent.
        Intent terms = shadowOf(form).getNextStartedActivity();
        assertEquals(SCMBrowserActivity.class.getName(), terms.getComponent().getClassName());
        // Only the end of the URL is checked, because the host in front of it comes from the
        // backend's address.
        assertTrue(terms.getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL").endsWith("/Portal/TermsAndConditions.aspx"));
        reviewed.findViewById(R.id.btnCancel).performClick();
        // Cancel pops the review fragment, and the form it returns to still holds the phone number
        // and card.
        TestApp.await(() -> review(form) == null, 3000);
        assertEquals(null, review(form));
        assertTrue(TestApp.texts(form).containsAll(List.of("(555) 123-4567", "**** **** **** 4242")));
    }
}
