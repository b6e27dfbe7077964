/*
 * Drives the logged-in dashboard through Robolectric against a BackendServer whose state a test
 * may edit before the screen opens. Those edits must come before TestApp.dashboard() or
 * TestApp.login() starts the activity. Each test waits with TestApp.await for text that appears
 * only once the backend's replies are drawn. It then checks the shown texts, the requests the
 * backend recorded and, where relevant, the next activity started. reviewRequests reads the
 * Robolectric log so the review request can be observed without a store service on the device.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dashboard after login and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The home shows the account's current bill, its due date and the days left, with its shortcuts. */
    @Test
    public void homeShowsTheCurrentBill() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // The bill arrives asynchronously, so the test waits up to 10 s for the first shortcut
        // label before asserting on the home.
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("View Bill", "Pay Now", "$142.37")));
        // the stand-in's account is due in 12 days (data.json @date(12)): 11 whole days and some hours
        String due = java.time.LocalDate.now().plusDays(12).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy", java.util.Locale.US));
        assertTrue(TestApp.texts(dashboard).contains("Next payment of $142.37 is due on " + due + " (11 days left)"));
        // The first recorded GetBill call must name account 100200300 in its UtilityAccountNumber
        // parameter; get(0) throws if the bill was never requested.
        assertTrue(backend.recorded("API/Billing/GetBill").get(0).param("UtilityAccountNumber").equals("100200300"));
    }

    /** On a phone-sized screen the home, taller than the screen, scrolls above the bottom bar, which shows; a finger on Billing opens it. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void bottomBarShowsBelowATallHome() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        // canScrollVertically(1) is true only while content extends below the list's visible
        // bottom, which shows the home is taller than the 640dp screen.
        assertTrue(dashboard.findViewById(R.id.rcvHomeModuleList).canScrollVertically(1));
        View billing = TestApp.find(dashboard.getWindow().getDecorView(), "Billing");
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when the view is wholly clipped, and the empty-rect
        // check rejects a zero-area result, so part of the Billing item must really be on screen.
        assertTrue(billing.getGlobalVisibleRect(shown) && !shown.isEmpty());
        // Acts on the exact Billing view located above rather than looking it up again by label.
        TestApp.finger(dashboard, billing);
        TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
        assertTrue(TestApp.texts(dashboard).contains("Bill Breakdown"));
    }

    /** A bill past its due date shows on the home as due, with its date. */
    @Test
    public void pastDueBillShowsAsOverdue() {
        BackendServer backend = TestApp.backend();
        java.time.LocalDate due = java.time.LocalDate.now().minusDays(3);
        // Writing DueDate, in ISO yyyy-MM-dd form, before the dashboard opens makes the bill reply
        // carry a date three days past; the home must show it back in MM/dd/yyyy form.
        backend.state().account("100200300").addProperty("DueDate", due.toString());
        Activity dashboard = TestApp.dashboard();
        String shown = "Pay $142.37 by " + due.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy", java.util.Locale.US));
        TestApp.await(() -> TestApp.texts(dashboard).contains(shown), 10000);
        assertTrue(TestApp.texts(dashboard).contains(shown));
    }

    /** The Billing tab shows the current bill's breakdown. */
    @Test
    public void billingTabShowsTheBillBreakdown() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Billing");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("Bill Breakdown", "Total Amount Due")));
    }

    /** The Outages tab loads the current outages and offers current and planned lists. */
    @Test
    public void outagesTabLoadsCurrentOutages() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        // The tab counts as loaded once the backend has served the English current-outages JSON;
        // only then are the Current and Planned labels checked.
        TestApp.await(() -> backend.wasRequested("Outage/json/CurrentOutage_EN.json"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("Current", "Planned")));
    }

    /** On the first login of a utility with post-login on-boarding, the code check leads to the tutorial; skipping it closes it. */
    @Test
    public void firstLoginShowsTheTutorial() {
        BackendServer backend = TestApp.backend();
        // These three settings must all be in place before login starts: post-login on-boarding
        // on, the no-on-boarding flag off, and the user unverified, so that login passes through
        // the code check.
        backend.state().object("utility").addProperty("OnboardingPostLogin", true);
        backend.state().object("utility").addProperty("OnboardingNone", false);
        backend.state().user("demouser").addProperty("MfaVerified", false);
        Activity login = TestApp.login();
        Activity channel = TestApp.logIn(login);
        TestApp.await(() -> TestApp.texts(channel).contains("Send code to a****@example.com"), 10000);
        // Choosing the phone channel and then Next requests a code and moves to the code screen.
        channel.findViewById(R.id.rbPhone).performClick();
        channel.findViewById(R.id.btnNext).performClick();
        Activity otp = TestApp.next(channel, 20000);
        // The code is read back from the backend's mfaCodes state under key 1001, so the test
        // types whatever the backend issued.
        String code = backend.state().object("mfaCodes").getAsJsonObject("1001").get("Code").getAsString();
        ((com.pelnelio.scm.application.widget.passcodeview.PassCodeView) otp.findViewById(R.id.passCodeView)).editText.setText(code);
        otp.findViewById(R.id.btnNext).performClick();
        Activity tutorial = TestApp.next(otp, 20000);
        assertEquals("TutorialActivity", tutorial.getClass().getSimpleName());
        assertTrue(backend.wasRequested("API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync"));
        // The tutorial's pager must hold exactly three pages.
        assertEquals(3, ((androidx.viewpager2.widget.ViewPager2) tutorial.findViewById(R.id.pager)).getAdapter().getItemCount());
        tutorial.findViewById(R.id.go_to_dashboard).performClick();
        // Skipping first asks for confirmation in a dialog; the tutorial finishes only after Yes.
        TestApp.await(() -> TestApp.dialogShows("Are you sure you want to skip help screens?"), 3000);
        TestApp.tapIn(TestApp.dialog(), "Yes");
        assertTrue(tutorial.isFinishing());
        // The skip must store isTutorial_Shown as true; the value is read with false as its
        // default, so a value that was never written fails the check.
        assertEquals(Boolean.TRUE, session.SessionManager.getPreference("isTutorial_Shown", Boolean.FALSE));
    }

    /** The fourth view of the home asks the store for the review flow; on a phone without it the home stays as it is. */
    @Test
    public void fourthHomeViewAsksForAReview() {
        // Called only to start the backend before the dashboard opens; its handle is not kept.
        TestApp.backend();
        // this phone has no store review service (binding to it fails)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        // The first showing counts as view 1, and each pass returns Home once, making views 2, 3
        // and 4. The zero check at the top of each pass therefore runs after views 1, 2 and 3, so
        // no request may come early.
        for (int view = 2; view <= 4; view++) {
            assertEquals(0, reviewRequests());
            TestApp.tap(dashboard, "Billing");
            TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
            TestApp.tap(dashboard, "Home");
            TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        }
        // After the fourth view exactly one request must be logged; the 3 s wait covers the
        // request being made after the home is drawn.
        TestApp.await(() -> reviewRequests() == 1, 3000);
        assertEquals(1, reviewRequests());
        // The failed binding must not open another screen: no activity may start within 1 s, and
        // the home keeps its bill.
        org.junit.Assert.assertNull(TestApp.next(dashboard, 1000));
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("View Bill", "$142.37")));
    }

    /** How often the app asked the store's review service (Play Core logs each request). */
    private static long reviewRequests() {
        // Counts matching lines across the whole Robolectric log for the test, not only lines from
        // the dashboard.
        return org.robolectric.shadows.ShadowLog.getLogs().stream().filter(log -> log.msg.contains("requestInAppReview")).count();
    }
}
