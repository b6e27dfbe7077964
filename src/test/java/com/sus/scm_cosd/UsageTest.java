/*
 * Robolectric tests of the usage screens: the Usage tab chart, the high-usage alert dialog, Demand
 * Response, Compare Spending, chart colours and the Green Button download. Expected values are
 * computed from the BackendServer state, mostly through monthly, which orders a meter's readings
 * by their Month field. They are compared with the bar values read from the usageChart
 * CombinedChart by bars and series. usageTab opens the dashboard's Usage tab and waits for a
 * filled chart, and the fragments and dialogs are reached through their tags: UsageFragment, then
 * UsageOverviewFragment or UsageCompareFragment, then the dialog's tag.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer;
import backend.Request;
import backend.State;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Usage: the chart of the dashboard's Usage tab, high-usage alerts, Green Button download. */
@RunWith(RobolectricTestRunner.class)
public class UsageTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The Usage tab's monthly bars are the stand-in's readings of the meter; water gives its own series. */
    @Test
    public void usageTabChartsTheMonthlyReadings() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        // The first usage request asks for type "e", for the power meter.
        assertEquals("e", backend.recorded("API/Usage/GetUsageGeneration").get(0).param("UsageType"));
        // The bars must equal E1000001's readings in month order.
        assertEquals(monthly(backend, "E1000001"), bars(dashboard));

        dashboard.findViewById(R.id.rbUtilityWater).performClick();
        // The test waits for both the second request and the redrawn bars, since the request can
        // come before the chart changes.
        TestApp.await(() -> backend.recorded("API/Usage/GetUsageGeneration").size() > 1 && bars(dashboard).equals(monthly(backend, "W2000001")), 10000);
        // The water request asks for type "W".
        assertEquals("W", backend.recorded("API/Usage/GetUsageGeneration").get(1).param("UsageType"));
        assertEquals(monthly(backend, "W2000001"), bars(dashboard));
    }

    /** A monthly alert threshold set in the dialog is kept by the stand-in. */
    @Test
    public void highUsageAlertThresholdIsSaved() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        View dialog = alertDialog(dashboard, backend);
        TestApp.type(dialog, R.id.eltMonthlyAlert, "750");
        dialog.findViewById(R.id.btnDone).performClick();
        // The first GetSetHighUsageAlert request is the read done when the dialog opened, so a
        // second one means the save was sent.
        TestApp.await(() -> backend.wasRequested("API/Usage/GetSetHighUsageAlert") && backend.recorded("API/Usage/GetSetHighUsageAlert").size() > 1, 10000);
        TestApp.await(() -> false, 500);
        JsonObject alert = backend.state().where("highUsageAlerts", "MeterNumber", "E1000001").get(0);
        // MonthLimit is read as a string and parsed, so "750" and "750.0" both pass.
        assertEquals(750.0, Double.parseDouble(State.str(alert, "MonthLimit")), 0.001);
    }

    /** An enabled threshold that is empty or not a number is refused before anything is sent. */
    @Test
    public void emptyOrNonNumericThresholdIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        View dialog = alertDialog(dashboard, backend);
        // Each value is typed into the daily field and Done is clicked. The request count must
        // stay at 1, the opening read, and the error text must show.
        for (String value : new String[]{"", "abc"}) {
            TestApp.type(dialog, R.id.eltDailyAlert, value);
            dialog.findViewById(R.id.btnDone).performClick();
            TestApp.await(() -> false, 500);
            assertEquals(1, backend.recorded("API/Usage/GetSetHighUsageAlert").size());
            assertTrue(TestApp.texts(dialog).contains("Please enter a usage limit greater than zero."));
        }
        // The stored daily limit keeps its seeded value of 40.
        assertEquals(40.0, State.num(backend.state().where("highUsageAlerts", "MeterNumber", "E1000001").get(0), "DayLimit"), 0.001);
    }

    /** The Demand Response tab charts the first campaign's event days; the actual bars are the meter's readings of those days. */
    @Test
    public void demandResponseTabChartsTheFirstCampaignsEventDays() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        // The expected actual bars are the daily readings of E1000001 on campaign 501's event
        // dates within the last month up to today. For example, three such dates give three
        // values.
        java.time.LocalDate today = java.time.LocalDate.now();
        List<Float> actual = new ArrayList<>();
        for (com.google.gson.JsonElement day : backend.state().where("drCampaigns", "CampaignId", "501").get(0).getAsJsonArray("EventDates")) {
            java.time.LocalDate date = java.time.LocalDate.parse(day.getAsString());
            if (!date.isBefore(today.minusMonths(1)) && !date.isAfter(today)) {
                for (JsonObject reading : backend.state().where("usageDaily", "Date", date.toString())) {
                    if (State.str(reading, "MeterNumber").equals("E1000001")) {
                        actual.add((float) State.num(reading, "UsageValue"));
                    }
                }
            }
        }
        TestApp.tap(dashboard, "Demand Response");
        // The chart holds two bars per event day (actual and expected). Three event days therefore
        // mean 6 bars.
        TestApp.await(() -> backend.wasRequested("API/DR/GetActualVsExpectedUsage") && bars(dashboard).size() == 2 * actual.size(), 10000);
        assertEquals("501", backend.recorded("API/DR/GetActualVsExpectedUsage").get(0).param("CampaignId"));
        assertEquals(2 * actual.size(), bars(dashboard).size());
        // containsAll is used because the actual bars sit among the expected ones in the chart.
        assertTrue(bars(dashboard) + " " + actual, bars(dashboard).containsAll(actual));
    }

    /** A campaign chosen in the Demand Response filter shows in the sheet, and Apply closes it and charts that campaign. */
    @Test
    public void demandResponseFilterAppliesTheChosenCampaign() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        TestApp.tap(dashboard, "Demand Response");
        TestApp.await(() -> backend.wasRequested("API/DR/GetActualVsExpectedUsage"), 10000);
        // The Filter button belongs to the demand-response fragment's own view.
        TestApp.fragment(((FragmentActivity) dashboard).getSupportFragmentManager(), usage.UsageDemandResponseFragment.class)
                .requireView().findViewById(R.id.btnFilterOption).performClick();
        TestApp.await(() -> false, 500);
        // The filter sheet is reached through its static INSTANCE.
        DialogFragment sheet = app.filter.UsageFilterSheet.INSTANCE;
        sheet.requireView().findViewById(R.id.llSelectedCampaign).performClick();
        // choose("502") picks campaign 502 from the list that the row opened.
        TestApp.choose("502");
        assertEquals("502", ((TextView) sheet.requireView().findViewById(R.id.txtSelectedCampaign)).getText().toString());
        sheet.requireView().findViewById(R.id.btnApplyFilters).performClick();
        TestApp.await(() -> backend.recorded("API/DR/GetActualVsExpectedUsage").size() > 1, 10000);
        // The second chart request must ask for the chosen campaign.
        assertEquals("502", backend.recorded("API/DR/GetActualVsExpectedUsage").get(1).param("CampaignId"));
        assertFalse(sheet.isAdded());
    }

    /** Compare Spending loads the meters by itself and charts the last six months' readings against the six before them. */
    @Test
    public void compareSpendingChartsTheReadingsAgainstThePreviousMonths() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        TestApp.tap(dashboard, "Compare Spending");
        // Two series means both halves of the comparison are drawn.
        TestApp.await(() -> backend.wasRequested("API/Usage/GetCompareUsage") && series(dashboard).size() == 2, 10000);
        List<Float> readings = monthly(backend, "E1000001");
        // With readings sorted oldest first, the first series holds months 1–6 and the second
        // holds months 7–12. This needs at least 12 readings for the meter.
        assertEquals(readings.subList(0, 6), series(dashboard).get(0));
        assertEquals(readings.subList(6, 12), series(dashboard).get(1));
    }

    /** With Compare Spending and Demand Response turned off, the home card's "Click here" (which asks for Compare) opens the Usage tab on its overview. */
    @Test
    public void compareLinkWithoutTheCompareTabOpensTheOverview() {
        BackendServer backend = TestApp.backend();
        // Both features are switched off in the backend before the dashboard loads, so the
        // dashboard never offers those tabs.
        for (com.google.gson.JsonElement feature : backend.state().list("features")) {
            String name = feature.getAsJsonObject().get("FeatureName").getAsString();
            if (name.equals("Compare") || name.equals("DemandResponse")) {
                feature.getAsJsonObject().addProperty("Status", false);
            }
        }
        // The finally block runs even when an assertion fails.
        try {
            Activity dashboard = TestApp.dashboard();
            // the home list is scrolled down to the "How are you doing so far?" card
            androidx.recyclerview.widget.RecyclerView home = dashboard.findViewById(R.id.rcvHomeModuleList);
            // Each poll scrolls the home list a further 200 px until the card's link has been
            // created.
            TestApp.await(() -> {
                home.scrollBy(0, 200);
                return dashboard.findViewById(R.id.tvCompareUsageLink) != null;
            }, 10000);
            TestApp.tapLink(dashboard, R.id.tvCompareUsageLink);
            TestApp.await(() -> backend.wasRequested("API/Usage/GetUsageGeneration") && !bars(dashboard).isEmpty(), 10000);
            Fragment tabs = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentByTag("UsageFragment");
            // Without the Compare tab, the Usage tab opens on its overview fragment.
            assertNotNull(tabs.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment"));
            assertEquals(monthly(backend, "E1000001"), bars(dashboard));
        } finally {
            // the Usage tab remembers the asked-for module for later opens
            usage.UsageFragment2.Companion.setSelectedModule("USAGE_SNAPSHOT");
        }
    }

    /** Hourly records take the hourly weather of their own hour, not the day's first weather entry. */
    @Test
    public void hourlyRecordsTakeTheWeatherOfTheirHour() {
        // The test reaches the overview fragment through the tags and feeds its observer directly,
        // without a request.
        Activity dashboard = usageTab(TestApp.backend());
        Fragment tabs = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentByTag("UsageFragment");
        usage.UsageOverviewFragment overview = (usage.UsageOverviewFragment) tabs.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment");
        ArrayList<app.usage.WeatherDay> weather = new ArrayList<>();
        overview.usageData.usageRecords = new ArrayList<>();
        // Two hourly records on the same date, 01:00 PM and 02:00 PM, are each paired with a
        // weather entry for the same date and hour.
        for (String hour : new String[]{"01:00 PM", "02:00 PM"}) {
            app.usage.UsageRecord record = new app.usage.UsageRecord();
            app.usage.WeatherDay day = new app.usage.WeatherDay();
            record.usageDate = day.date = "06/05/2024";
            record.hourly = day.hourly = hour;
            record.usageColorCode = "#000000";
            overview.usageData.usageRecords.add(record);
            weather.add(day);
        }
        // The observer is given the weather list as if it had just arrived.
        new app.ixneren.ResultObserver(overview, 28).onChanged(weather);
        // The 02:00 PM record must get the 02:00 PM weather entry. If weather were picked by date
        // alone, it would get weather.get(0).
        assertEquals(weather.get(1), overview.usageData.usageRecords.get(1).weatherDay);
    }

    /** The overview's header names the utility shown: Power for the power meter. */
    @Test
    public void overviewHeaderNamesThePowerUtility() {
        Activity dashboard = usageTab(TestApp.backend());
        // The overview opens on the power meter, so its header reads "Power Usage".
        assertEquals("Power Usage", ((TextView) dashboard.findViewById(R.id.tvLabel)).getText().toString());
    }

    /** On a screen denser than 1, restyling the Usage tabs sets their labels to 12sp, not scaled a second time. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void tabLabelsAreTwelveScaledPixels() {
        // The xhdpi qualifier gives a density of 2.
        Activity dashboard = usageTab(TestApp.backend());
        com.google.android.material.tabs.TabLayout tabs = dashboard.findViewById(R.id.tlUsage);
        // The tab styles are applied once more on top of the ones set when the tab was created.
        app.common.ViewUtilsKt.updateTabTextStyles(tabs);
        // The test takes the first tab's view. Child 1 of that view is the label TextView.
        ViewGroup tab = (ViewGroup) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0);
        // At density 2 and font scale 1, 12sp is 24 px. A size scaled twice would come out as 48
        // px.
        float expected = android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 12, dashboard.getResources().getDisplayMetrics());
        assertEquals(expected, ((TextView) tab.getChildAt(1)).getTextSize(), 0.01);
    }

    /** Opens Compare Spending, waits for its chart and opens the compare sheet through Filter. */
    private static DialogFragment compareSheet(BackendServer backend, Activity dashboard) {
        TestApp.tap(dashboard, "Compare Spending");
        TestApp.await(() -> backend.wasRequested("API/Usage/GetCompareUsage") && series(dashboard).size() == 2, 10000);
        dashboard.findViewById(R.id.btnFilterOption).performClick();
        TestApp.await(() -> false, 500);
        Fragment tabs = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentByTag("UsageFragment");
        Fragment compare = tabs.getChildFragmentManager().findFragmentByTag("UsageCompareFragment");
        return (DialogFragment) compare.getChildFragmentManager().findFragmentByTag("UsageCompareSheet");
    }

    /** The usage filter: the sheet offers the four comparisons; comparing with the utility (Filter, Apply) charts the mean of all accounts' readings beside the account's own. */
    @Test
    public void compareWithTheUtilityChartsAllAccountsMean() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        // The sheet's texts are searched in its dialog window, not in the activity.
        View sheet = compareSheet(backend, dashboard).getDialog().getWindow().getDecorView();
        assertTrue(TestApp.texts(sheet).containsAll(java.util.Arrays.asList("Compare Me", "Compare Utility", "Compare ZIP", "Compare All")));
        TestApp.tapIn(sheet, "Compare Utility");
        sheet.findViewById(R.id.btnApplyFilters).performClick();
        List<Float> own = monthly(backend, "E1000001");
        List<Float> other = monthly(backend, "E1000002");
        // The test waits until the first bar equals the mean of the two meters' seventh readings.
        // For example, readings of 300 and 500 give a bar of 400.
        TestApp.await(() -> series(dashboard).size() == 2 && Math.abs(series(dashboard).get(0).get(0) - (own.get(6) + other.get(6)) / 2) < 0.01, 10000);
        List<Request> asked = backend.recorded("API/Usage/GetCompareUsage");
        // Comparing with the utility sends CompareType "4".
        assertEquals("4", asked.get(asked.size() - 1).param("CompareType"));
        for (int i = 0; i < 6; i++) {
            // Series 0 is the mean of E1000001 and E1000002 over months 7–12, and series 1 is the
            // account's own readings for those months.
            assertEquals((own.get(6 + i) + other.get(6 + i)) / 2, series(dashboard).get(0).get(i), 0.01);
            assertEquals(own.get(6 + i), series(dashboard).get(1).get(i), 0.01);
        }
    }

    /** The usage filter: "$" on the compare sheet (Apply closes it) asks for the costs (Type=R) and charts the months' charges in $. */
    @Test
    public void compareInDollarsChartsTheCharges() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        DialogFragment sheet = compareSheet(backend, dashboard);
        // rbUsageUnitType1 is the "$" option on the sheet.
        sheet.requireView().findViewById(R.id.rbUsageUnitType1).performClick();
        sheet.requireView().findViewById(R.id.btnApplyFilters).performClick();
        // No text ending in " kWh" means the labels have switched to money.
        TestApp.await(() -> backend.recorded("API/Usage/GetCompareUsage").size() > 1 && TestApp.texts(dashboard).stream().noneMatch(t -> t.endsWith(" kWh")), 10000);
        List<Request> asked = backend.recorded("API/Usage/GetCompareUsage");
        assertEquals("R", asked.get(asked.size() - 1).param("Type"));
        assertFalse(sheet.isAdded());
        List<JsonObject> readings = new ArrayList<>(backend.state().where("usage", "MeterNumber", "E1000001"));
        readings.sort(Comparator.comparing(reading -> State.str(reading, "Month")));
        for (int i = 0; i < 6; i++) {
            // The second series must hold the Charges of months 7–12 for the meter, sorted by
            // Month.
            assertEquals(State.num(readings.get(6 + i), "Charges"), series(dashboard).get(1).get(i), 0.01);
        }
        assertTrue(TestApp.texts(dashboard).toString(), TestApp.texts(dashboard).stream().noneMatch(t -> t.endsWith(" kWh")));
    }

    /** Green Button: a meter is required; the chosen meter's range goes to the download manager, AES-GCM encrypted. */
    @Test
    public void greenButtonDownloadIsHandedToTheDownloadManager() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        TestApp.tap(dashboard, "Green Button");
        Activity green = TestApp.next(dashboard, 5000);
        // The page has loaded once "Select Meter" shows and more than one GetMeterDetails request
        // has been recorded.
        TestApp.await(() -> TestApp.texts(green).contains("Select Meter") && backend.recorded("API/Usage/GetMeterDetails").size() > 1, 5000);
        TestApp.await(() -> false, 500);
        // Granting the storage and notification permissions lets the download go ahead without a
        // real prompt.
        org.robolectric.Shadows.shadowOf(green.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        // the permission prompt the dashboard left open (notifications) is answered first
        org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class).setup();
        // The shadow of the DownloadManager counts and keeps each enqueued request.
        android.app.DownloadManager manager = (android.app.DownloadManager) green.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf(manager);

        // no meter chosen: refused with a message, nothing downloaded
        TestApp.tap(green, "Download Your Data");
        View alert = TestApp.dialog();
        assertTrue(TestApp.texts(alert).contains("Please select a meter."));
        assertEquals(0, downloads.getRequestCount());
        // The alert is closed so that the next dialog found is the meter chooser.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        TestApp.tap(green, "Select Meter");
        Fragment page = ((FragmentActivity) green).getSupportFragmentManager().getFragments().get(0);
        // The meter chooser is the first child fragment of the page's first fragment.
        DialogFragment chooser = (DialogFragment) page.getChildFragmentManager().getFragments().get(0);
        View sheet = chooser.getDialog().getWindow().getDecorView();
        // The local tapIn matches on text prefix, because the meter's row text starts with its
        // number.
        tapIn(sheet, "E1000001");
        sheet.findViewById(R.id.btnDone).performClick();
        // The selected meter shows with its address once the chooser has closed.
        TestApp.await(() -> TestApp.texts(green).contains("E1000001 123 Main Street, Springfield, IL 62701"), 3000);
        TestApp.tap(green, "Download Your Data");
        // If the download started the permission activity, that activity is run so its request is
        // answered.
        android.content.Intent prompt = org.robolectric.Shadows.shadowOf(green.getApplication()).getNextStartedActivity();
        if (prompt != null) {
            org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, prompt).setup();
        }
        TestApp.await(() -> downloads.getRequestCount() > 0, 3000);

        assertEquals(1, downloads.getRequestCount());
        String uri = org.robolectric.Shadows.shadowOf(downloads.getRequest(0)).getUri().toString();
        // The download URL points at the local backend's port and carries an EncQuery parameter.
        assertTrue(uri, uri.startsWith("https://127.0.0.1:" + backend.port() + "/Portal/GreenButton/?EncQuery="));
        // The user's EncryptionKeys holds two hex strings split by "/". The first is used as the
        // GCM IV and the second as the AES key, with a 128-bit tag.
        String[] keys = State.str(backend.state().user("demouser"), "EncryptionKeys").split("/");
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(hex(keys[1]), "AES"),
                new javax.crypto.spec.GCMParameterSpec(128, hex(keys[0])));
        // The MIME decoder accepts Base64 that contains line breaks. The query starts 9 characters
        // after "EncQuery=", the length of that word.
        String query = new String(cipher.doFinal(java.util.Base64.getMimeDecoder().decode(uri.substring(uri.indexOf("EncQuery=") + 9))),
                java.nio.charset.StandardCharsets.UTF_8);
        String today = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date());
        // The range runs from today to today in MM/dd/yyyy form, and the meter list ends with a
        // comma.
        assertTrue(query, query.startsWith("accNo=100200300&fromDate=" + today + "&toDate=" + today + "&meterNo=E1000001,&serviceType=Power"));
    }

    /**
     * Turns each pair of hex digits into a byte. For example, "0aff" becomes {10, -1}, because
     * 0xff cast to a byte is -1. Integer.parseInt throws NumberFormatException on a non-hex pair.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * Finds the first visible text that starts with the prefix, then climbs to its nearest
     * clickable ancestor before clicking. With no clickable ancestor, it stops at the topmost view
     * and clicks that.
     */
    private static void tapIn(View view, String prefix) {
        View found = findIn(view, prefix);
        while (found != null && !found.isClickable() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        // Fails with the prefix in the message when no text matched.
        assertNotNull("nothing shows " + prefix, found);
        found.performClick();
        TestApp.await(() -> false, 300);
    }

    /**
     * Depth-first search, so a match on a parent is returned before any match in its children, and
     * the first child in order wins. Returns null when nothing matches.
     */
    private static View findIn(View view, String prefix) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findIn(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity usageTab(BackendServer backend) {
        Activity dashboard = TestApp.dashboard();
        // The dashboard's "Usage" text must exist before it can be tapped.
        TestApp.await(() -> TestApp.texts(dashboard).contains("Usage"), 10000);
        TestApp.tap(dashboard, "Usage");
        // Returns only once the usage request was made and the chart has bars, so callers start
        // from a drawn chart.
        TestApp.await(() -> backend.wasRequested("API/Usage/GetUsageGeneration") && !bars(dashboard).isEmpty(), 10000);
        return dashboard;
    }

    private static View alertDialog(Activity dashboard, BackendServer backend) {
        TestApp.tap(dashboard, "Usage Alert");
        // The dialog's opening read is the first GetSetHighUsageAlert request. The tests count
        // saves from there.
        TestApp.await(() -> backend.wasRequested("API/Usage/GetSetHighUsageAlert"), 10000);
        TestApp.await(() -> false, 500);
        Fragment tabs = ((FragmentActivity) dashboard).getSupportFragmentManager().findFragmentByTag("UsageFragment");
        Fragment overview = tabs.getChildFragmentManager().findFragmentByTag("UsageOverviewFragment");
        // The dialog is looked up by tag in the overview fragment's child manager, and the test
        // fails here if it is missing.
        DialogFragment dialog = (DialogFragment) overview.getChildFragmentManager().findFragmentByTag("HighUsageAlertDialogFragment");
        assertNotNull(dialog);
        return dialog.getDialog().getWindow().getDecorView();
    }

    /** The bars of the usage chart, in order. */
    private static List<Float> bars(Activity activity) {
        List<Float> values = new ArrayList<>();
        CombinedChart chart = activity.findViewById(R.id.usageChart);
        // An absent or empty chart gives an empty list, so waits can poll this before the chart
        // exists.
        if (chart == null || chart.getData() == null || chart.getBarData() == null) {
            return values;
        }
        // The values of all bar data sets are joined into one list, set after set.
        for (IBarDataSet set : chart.getBarData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
        }
        return values;
    }

    /** The bars of the usage chart, one list per series. */
    private static List<List<Float>> series(Activity activity) {
        List<List<Float>> all = new ArrayList<>();
        CombinedChart chart = activity.findViewById(R.id.usageChart);
        // Returns an empty list until the chart has bar data, which lets waits check for a size of
        // 2.
        if (chart == null || chart.getData() == null || chart.getBarData() == null) {
            return all;
        }
        for (IBarDataSet set : chart.getBarData().getDataSets()) {
            List<Float> values = new ArrayList<>();
            for (int i = 0; i < set.getEntryCount(); i++) {
                values.add(set.getEntryForIndex(i).getY());
            }
            all.add(values);
        }
        return all;
    }

    /** The stand-in's monthly readings of one meter, oldest month first. */
    private static List<Float> monthly(BackendServer backend, String meter) {
        List<JsonObject> readings = new ArrayList<>(backend.state().where("usage", "MeterNumber", meter));
        // Readings are ordered by the string value of their Month field.
        readings.sort(Comparator.comparing(reading -> State.str(reading, "Month")));
        List<Float> values = new ArrayList<>();
        for (JsonObject reading : readings) {
            values.add((float) State.num(reading, "UsageValue"));
        }
        return values;
    }

    /** A month above half the average and up to the average is drawn in the mid colour, lower ones in the low colour, higher ones in the high colour. */
    @Test
    public void monthsUpToTheAverageTakeTheMidColour() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = usageTab(backend);
        List<Float> values = bars(dashboard);
        List<Integer> colors = new ArrayList<>();
        for (IBarDataSet set : ((CombinedChart) dashboard.findViewById(R.id.usageChart)).getBarData().getDataSets()) {
            colors.addAll(set.getColors());
        }
        double average = 0;
        for (float value : values) {
            average += value;
        }
        // Average of all bars. For example, bars of 100, 200 and 300 average 200, which puts the
        // half mark at 100.
        average /= values.size();
        JsonObject palette = backend.state().object("usageColors");
        int mid = android.graphics.Color.parseColor(State.str(palette, "MidColor"));
        // Each bar must have exactly one colour.
        assertEquals(values.size(), colors.size());
        for (int i = 0; i < values.size(); i++) {
            // Continuing the example: 100 ≤ 100 takes LowColor, 200 ≤ 200 takes MidColor, and 300
            // takes HighColor.
            String band = values.get(i) <= average / 2 ? "LowColor" : values.get(i) <= average ? "MidColor" : "HighColor";
            assertEquals(values + " " + i, android.graphics.Color.parseColor(State.str(palette, band)), (int) colors.get(i));
        }
        // At least one bar must fall in the mid band, so the mid colour is actually checked.
        assertTrue(colors.contains(mid));
    }
}
