/*
 * Robolectric tests for the paperless billing module. No visible entry opens it, so the tests call
 * the app's router with its module key. Each test starts the backend through TestApp and reaches
 * the screen. It then advances the main looper two seconds, so the progress bar gives way to the
 * Enroll button, and checks what is shown. The @After hook has TestApp settle pending work before
 * the next test.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        // Taken after the login has settled, so the final comparison counts only requests made
        // once the paperless screen is asked for.
        int asked = backend.requests().size();
        navigation.Navigator.INSTANCE.openModule(dashboard, "BILLING_PAPERLESS", null);
        // Waits up to 5000 ms for the activity started from the dashboard.
        Activity paperless = TestApp.next(dashboard, 5000);
        assertTrue(paperless.findViewById(R.id.progressBar).isShown());
        assertFalse(paperless.findViewById(R.id.btnEnroll).isShown());
        // Idling the looper two seconds fires the screen's delayed switch; before it, the checks
        // above see only the progress bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(paperless.findViewById(R.id.progressBar).isShown());
        assertTrue(paperless.findViewById(R.id.btnEnroll).isShown());
        assertFalse(paperless.findViewById(R.id.llEnrolled).isShown());
        List<String> texts = TestApp.texts(paperless);
        // Exactly two views carry this title, so a missing or extra label fails the test.
        assertEquals(2, texts.stream().filter("Paperless Bill"::equals).count());
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("Lorem ipsum dolor sit amet")));
        // Settles again before counting, so a late request would still show up as a difference.
        TestApp.settle();
        assertEquals(asked, backend.requests().size());
    }

    /** Through the router, the paperless screen's Enroll opens the paperless enrolment form. */
    @Test
    public void enrolOpensThePaperlessForm() {
        TestApp.backend();
        Activity paperless = TestApp.openModule("BILLING_PAPERLESS");
        // The same two-second idle is needed before Enroll is shown and can be clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        paperless.findViewById(R.id.btnEnroll).performClick();
        TestApp.await(() -> TestApp.texts(paperless).contains("Enroll in Paperless Billing"), 5000);
        assertTrue(TestApp.texts(paperless).contains("Enroll in Paperless Billing"));
        // Rules out the text-to-pay enrolment form.
        assertFalse(TestApp.texts(paperless).contains("Enroll in Text to Pay"));
    }
}
