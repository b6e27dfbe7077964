package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import java.util.Arrays;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The Outages tab: the stand-in's outages summed by county in the list, and the ZIP search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OutageTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The dashboard's Outages tab switched to its list. */
    private static Activity outageList(BackendServer backend) {
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        // the current outages reach the tab (its map) before the list is chosen
        outage.list.OutageFragment tab = (outage.list.OutageFragment) ((androidx.fragment.app.FragmentActivity) dashboard)
                .getSupportFragmentManager().findFragmentByTag("OutageFragment");
        TestApp.await(() -> tab.getOutageData().list != null, 10000);
        // the map shows the list icon from the start, not only after a first tap
        assertEquals("bullet list", ((android.widget.TextView) dashboard.findViewById(R.id.iconViewType)).getText().toString());
        dashboard.findViewById(R.id.iconViewType).performClick();
        TestApp.await(() -> TestApp.texts(dashboard).contains("Sangamon"), 10000);
        return dashboard;
    }

    private static void search(Activity activity, String text) {
        EditText search = activity.findViewById(R.id.edtSearch);
        search.setText(text);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.await(() -> false, 500);
    }

    /**
     * Each county shows the customers its current outages affect (Sangamon: 214 + 57) and the
     * customers served in its ZIP areas; the summary counts the two outages, the customers they
     * affect and all customers served, and the account's ZIP (62701) is marked as in an outage;
     * searching a ZIP leaves only its county.
     */
    @Test
    public void listSumsOutagesByCountyAndSearchNarrowsIt() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = outageList(backend);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Sangamon", "271", "131340", "Morgan", "0", "21000")));
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Outage", "Outages", "2", "Customers Served", "152340")));
        search(dashboard, "6265");
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Morgan", "21000")));
        assertFalse(TestApp.texts(dashboard).contains("Sangamon"));
    }

    /** The Planned tab asks for the planned outages and sums them: one outage, 120 customers affected. */
    @Test
    public void plannedTabLoadsPlannedOutages() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = outageList(backend);
        assertFalse(backend.wasRequested("Outage/json/PlannedOutage_EN.json"));
        com.google.android.material.tabs.TabLayout tabs = dashboard.findViewById(R.id.tlOutage);
        tabs.getTabAt(1).select();
        TestApp.await(() -> TestApp.texts(dashboard).contains("120"), 10000);
        assertTrue(backend.wasRequested("Outage/json/PlannedOutage_EN.json"));
        assertEquals("1", ((android.widget.TextView) dashboard.findViewById(R.id.llOutageListBottomSheet).findViewById(R.id.tvOutagesCount)).getText().toString());
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("120", "152340")));
    }

    /** The list's Zip option asks for the ZIP summaries and lists the cities; County lists the counties again. */
    @Test
    public void zipAndCountyOptionsSwitchTheList() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = outageList(backend);
        dashboard.findViewById(R.id.radZip).performClick();
        TestApp.await(() -> TestApp.texts(dashboard).contains("Jacksonville"), 10000);
        assertTrue(backend.wasRequested("Outage/json/GetOutageSummery_Z.json"));
        assertFalse(TestApp.texts(dashboard).contains("Sangamon"));
        dashboard.findViewById(R.id.radCounty).performClick();
        TestApp.await(() -> TestApp.texts(dashboard).contains("Sangamon"), 10000);
        assertFalse(TestApp.texts(dashboard).contains("Jacksonville"));
    }

    /** On a 360 x 640 dp phone the list's options stand in a row, so a whole outage row and the sheet's Report Outage button show. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void listShowsARowAndReportOnAPhone() {
        Activity dashboard = outageList(TestApp.backend());
        android.widget.ExpandableListView rows = dashboard.findViewById(R.id.expListView);
        assertTrue(rows.getChildCount() > 0 && rows.getChildAt(0).getBottom() <= rows.getHeight());
        View sheet = dashboard.findViewById(R.id.llOutageListBottomSheet);
        assertTrue(sheet.findViewById(R.id.btnReportOutage).getBottom() <= sheet.getHeight());
    }

    /** The map's sheet opens the legend from its legend row and the weather screen (loop on) from its weather row. */
    @Test
    public void mapSheetOpensLegendAndWeather() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        TestApp.await(() -> backend.wasRequested("Outage/json/CurrentOutage_EN.json"), 10000);
        View sheet = dashboard.findViewById(R.id.llOutageLegendBottomSheet);
        sheet.findViewById(R.id.layMapLegend).performClick();
        assertEquals("OutageMapLegendActivity", TestApp.next(dashboard, 10000).getClass().getSimpleName());
        sheet.findViewById(R.id.layWeather).performClick();
        Activity weather = TestApp.next(dashboard, 10000);
        assertEquals("OutageWeatherActivity", weather.getClass().getSimpleName());
        assertTrue(((android.widget.CheckBox) weather.findViewById(R.id.chkLoop)).isChecked());
    }

    /** The map's information icon opens the outage legend, whose Done closes it. */
    @Test
    public void mapOpensTheLegend() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        TestApp.await(() -> backend.wasRequested("Outage/json/CurrentOutage_EN.json"), 10000);
        dashboard.findViewById(R.id.iconInformation).performClick();
        Activity legend = TestApp.next(dashboard, 10000);
        assertEquals("OutageMapLegendActivity", legend.getClass().getSimpleName());
        legend.findViewById(R.id.btnDone).performClick();
        assertTrue(legend.isFinishing());
    }

    /**
     * The list's Report button opens the report-an-outage smart form (template "2", whose
     * topic it selects); the filed report is kept by the stand-in as a current outage at the
     * account's ZIP, so the list opened again counts three outages and one more customer affected.
     */
    @Test
    public void reportFromTheListIsFiledAndListed() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = outageList(backend);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("2", "271")));
        dashboard.findViewById(R.id.btnReportOutage).performClick();
        Activity form = TestApp.next(dashboard, 10000);
        TestApp.await(() -> TestApp.texts(form).contains("Where is the power out?"), 10000);
        assertTrue(TestApp.texts(form).contains("Report an Outage"));
        TestApp.type(form, R.id.eltTextField, "Corner of 5th and Main");
        TestApp.tap(form, "Continue");
        TestApp.tap(form, "Submit");
        TestApp.await(() -> backend.wasRequested("API/ContactUs/SubmitConnectMeRequest"), 10000);
        TestApp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        com.google.gson.JsonObject report = backend.state().where("serviceRequests", "ReasonName", "Report an Outage").get(0);
        assertEquals("2", report.get("TemplateTypeID").getAsString());
        assertTrue(report.get("Responses").getAsString().contains("Corner of 5th and Main"));
        View done = TestApp.find(TestApp.dialog(), "Done");
        done.performClick();
        TestApp.await(() -> false, 500);

        TestApp.tap(dashboard, "Home");
        TestApp.tap(dashboard, "Outages");
        TestApp.await(() -> backend.recorded("Outage/json/CurrentOutage_EN.json").size() > 1, 10000);
        TestApp.await(() -> false, 500);
        dashboard.findViewById(R.id.iconViewType).performClick();
        TestApp.await(() -> TestApp.texts(dashboard).contains("272"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("3", "272")));
        assertEquals("62701", backend.state().where("outages", "Area", "Corner of 5th and Main").get(0).get("ZipCode").getAsString());
    }

    /** The search field's cursor is the one tinted with the theme's secondary color. */
    @Test
    public void searchCursorTakesTheSecondaryColor() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "Outages");
        TestApp.await(() -> backend.wasRequested("Outage/json/CurrentOutage_EN.json"), 10000);
        int secondary = android.graphics.Color.parseColor(app.common.ThemeColors.INSTANCE.getSecondaryColor());
        assertEquals(new android.graphics.BlendModeColorFilter(secondary, android.graphics.BlendMode.SRC_ATOP),
                ((EditText) dashboard.findViewById(R.id.edtSearch)).getTextCursorDrawable().getColorFilter());
    }

    /** A search that matches no ZIP or city is refused with a message and leaves the list as it was. */
    @Test
    public void searchWithoutMatchIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = outageList(backend);
        search(dashboard, "99999");
        assertTrue(TestApp.texts(TestApp.dialog()).contains("Please enter a city or ZIP code."));
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Sangamon", "Morgan")));
    }
}
