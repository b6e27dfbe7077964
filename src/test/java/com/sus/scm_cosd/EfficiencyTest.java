/*
 * Robolectric tests that drive the Efficiency screens by tapping visible texts, then check two
 * things on the backend: the requests it recorded, with their parameters, and the rows it keeps in
 * its state lists (savedTips, tipLikes, drOptOuts, templateResponses). Every test first calls
 * TestApp.backend() and then opens the screen, mostly through efficiency(). enlistedTips seeds a
 * saved tip before opening, so the goal's first load already sees it. Waits poll a condition up to
 * a timeout, and a condition that never holds serves as a fixed pause before state is read.
 * pastRows and aboutMyHome read only laid-out RecyclerView children, which is why the tall-screen
 * qualifier matters.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import backend.Request;
import backend.State;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Efficiency: ways to save and the annual goal, rank, demand-response events (a tall screen, so the whole menu is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EfficiencyTest {
    @After
    public void settle() {
        // Runs after every test, even one whose assertion failed, so TestApp.settle is never
        // skipped.
        TestApp.settle();
    }

    /** A programme enrolled from its detail is kept by the stand-in and fills the annual goal. */
    @Test
    public void enrolledProgramCountsTowardsTheAnnualGoal() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Annual Goal");
        // 0.00% is the goal before any tip is saved. The later check for 100.00% shows that one
        // saved programme fills it.
        TestApp.await(() -> TestApp.texts(efficiency).contains("0.00%"), 5000);
        efficiency.onBackPressed();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Ways To Save"), 3000);

        TestApp.tap(efficiency, "Ways To Save");
        TestApp.tap(efficiency, "Programs");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Peak Saver program"), 5000);
        efficiency.findViewById(R.id.tvReadMore).performClick();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Enroll"), 5000);
        TestApp.tap(efficiency, "Enroll");
        TestApp.await(() -> backend.wasRequested("API/Efficiency/AddDeleteSavingTips"), 5000);
        // Fixed pause of 500 ms, since the condition is never true, so the backend has stored the
        // row before it is read.
        TestApp.await(() -> false, 500);
        // The first savedTips row of account 100200300 must carry PromotionId 731. That is what
        // the Enroll tap on the programme detail sent.
        assertEquals("731", State.str(backend.state().where("savedTips", "AccountNumber", "100200300").get(0), "PromotionId"));

        efficiency.onBackPressed();
        TestApp.await(() -> false, 500);
        // Two backs, with a pause between them, leave the programme's detail and return to where
        // Annual Goal is tapped.
        efficiency.onBackPressed();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Annual Goal"), 3000);
        TestApp.tap(efficiency, "Annual Goal");
        TestApp.await(() -> TestApp.texts(efficiency).contains("100.00%"), 5000);
        assertTrue(TestApp.texts(efficiency).contains("100.00%"));
        TestApp.tap(efficiency, "Enlisted Tips");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Peak Saver program"), 5000);
        // The failure message lists every visible text, to show what was on screen instead.
        assertTrue(TestApp.texts(efficiency).toString(), TestApp.texts(efficiency).contains("Peak Saver program"));
    }

    /** With no saved tip the goal offers the saving tips; a tip liked there is kept and listed as enlisted. */
    @Test
    public void likedSavingTipIsListedUnderEnlistedTips() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Annual Goal");
        TestApp.await(() -> TestApp.texts(efficiency).contains("0.00%"), 5000);
        TestApp.tap(efficiency, "Enlisted Tips");
        View offer = TestApp.dialog();
        // With no saved tip, Enlisted Tips shows this offer instead of a list. Its OK starts the
        // saving tips screen.
        assertTrue(TestApp.texts(offer).contains("You have not added any saving tips to your goal yet."));
        TestApp.tapIn(offer, "OK");
        // The started intent is kept with peek, not consumed, so that a result for it can be
        // delivered to the Efficiency screen later.
        Intent savingTips = shadowOf(efficiency).peekNextStartedActivity();
        Activity tips = TestApp.next(efficiency, 5000);
        TestApp.await(() -> TestApp.texts(tips).contains("Wash clothes in cold water"), 5000);
        tips.findViewById(R.id.tvReadMore).performClick();
        TestApp.await(() -> tips.findViewById(R.id.likeBtn) != null, 5000);
        // Before the tap the button reads like, so the tap saves the tip rather than removing it.
        assertEquals("like", ((TextView) tips.findViewById(R.id.likeBtn)).getText().toString());
        tips.findViewById(R.id.likeBtn).performClick();
        TestApp.await(() -> backend.wasRequested("API/Efficiency/AddDeleteSavingTips"), 5000);
        TestApp.await(() -> false, 500);
        // The liked tip is stored as PromotionId 701 for the account.
        assertEquals("701", State.str(backend.state().where("savedTips", "AccountNumber", "100200300").get(0), "PromotionId"));

        tips.finish();
        // Even a cancelled result from the saving tips screen makes the goal reload. Its 100.00%
        // proves that the new tip is counted.
        shadowOf(efficiency).receiveResult(savingTips, Activity.RESULT_CANCELED, null);
        TestApp.await(() -> TestApp.texts(efficiency).contains("100.00%"), 5000);
        TestApp.tap(efficiency, "Enlisted Tips");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Wash clothes in cold water"), 5000);
        // Added:1 reports the single enlisted tip.
        assertTrue(TestApp.texts(efficiency).contains("Added:1"));
    }

    /** A second like on a way to save's detail takes the tip back out of the saved tips. */
    @Test
    public void secondLikeTakesTheSavedTipBack() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Ways To Save");
        TestApp.await(() -> efficiency.findViewById(R.id.tvReadMore) != null, 5000);
        efficiency.findViewById(R.id.tvReadMore).performClick();
        TestApp.await(() -> efficiency.findViewById(R.id.likeBtn) != null, 5000);
        efficiency.findViewById(R.id.likeBtn).performClick();
        // The test waits for ViewSavingTip to be recorded twice and only then reads the stored
        // tips.
        TestApp.await(() -> backend.recorded("API/Efficiency/ViewSavingTip").size() == 2, 5000);
        TestApp.await(() -> false, 500);
        assertEquals(1, backend.state().list("savedTips").size());
        efficiency.findViewById(R.id.likeBtn).performClick();
        TestApp.await(() -> backend.recorded("API/Efficiency/AddDeleteSavingTips").size() == 2, 5000);
        TestApp.await(() -> false, 500);
        // The second AddDeleteSavingTips request, at index 1, carries IsDeleted true. That empties
        // savedTips again.
        assertEquals("true", backend.recorded("API/Efficiency/AddDeleteSavingTips").get(1).param("IsDeleted"));
        assertEquals(0, backend.state().list("savedTips").size());
    }

    /** The annual goal's enlisted tips, with tip 702 saved for the account. */
    private static Activity enlistedTips(BackendServer backend) {
        // Seeds the saved tip before the screen opens, so the goal's first load counts it and
        // shows 100.00%.
        JsonObject saved = new JsonObject();
        saved.addProperty("AccountNumber", "100200300");
        saved.addProperty("PromotionId", "702");
        backend.state().list("savedTips").add(saved);
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Annual Goal");
        TestApp.await(() -> TestApp.texts(efficiency).contains("100.00%"), 5000);
        TestApp.tap(efficiency, "Enlisted Tips");
        return efficiency;
    }

    /** A saved tip deleted from the enlisted tips is dropped by the stand-in and from the list. */
    @Test
    public void deletedTipLeavesTheEnlistedTips() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = enlistedTips(backend);
        TestApp.await(() -> TestApp.texts(efficiency).contains("Set the thermostat to 78F in summer"), 5000);
        efficiency.findViewById(R.id.btnDelete).performClick();
        // Short pause so the confirmation dialog is showing before its Yes button is looked up.
        TestApp.await(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestApp.await(() -> backend.wasRequested("API/Efficiency/AddDeleteSavingTips"), 5000);
        TestApp.await(() -> false, 500);
        // Only one AddDeleteSavingTips request is made here, and it is a deletion.
        assertEquals("true", backend.recorded("API/Efficiency/AddDeleteSavingTips").get(0).param("IsDeleted"));
        assertEquals(0, backend.state().list("savedTips").size());
        // The success dialog confirms the removal, and the tip's text has left the list.
        assertTrue(TestApp.texts(TestApp.dialog()).contains("The tip was removed from your savings."));
        assertFalse(TestApp.texts(efficiency).contains("Set the thermostat to 78F in summer"));
    }

    /** Coming back from a saved tip's detail reloads the goal, which stays the saved tips' total. */
    @Test
    public void goalStaysTheSavedTipsTotalAfterReload() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = enlistedTips(backend);
        TestApp.await(() -> efficiency.findViewById(R.id.btnDetail) != null, 5000);
        efficiency.findViewById(R.id.btnDetail).performClick();
        // The intent is kept so an OK result can be delivered for it after the detail finishes.
        Intent detail = shadowOf(efficiency).peekNextStartedActivity();
        Activity enlisted = TestApp.next(efficiency, 5000);
        TestApp.await(() -> TestApp.texts(enlisted).contains("$84.00"), 5000);
        enlisted.finish();
        shadowOf(efficiency).receiveResult(detail, Activity.RESULT_OK, null);
        // A second GetMyYearlyGoal request proves the goal reloaded on return. The goal must still
        // be 100.00% for the one seeded tip.
        TestApp.await(() -> backend.recorded("API/Efficiency/GetMyYearlyGoal").size() == 2, 5000);
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(efficiency).toString(), TestApp.texts(efficiency).contains("100.00%"));
    }

    /** Like on a saved tip's detail is kept by the stand-in and the detail shows the new like count. */
    @Test
    public void likeOnTheSavedTipIsSent() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = enlistedTips(backend);
        TestApp.await(() -> efficiency.findViewById(R.id.btnDetail) != null, 5000);
        efficiency.findViewById(R.id.btnDetail).performClick();
        Activity enlisted = TestApp.next(efficiency, 5000);
        TestApp.await(() -> TestApp.texts(enlisted).contains("$84.00"), 5000);
        enlisted.findViewById(R.id.btnLike).performClick();
        TestApp.await(() -> backend.wasRequested("API/Efficiency/LikeSavingTip"), 5000);
        // The like is sent for the seeded tip 702, with IsLike 1.
        assertEquals("702", backend.recorded("API/Efficiency/LikeSavingTip").get(0).param("PromotionId"));
        assertEquals("1", backend.recorded("API/Efficiency/LikeSavingTip").get(0).param("IsLike"));
        TestApp.await(() -> TestApp.texts(enlisted).contains("31"), 5000);
        // Exactly one tipLikes row exists for 702, so the like was stored once.
        assertEquals(1, backend.state().where("tipLikes", "PromotionId", "702").size());
        assertTrue(TestApp.texts(enlisted).contains("31"));
    }

    /** Before login, the login screen's Demand Response quick action explains the programme step by step. */
    @Test
    public void preLoginDemandResponseShowsTheStepsAndTheirDetail() {
        BackendServer backend = TestApp.backend();
        // Opened from the login screen without logging in.
        Activity dr = TestApp.quickAction("Demand Response");
        TestApp.await(() -> TestApp.texts(dr).contains("Sign In to Your Thermostat Account"), 5000);
        assertTrue(TestApp.texts(dr).containsAll(java.util.Arrays.asList("Sign In to Your Thermostat Account", "Configure Your Smart Thermostat", "Enjoy the Savings")));
        dr.findViewById(R.id.tvReadMore).performClick();
        TestApp.await(() -> false, 500);
        // The detail is looked up by its fragment tag, and its own view is searched so that texts
        // from the list behind it do not count.
        androidx.fragment.app.Fragment detail = ((androidx.fragment.app.FragmentActivity) dr).getSupportFragmentManager()
                .findFragmentByTag("DemandResponseDetailsFragment");
        assertTrue(TestApp.texts(detail.getView()).containsAll(java.util.Arrays.asList("Sign In to Your Thermostat Account", "Sign in with your thermostat maker's account to link it.")));
        // The steps are shown without any GetDRGridData request.
        assertFalse(backend.wasRequested("API/DR/GetDRGridData"));
    }

    /** The rank places last month's usage among the neighbours' homes, of the home's area. */
    @Test
    public void rankPlacesUsageAmongNeighbours() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Rank");
        // Waits for the rank #8, which appears only after GetEfficiencyRank has answered.
        TestApp.await(() -> TestApp.texts(efficiency).contains("#8"), 5000);
        assertTrue(backend.wasRequested("API/Efficiency/GetEfficiencyRank"));
        assertTrue(TestApp.texts(efficiency).containsAll(java.util.Arrays.asList("#8", "1850 Square Feet")));
    }

    /** The rank's bars carry no value labels, and their value text takes the theme's text colour. */
    @Test
    public void rankBarsDrawNoValues() {
        TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Rank");
        com.github.mikephil.charting.charts.CombinedChart chart = efficiency.findViewById(R.id.montlhyneighbor_rank_barchart);
        // Waits until the chart has bar data with at least one data set, because it fills in after
        // the rank loads.
        TestApp.await(() -> chart.getBarData() != null && chart.getBarData().getDataSetCount() > 0, 5000);
        com.github.mikephil.charting.interfaces.datasets.IBarDataSet bars = chart.getBarData().getDataSetByIndex(0);
        assertFalse("value labels drawn", bars.isDrawValuesEnabled());
        // The value text colour must equal the theme's text colour for the chart's context.
        assertEquals(theme.ColorUtils.getTextColor(chart.getContext()), bars.getValueTextColor());
    }

    /** Opting out of an upcoming event is confirmed, kept by the stand-in and shown after reload. */
    @Test
    public void optedOutEventShowsAsSuchAfterReload() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Demand Response");
        TestApp.await(() -> efficiency.findViewById(R.id.switchButton) != null, 5000);
        CompoundButton optIn = efficiency.findViewById(R.id.switchButton);
        // The upcoming event starts opted in. Clicking the switch asks for confirmation before
        // anything is sent.
        assertTrue(optIn.isChecked());
        optIn.performClick();
        View confirm = TestApp.dialog();
        assertTrue(TestApp.texts(confirm).contains("Are you sure you want to opt out of this event?"));
        TestApp.tapIn(confirm, "OK");
        TestApp.await(() -> backend.wasRequested("API/DR/DREventOptInOptout"), 5000);
        TestApp.await(() -> false, 500);
        // The opt-out names event 501-5, and drOptOuts keeps it.
        assertEquals("501-5", backend.recorded("API/DR/DREventOptInOptout").get(0).param("CampaignEventId"));
        assertTrue(backend.state().list("drOptOuts").toString().contains("501-5"));

        efficiency.onBackPressed();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Demand Response"), 3000);
        TestApp.tap(efficiency, "Demand Response");
        // More than one GetDRGridData request means the events were reloaded on re-entry. The
        // switch then reads the stored opt-out as unchecked.
        TestApp.await(() -> backend.recorded("API/DR/GetDRGridData").size() > 1 && efficiency.findViewById(R.id.switchButton) != null, 5000);
        assertFalse(((CompoundButton) efficiency.findViewById(R.id.switchButton)).isChecked());
    }

    /** The congratulation over the upcoming events opens the utility's Facebook page from its Facebook row. */
    @Test
    public void congratulationOpensTheFacebookPage() {
        TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Demand Response");
        // The congratulation dialog appears on entering Demand Response. The wait needs both the
        // dialog and its Facebook row.
        TestApp.await(() -> TestApp.dialog() != null && TestApp.dialog().findViewById(R.id.rlFacebook) != null, 5000);
        TestApp.dialog().findViewById(R.id.rlFacebook).performClick();
        Activity browser = TestApp.next(efficiency, 5000);
        // The browser screen's WebView reports the last URL it loaded, which must begin with the
        // page's address.
        String url = shadowOf((android.webkit.WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://facebook.example/cityutilities"));
    }

    /** The congratulation over the upcoming events is rebuilt after a rotation, once, with its CO2 amount. */
    @Test
    public void congratulationRecreatedKeepsItsAmount() {
        TestApp.backend();
        Activity efficiency = efficiency();
        // A second screen is built from the same intent through a controller the test owns, so
        // that recreate can be called on it.
        org.robolectric.android.controller.ActivityController<? extends Activity> screen =
                org.robolectric.Robolectric.buildActivity(efficiency.getClass(), efficiency.getIntent()).setup();
        TestApp.await(() -> TestApp.texts(screen.get()).contains("Demand Response"), 5000);
        TestApp.tap(screen.get(), "Demand Response");
        TestApp.await(() -> TestApp.dialog() != null && TestApp.dialog().findViewById(R.id.txtWelcome) != null, 5000);
        String message = ((TextView) TestApp.dialog().findViewById(R.id.txtWelcome)).getText().toString();
        // The message must not still hold the $[X] placeholder in place of the CO2 amount.
        assertFalse(message, message.contains("$[X]"));
        screen.recreate();
        TestApp.await(() -> false, 1000);
        // After recreation exactly one dialog's texts are listed, in this order, with the same
        // message. A duplicated dialog or a lost amount would fail this.
        assertEquals(java.util.Arrays.asList("Done", message, "Facebook", "Twitter"), TestApp.dialogTexts());
    }

    /** The Active tab's sort sheet offers no dates; the Previous tab's events sort by name and by date both ways, open their detail, whose back shows the list's filter again, and leave the screen on the Active tab. */
    @Test
    public void previousEventsSortAndOpenTheirDetail() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Demand Response");
        TestApp.await(() -> efficiency.findViewById(R.id.switchButton) != null, 5000);
        TestApp.tap(efficiency, "Active");
        efficiency.findViewById(R.id.tvRightIcon).performClick();
        TestApp.await(() -> false, 300);
        // The Active tab's sheet offers name orders but not date orders. sortEvents, which asserts
        // the date options, is therefore used only on the Previous tab.
        assertTrue(TestApp.dialogTexts().contains("A to Z"));
        assertFalse(TestApp.dialogTexts().contains("Newest to Oldest"));
        ShadowDialog.getLatestDialog().dismiss();
        TestApp.tap(efficiency, "Previous");
        // All seven past events must be laid out. pastRows counts only rows the list has laid out.
        TestApp.await(() -> pastRows(efficiency, R.id.endDate).size() == 7, 5000);
        sortEvents(efficiency, R.id.rdBtnAtZ);
        // A to Z groups the three Evening Shift events before the four Summer Peak Saver ones.
        assertEquals(java.util.Arrays.asList("Evening Shift", "Evening Shift", "Evening Shift", "Summer Peak Saver",
                "Summer Peak Saver", "Summer Peak Saver", "Summer Peak Saver"), pastRows(efficiency, R.id.programName));
        sortEvents(efficiency, R.id.rdBtnNewToOld);
        java.util.List<String> newToOld = pastRows(efficiency, R.id.endDate);
        sortEvents(efficiency, R.id.rdBtnOldToNew);
        java.util.List<String> oldToNew = pastRows(efficiency, R.id.endDate);
        java.util.Collections.reverse(oldToNew);
        // Oldest to newest, reversed, must match newest to oldest row for row.
        assertEquals(newToOld, oldToNew);
        java.util.List<java.time.LocalDate> days = new java.util.ArrayList<>();
        for (String day : newToOld) {
            // Each end date is parsed with the pattern month name, two-digit day and year, in the
            // US locale, so the order is checked by date and not as text.
            days.add(java.time.LocalDate.parse(day, java.time.format.DateTimeFormatter.ofPattern("MMMM dd, yyyy", java.util.Locale.US)));
        }
        java.util.List<java.time.LocalDate> sorted = new java.util.ArrayList<>(days);
        sorted.sort(java.util.Comparator.reverseOrder());
        // The dates must already be in descending order.
        assertEquals(sorted, days);

        String program = pastRows(efficiency, R.id.programName).get(0);
        ((RecyclerView) efficiency.findViewById(R.id.listPast)).getChildAt(0).findViewById(R.id.rowItem).performClick();
        TestApp.await(() -> TestApp.texts(efficiency).contains(newToOld.get(0)) && efficiency.findViewById(R.id.txtProgramName) != null, 5000);
        assertEquals(program, ((TextView) efficiency.findViewById(R.id.txtProgramName)).getText().toString());
        // The detail has no filter icon. Back must bring it back, and sortEvents checks its
        // options are there.
        assertNull(efficiency.findViewById(R.id.tvRightIcon));
        efficiency.onBackPressed();
        TestApp.await(() -> false, 500);
        sortEvents(efficiency, R.id.rdBtnNewToOld);
        // After back, the newest-first sort gives the same rows as before.
        assertEquals(newToOld, pastRows(efficiency, R.id.endDate));
        TestApp.tap(efficiency, "Active");
        // Switching to Active triggers a further GetDRGridData request, beyond the first two.
        TestApp.await(() -> backend.recorded("API/DR/GetDRGridData").size() > 2, 5000);
        TestApp.await(() -> false, 500);
        // The Previous list is hidden and its newest date no longer shows.
        assertFalse(efficiency.findViewById(R.id.listPast).isShown());
        assertFalse(TestApp.texts(efficiency).contains(newToOld.get(0)));
    }

    /** Back from a way to save's detail (which replaced the list) shows the list again, loaded as often as on its first showing. */
    @Test
    public void backFromAWayToSaveLoadsTheListAsBefore() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        TestApp.tap(efficiency, "Ways To Save");
        TestApp.await(() -> efficiency.findViewById(R.id.tvReadMore) != null, 5000);
        // Counts the GetEnergyEfficiency requests made by the first showing.
        int loads = backend.recorded("API/Efficiency/GetEnergyEfficiency").size();
        efficiency.findViewById(R.id.tvReadMore).performClick();
        // The list is gone once the detail has replaced it.
        TestApp.await(() -> efficiency.findViewById(R.id.rcvWaysToSaveList) == null, 5000);
        efficiency.onBackPressed();
        TestApp.await(() -> false, 1000);
        assertNotNull(efficiency.findViewById(R.id.tvReadMore));
        // Back loads the list as often again, so the total doubles. One request on the first
        // showing gives two in all.
        assertEquals(2 * loads, backend.recorded("API/Efficiency/GetEnergyEfficiency").size());
    }

    /** An About My Home answer chosen in the survey is kept with the smart form's answers and shows chosen on reopening. */
    @Test
    public void aboutMyHomeSurveyShowsItsSavedAnswer() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        aboutMyHome(efficiency, backend);
        // Chooses answer 4 in the survey's question list.
        TestApp.tapIn(efficiency.findViewById(R.id.rcSurveyQuestion), "4");
        TestApp.tap(efficiency, "Submit");
        // More than two ManageAccountOption requests means Submit sent its requests after the
        // reads made while opening.
        TestApp.await(() -> backend.recorded("API/Efficiency/ManageAccountOption").size() > 2, 5000);
        // Answer 4 is stored under collection 5001.
        assertEquals("4", State.str(backend.state().where("templateResponses", "TCollectionId", "5001").get(0), "Value"));

        efficiency.onBackPressed();
        // Waits until the survey's question has left the screen, so the second aboutMyHome reopens
        // it.
        TestApp.await(() -> !TestApp.texts(efficiency).contains("People living in your home"), 3000);
        aboutMyHome(efficiency, backend);
        TextView four = (TextView) TestApp.find(efficiency.findViewById(R.id.rcSurveyQuestion), "4");
        // On reopening, the saved answer 4 is drawn in white, as chosen.
        assertEquals(android.graphics.Color.WHITE, four.getCurrentTextColor());
    }

    /** With no survey saved, the Recommendations tab's prompt leads back to the survey's questions. */
    @Test
    public void recommendationsPromptLeadsToTheSurvey() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        aboutMyHome(efficiency, backend);
        TestApp.tap(efficiency, "Recommendations");
        // The prompt is shown only when no survey is saved. Its button, labelled Survey, leads
        // back to the questions.
        TestApp.await(() -> efficiency.findViewById(R.id.startSurvey) != null && efficiency.findViewById(R.id.startSurvey).isShown(), 5000);
        assertEquals("Survey", ((TextView) efficiency.findViewById(R.id.startSurvey).findViewById(R.id.btnSubmit)).getText().toString());
        efficiency.findViewById(R.id.startSurvey).findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> TestApp.texts(efficiency).contains("People living in your home"), 5000);
        assertTrue(TestApp.texts(efficiency).contains("People living in your home"));
    }

    /** The survey's rule: with its required question unanswered Submit is refused with a message and nothing is saved. */
    @Test
    public void surveyWithoutItsRequiredAnswerIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = efficiency();
        aboutMyHome(efficiency, backend);
        // Answers only 1990, leaving the required question empty.
        TestApp.tapIn(efficiency.findViewById(R.id.rcSurveyQuestion), "1990");
        TestApp.tap(efficiency, "Submit");
        // The refusal message is shown as a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        for (Request request : backend.recorded("API/Efficiency/ManageAccountOption")) {
            // Every ManageAccountOption request made, including those made while opening, has Mode
            // 2. This shows that Submit sent nothing else.
            assertEquals("2", request.param("Mode"));
        }
        // No answer was stored.
        assertTrue(backend.state().list("templateResponses").isEmpty());
    }

    /** Sorts the demand-response events with the filter sheet's option. */
    private static void sortEvents(Activity efficiency, int option) {
        efficiency.findViewById(R.id.tvRightIcon).performClick();
        TestApp.await(() -> false, 300);
        // Asserts that all four orders and Apply are offered. This fails on the Active tab, which
        // lacks the date orders.
        assertTrue(TestApp.dialogTexts().containsAll(java.util.List.of("Oldest to Newest", "Newest to Oldest", "Z to A", "A to Z", "Apply")));
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(option)).setChecked(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApply).performClick();
        // Pause so the list is re-sorted before its rows are read.
        TestApp.await(() -> false, 500);
    }

    /** One text of each row the Previous list shows, in order. */
    private static java.util.List<String> pastRows(Activity efficiency, int field) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        RecyclerView list = efficiency.findViewById(R.id.listPast);
        // Reads only the rows the list has laid out. A missing or hidden list gives an empty
        // result.
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(field)).getText().toString());
        }
        return rows;
    }

    /** Opens the About My Home tile, the last of the list, and waits for its questions and saved answers. */
    private static void aboutMyHome(Activity efficiency, BackendServer backend) {
        // The request count before opening, so the wait below needs at least one new read of the
        // saved answers.
        int read = backend.recorded("API/Efficiency/ManageAccountOption").size();
        RecyclerView tiles = efficiency.findViewById(R.id.rcvEfficiency);
        // Scrolls to the last tile so that it is laid out and can be found by its text.
        tiles.scrollToPosition(tiles.getAdapter().getItemCount() - 1);
        TestApp.await(() -> TestApp.texts(efficiency).contains("About My Home"), 3000);
        TestApp.tap(efficiency, "About My Home");
        TestApp.await(() -> TestApp.texts(efficiency).contains("People living in your home")
                && backend.recorded("API/Efficiency/ManageAccountOption").size() > read, 5000);
        // Extra pause so that the saved answers are applied to the questions before the test
        // continues.
        TestApp.await(() -> false, 500);
    }

    /** Logs in, opens the menu and its Efficiency item. */
    private static Activity efficiency() {
        Activity efficiency = TestApp.openFromMenu("Efficiency");
        assertNotNull(efficiency);
        // Waits for the Ways To Save tile, which shows that the menu has loaded.
        TestApp.await(() -> TestApp.texts(efficiency).contains("Ways To Save"), 5000);
        return efficiency;
    }
}
