/*
 * Robolectric tests of the Efficiency module against the in-process BackendServer, on a tall
 * screen. The first test opens My Applications from the efficiency list and checks the request's
 * category, the five-stage status sheet from both the row and the detail, and the detail fragment.
 * The second test adds a saved tip to the backend state before the module opens. It then follows
 * Annual Goal, Enlisted Tips, the detail screen and Remove, and checks the delete request and the
 * emptied saved-tip list.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The customer's applications from the efficiency list, one application's detail and its status steps (a tall screen, so the whole menu is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MyApplicationsTest {
    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void applicationsListAndDetail() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = TestApp.openFromMenu("Efficiency");
        TestApp.tap(efficiency, "My Applications");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Peak Saver program"), 8000);
        // My Applications is requested with category 4, as the first recorded efficiency call
        // shows.
        assertEquals("4", backend.recorded("API/Efficiency/GetEnergyEfficiency").get(0).param("CategoryId"));
        // the row's Status button shows the five stages an application goes through
        efficiency.findViewById(R.id.statusButton).performClick();
        // A condition that never holds makes await a half-second pause while the status sheet
        // opens.
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.dialogShows("Pre-Inspection"));
        assertTrue(TestApp.texts(TestApp.dialog()).containsAll(java.util.Arrays.asList(
                "Applied", "Pre-Inspection", "Authorized", "Post-Inspection", "Approved for Payment")));
        // the sheet's cross closes it
        ShadowDialog.getLatestDialog().findViewById(R.id.crossIcon).performClick();
        TestApp.await(() -> false, 300);
        // After the cross is clicked, the latest dialog is still the sheet, now no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the row's Read more opens the application's detail
        efficiency.findViewById(R.id.tvReadMore).performClick();
        TestApp.await(() -> false, 1000);
        // The detail is a fragment in the same activity, found by its tag, not a new activity.
        assertTrue(((androidx.fragment.app.FragmentActivity) efficiency).getSupportFragmentManager()
                .findFragmentByTag("EfficiencyMyApplicationDetailFragment").isVisible());
        assertTrue(TestApp.texts(efficiency).containsAll(java.util.Arrays.asList(
                "Peak Saver program", "Lower usage during peak events and earn credits.")));
        // the detail's Status button shows the steps an application goes through
        efficiency.findViewById(R.id.btnStatus).performClick();
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(TestApp.dialog()).containsAll(java.util.Arrays.asList(
                "Applied", "Pre-Inspection", "Authorized", "Post-Inspection", "Approved for Payment")));
    }

    /**
     * A programme the customer enlisted (held by the stand-in) opens from the annual goal's
     * enlisted list in its own detail screen; Remove, confirmed, drops it from the stand-in's saved tips.
     */
    @Test
    public void enlistedProgramDetailAndRemove() {
        BackendServer backend = TestApp.backend();
        // The record is added to savedTips before the module opens, so the enlisted list loads
        // with promotion 731 for account 100200300.
        com.google.gson.JsonObject saved = new com.google.gson.JsonObject();
        saved.addProperty("AccountNumber", "100200300");
        saved.addProperty("PromotionId", "731");
        saved.addProperty("AddedOn", "12/01/2026");
        backend.state().list("savedTips").add(saved);
        Activity efficiency = TestApp.openFromMenu("Efficiency");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Annual Goal"), 5000);
        TestApp.tap(efficiency, "Annual Goal");
        // 100.00% appears once the goal has loaded, so Enlisted Tips is tapped only after that.
        TestApp.await(() -> TestApp.texts(efficiency).contains("100.00%"), 5000);
        TestApp.tap(efficiency, "Enlisted Tips");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Peak Saver program"), 5000);
        efficiency.findViewById(R.id.btnDetail).performClick();
        Activity detail = TestApp.next(efficiency, 5000);
        TestApp.await(() -> TestApp.texts(detail).contains("$60.00"), 5000);
        assertEquals("EnlistDetailViewActivity", detail.getClass().getSimpleName());
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList(
                "Peak Saver program", "Lower usage during peak events and earn credits.", "$60.00")));

        detail.findViewById(R.id.btnRemove).performClick();
        // A short pause lets the confirmation dialog open before its Yes button is looked up.
        TestApp.await(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestApp.await(() -> backend.wasRequested("API/Efficiency/AddDeleteSavingTips"), 5000);
        TestApp.await(() -> false, 500);
        // The request marks a removal with IsDeleted "true", as a string.
        assertEquals("true", backend.recorded("API/Efficiency/AddDeleteSavingTips").get(0).param("IsDeleted"));
        // An empty result from where shows the account's saved tip was dropped.
        assertTrue(backend.state().where("savedTips", "AccountNumber", "100200300").isEmpty());
        assertTrue(TestApp.texts(TestApp.dialog()).contains("The tip was removed from your savings."));
    }
}
