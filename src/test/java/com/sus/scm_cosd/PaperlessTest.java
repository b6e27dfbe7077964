package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.List;

import app.click.ReviewDetailsFragment;
import backend.BackendServer;
import com.pelnelio.scm.application.widget.SCMStepper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Billing: paperless billing. */
@RunWith(RobolectricTestRunner.class)
public class PaperlessTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /**
     * The paperless billing screen (BILLING_PAPERLESS) after logging in opens on its
     * progress bar and, two seconds on, offers paperless billing; it asks the backend nothing. No screen
     * of the app offers the module (no tab, menu item or option names it; the efficiency list only has a
     * status label for it), so the test asks the app's own router for it, as such an entry would.
     */
    @Test
    public void paperlessScreenOffersEnrolment() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.settle();
        int asked = backend.requests().size();
        navigation.Navigator.INSTANCE.openModule(dashboard, "BILLING_PAPERLESS", null);
        Activity paperless = TestApp.next(dashboard, 5000);
        assertTrue(paperless.findViewById(R.id.progressBar).isShown());
        assertFalse(paperless.findViewById(R.id.btnEnroll).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(paperless.findViewById(R.id.progressBar).isShown());
        assertTrue(paperless.findViewById(R.id.btnEnroll).isShown());
        assertFalse(paperless.findViewById(R.id.llEnrolled).isShown());
        List<String> texts = TestApp.texts(paperless);
        assertEquals(2, texts.stream().filter("Paperless Bill"::equals).count());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Lorem ipsum dolor sit amet")));
        TestApp.settle();
        assertEquals(asked, backend.requests().size());
    }

    /** Through the router, the paperless screen's Enroll opens the paperless enrolment form. */
    @Test
    public void enrolOpensThePaperlessForm() {
        TestApp.backend();
        Activity paperless = TestApp.openModule("BILLING_PAPERLESS");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        paperless.findViewById(R.id.btnEnroll).performClick();
        TestApp.await(() -> TestApp.texts(paperless).contains("Enroll in Paperless Billing"), 5000);
        assertTrue(TestApp.texts(paperless).contains("Enroll in Paperless Billing"));
        assertFalse(TestApp.texts(paperless).contains("Enroll in Text to Pay"));
    }

    /** Turned on the review step, the enrolment stays on step two and confirms the contact entered before. */
    @Test
    public void reviewStepStaysAfterARotation() {
        TestApp.backend();
        Activity opened = TestApp.openModule("BILLING_PAPERLESS");
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(opened.getClass(), opened.getIntent()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        screen.get().findViewById(R.id.btnEnroll).performClick();
        TestApp.await(() -> screen.get().findViewById(R.id.clEmailDetail) != null, 5000);
        enter(screen.get(), R.id.clEmailDetail, "demo@example.com");
        enter(screen.get(), R.id.clMobileDetail, "5551234567");
        screen.get().findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> review(screen.get()) != null, 3000);
        screen.recreate();
        TestApp.await(() -> false, 500);
        assertEquals(2, ((SCMStepper) screen.get().findViewById(R.id.stepper)).getCurrentStateNumber());
        View reviewed = review(screen.get()).requireView();
        ((CheckBox) reviewed.findViewById(R.id.chkCreditCardText)).setChecked(true);
        reviewed.findViewById(R.id.btnNext).performClick();
        assertTrue(TestApp.await(() -> TestApp.dialogTexts().contains("demo@example.com"), 5000));
    }

    /** Types the text into the dialog the contact row opens. */
    private static void enter(Activity form, int row, String text) {
        form.findViewById(row).performClick();
        TestApp.await(() -> false, 300);
        TestApp.type(TestApp.dialog(), R.id.eltTextField, text);
        TestApp.dialog().findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
    }

    private static ReviewDetailsFragment review(Activity form) {
        return TestApp.fragment(((FragmentActivity) form).getSupportFragmentManager(), ReviewDetailsFragment.class);
    }
}
