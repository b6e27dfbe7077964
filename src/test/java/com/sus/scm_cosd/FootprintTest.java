/*
 * Tests the green-footprint screen reached from the Efficiency menu, reading the
 * FootPrintFragment's fields as well as the screen. footprint opens it, waits for the GPS request,
 * then waits for the fragment, found by tag, to hold a non-empty snippets list in
 * footPrintResponse. Tests then check snippets for the nearby load, locationItems for search
 * results and locationList for the filter, each turned into a list of names by names. One test
 * adds a location to the backend's footprintLocations before opening, so that location is part of
 * the first load.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import app.footprint3.FootPrintFragment;
import app.location.model.PlaceSnippet;
import backend.BackendServer;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The green-footprint programmes near the customer, from the efficiency list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class FootprintTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    private static FootPrintFragment footprint(BackendServer backend) {
        Activity efficiency = TestApp.openFromMenu("Efficiency");
        TestApp.tap(efficiency, "Green Footprint");
        TestApp.await(() -> backend.wasRequested("API/FootPrint/GetGPSMyFootPrint"), 8000);
        // A one-element array lets the lambda keep the fragment it finds, since a captured local
        // must be effectively final. The wait ends only when the fragment exists and its snippets
        // list is non-empty.
        FootPrintFragment[] found = new FootPrintFragment[1];
        TestApp.await(() -> (found[0] = (FootPrintFragment) ((FragmentActivity) efficiency).getSupportFragmentManager()
                .findFragmentByTag("FootPrintFragment")) != null && found[0].footPrintResponse.snippets != null
                && !found[0].footPrintResponse.snippets.isEmpty(), 8000);
        return found[0];
    }

    /**
     * Keeps list order, so the equality asserts check both which programmes come back and their
     * order.
     */
    private static List<String> names(List<PlaceSnippet> places) {
        List<String> names = new ArrayList<>();
        for (PlaceSnippet place : places) {
            names.add(place.name);
        }
        return names;
    }

    /** The programmes within the radius load, nearest first; a search narrows them to the text. */
    @Test
    public void nearbyProgrammesAndSearch() {
        BackendServer backend = TestApp.backend();
        FootPrintFragment fragment = footprint(backend);
        // The nearby load gives exactly two programmes, nearest first.
        assertEquals(java.util.Arrays.asList("Westshore Charging Plaza", "Bayshore Recycling Center"), names(fragment.footPrintResponse.snippets));
        ((EditText) fragment.requireView().findViewById(R.id.edtSearch)).setText("bayshore");
        fragment.requireView().findViewById(R.id.iconSearch).performClick();
        TestApp.await(() -> !fragment.locationItems.isEmpty(), 8000);
        assertEquals(java.util.Collections.singletonList("Bayshore Recycling Center"), names(fragment.locationItems));
    }

    /** The filter icon offers the location types; the type chosen keeps only its programmes, also when the filter is changed on reopening. */
    @Test
    public void filterKeepsTheChosenType() {
        BackendServer backend = TestApp.backend();
        FootPrintFragment fragment = footprint(backend);
        fragment.requireView().findViewById(R.id.iconFilter).performClick();
        // The filter dialog is a child fragment found by its tag. It is awaited because a fragment
        // transaction is not carried out at once.
        TestApp.await(() -> fragment.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFootPrintFragment") != null, 3000);
        android.view.View dialog = fragment.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFootPrintFragment").requireView();
        assertTrue(TestApp.texts(dialog).containsAll(java.util.Arrays.asList("Recycling", "EV Charging")));
        // Choosing Recycling and then Done leaves locationList with that type's single programme.
        TestApp.tapIn(dialog, "Recycling");
        dialog.findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> !fragment.locationList.isEmpty(), 3000);
        assertEquals(java.util.Collections.singletonList("Bayshore Recycling Center"), names(fragment.locationList));
        // Keeps the first dialog instance, so the wait can tell when a new one takes its place on
        // reopening; a lookup by tag alone could still return the old one.
        Object first = fragment.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFootPrintFragment");
        fragment.requireView().findViewById(R.id.iconFilter).performClick();
        TestApp.await(() -> fragment.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFootPrintFragment") != first, 3000);
        android.view.View again = fragment.getChildFragmentManager().findFragmentByTag("ItemSelectionDialogFootPrintFragment").requireView();
        // The result shows that this second tap on Recycling clears it before EV Charging is
        // chosen. Done then applies the filter at once, with no wait before the assert.
        TestApp.tapIn(again, "Recycling");
        TestApp.tapIn(again, "EV Charging");
        again.findViewById(R.id.btnDone).performClick();
        assertEquals(java.util.Collections.singletonList("Westshore Charging Plaza"), names(fragment.locationList));
    }

    /** The list stands in the map's place; a searched place, opened from it, shows its distance from where the programmes were looked up. */
    @Test
    public void searchedPlaceShowsItsDistance() {
        BackendServer backend = TestApp.backend();
        FootPrintFragment fragment = footprint(backend);
        Activity efficiency = fragment.requireActivity();
        // tvRightIcon on the activity switches from map to list. The map fragment is hidden, not
        // removed, so isHidden can be read afterwards.
        efficiency.findViewById(R.id.tvRightIcon).performClick();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Westshore Charging Plaza"), 8000);
        assertTrue(fragment.mapFragment.isHidden());
        ((EditText) fragment.requireView().findViewById(R.id.edtSearch)).setText("bayshore");
        fragment.requireView().findViewById(R.id.iconSearch).performClick();
        TestApp.await(() -> !TestApp.texts(efficiency).contains("Westshore Charging Plaza"), 8000);
        // Tapping the row left by the search starts a detail activity, which next returns.
        TestApp.tap(efficiency, "Bayshore Recycling Center");
        Activity detail = TestApp.next(efficiency, 8000);
        TestApp.await(() -> TestApp.texts(detail).contains("11 KM"), 8000);
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList("Bayshore Recycling Center", "11 KM")));
    }

    /** An empty search is refused on the screen and never reaches the backend. */
    @Test
    public void emptySearchIsRefused() {
        BackendServer backend = TestApp.backend();
        FootPrintFragment fragment = footprint(backend);
        // Nothing is typed. After a one-second wait, no search request has been recorded.
        fragment.requireView().findViewById(R.id.iconSearch).performClick();
        TestApp.await(() -> false, 1000);
        assertFalse(backend.wasRequested("API/FootPrint/SearchMyFootPrint"));
    }

    /** A programme whose subtitle holds a percent sign, as a discount does, is listed with its title and subtitle. */
    @Test
    public void listShowsASubtitleWithAPercentSign() {
        BackendServer backend = TestApp.backend();
        // The added place fills the JSON fields the list uses, with an empty WebSite. It goes into
        // footprintLocations before footprint runs, so it appears in the first load.
        com.google.gson.JsonObject place = new com.google.gson.JsonObject();
        place.addProperty("LocationTypeId", 2);
        place.addProperty("LocationType", "EV Charging");
        place.addProperty("NAME", "Harbour Island Charging");
        place.addProperty("FpTitle", "Harbour Island Charging");
        // The subtitle starts with a space and a dash and holds a percent sign. The list must show
        // title and subtitle joined exactly, so a percent sign read as a format specifier would
        // fail the check.
        place.addProperty("FpSubtitle", " - 10% off for members");
        place.addProperty("Latitude", 27.9397);
        place.addProperty("Longitude", -82.4573);
        place.addProperty("PhoneNo", "5552004000");
        place.addProperty("WebSite", "");
        place.addProperty("Rating", 4);
        backend.state().list("footprintLocations").add(place);
        FootPrintFragment fragment = footprint(backend);
        Activity efficiency = fragment.requireActivity();
        efficiency.findViewById(R.id.tvRightIcon).performClick();
        TestApp.await(() -> TestApp.texts(efficiency).contains("Harbour Island Charging - 10% off for members"), 8000);
        assertTrue(TestApp.texts(efficiency).contains("Harbour Island Charging - 10% off for members"));
    }
}
