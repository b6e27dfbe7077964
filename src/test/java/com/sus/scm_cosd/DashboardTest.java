package com.sus.scm_cosd;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dashboard after login and its bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** Job 9: the home shows the account's current bill, its due date and the days left, with its shortcuts. */
    @Test
    public void homeShowsTheCurrentBill() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("View Bill", "Pay Now", "$142.37")));
        // the stand-in's account is due in 12 days (data.json @date(12)): 11 whole days and some hours
        String due = java.time.LocalDate.now().plusDays(12).format(java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US));
        assertTrue(TestApp.texts(dashboard).contains("Next payment of $142.37 is due on " + due + " (11 days left)"));
        assertTrue(backend.recorded("API/Billing/GetBill").get(0).param("UtilityAccountNumber").equals("100200300"));
    }

    /** Job 10: the Billing tab shows the current bill's breakdown. */
    @Test
    public void billingTabShowsTheBillBreakdown() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Billing");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Bill Breakdown"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("Bill Breakdown", "Total Amount Due")));
    }

    /** Job 30: the Outages tab loads the current outages and offers current and planned lists. */
    @Test
    public void outagesTabLoadsCurrentOutages() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        TestApp.await(() -> backend.wasRequested("Outage/json/CurrentOutage_EN.json"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(java.util.Arrays.asList("Current", "Planned")));
    }
}
