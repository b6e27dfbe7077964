package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import com.google.gson.JsonElement;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The customer's electric vehicles and the charging stations, opened from the dashboard's More menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class EvTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** My EV lists the stand-in's vehicles; adding one through the vehicle chooser is stored and listed. */
    @Test
    public void addVehicleIsStoredAndListed() {
        BackendServer backend = TestApp.backend();
        Activity ev = openMyEv();
        assertTrue(TestApp.texts(ev).containsAll(java.util.Arrays.asList("Nissan Leaf", "80%")));
        TestApp.tap(ev, "Add EV");
        TestApp.await(() -> showing() != null && TestApp.texts(showing()).contains("Tesla Model 3"), 10000);
        TestApp.tapIn(showing(), "Chevrolet Bolt");
        TestApp.tapIn(showing(), "Submit");
        TestApp.await(() -> TestApp.texts(showing()).contains("Your electric vehicles have been updated successfully."), 10000);
        assertEquals("1,2", backend.recorded("API/ElectricVehicle/AddUpdateElectricVehicle").get(0).param("ElectricVehicleId"));
        assertEquals(java.util.Arrays.asList("1", "2"), owned(backend));
        TestApp.tapIn(showing(), "OK");
        TestApp.await(() -> TestApp.texts(ev).contains("Chevrolet Bolt"), 10000);
        assertTrue(TestApp.texts(ev).containsAll(java.util.Arrays.asList("Nissan Leaf", "Chevrolet Bolt", "45%")));
    }

    /** A vehicle the stand-in no longer knows is refused: its message is shown and nothing is stored. */
    @Test
    public void refusedVehicleShowsTheFailure() {
        BackendServer backend = TestApp.backend();
        Activity ev = openMyEv();
        ev.findViewById(R.id.btnAddEV).performClick();
        TestApp.await(() -> showing() != null && TestApp.texts(showing()).contains("Tesla Model 3"), 10000);
        // the model is withdrawn while the chooser is open
        backend.state().list("evVehicles").remove(2);
        TestApp.tapIn(showing(), "Tesla Model 3");
        TestApp.tapIn(showing(), "Submit");
        TestApp.await(() -> backend.wasRequested("API/ElectricVehicle/AddUpdateElectricVehicle") && TestApp.dialogTexts().contains("The selected vehicle could not be found."), 10000);
        assertTrue(TestApp.dialogTexts().contains("The selected vehicle could not be found."));
        assertEquals(java.util.Arrays.asList("1"), owned(backend));
    }

    /** The vehicle models Add EV loads keep each one's average cost (AvgDailyCost), not its current average. */
    @Test
    public void vehicleModelsKeepTheirAverageCost() {
        BackendServer backend = TestApp.backend();
        Activity ev = openMyEv();
        backend.state().list("evVehicles").get(0).getAsJsonObject().addProperty("AvgDailyCost", "$0.95");
        TestApp.tap(ev, "Add EV");
        TestApp.await(() -> showing() != null && TestApp.texts(showing()).contains("Tesla Model 3"), 10000);
        app.ixneren.ElectricVehicleFragment vehicles = null;
        for (androidx.fragment.app.Fragment shown : ((androidx.fragment.app.FragmentActivity) ev).getSupportFragmentManager().getFragments()) {
            if (shown.getChildFragmentManager().findFragmentByTag("ElectricVehicleFragment") != null) {
                vehicles = (app.ixneren.ElectricVehicleFragment) shown.getChildFragmentManager().findFragmentByTag("ElectricVehicleFragment");
            }
        }
        assertEquals("$0.95", vehicles.summaries.get(0).averageCost);
    }

    /** Opens Charging Stations from My EV and switches to its list, once the nearby stations show. */
    private static Activity stations(BackendServer backend) {
        Activity ev = openMyEv();
        TestApp.tap(ev, "Charging Stations");
        TestApp.await(() -> backend.wasRequested("API/ElectricVehicle/GetGPSChargingStation"), 10000);
        ev.findViewById(R.id.iconViewType).performClick();
        TestApp.await(() -> TestApp.texts(ev).contains("Hershey Park Fast Charge"), 10000);
        return ev;
    }

    /** Charging Stations lists the stand-in's stations within 50 miles; a search narrows them to the matching ones, with their distance. */
    @Test
    public void stationsNearbyAndSearched() {
        BackendServer backend = TestApp.backend();
        Activity ev = stations(backend);
        List<String> nearby = TestApp.texts(ev);
        assertTrue(nearby.containsAll(java.util.Arrays.asList("Harrisburg Mall Chargers", "2.1mi", "$0.29kWh", "Camp Hill Plaza Station", "Hershey Park Fast Charge")));
        assertFalse(nearby.contains("Pittsburgh Downtown Garage") || nearby.contains("Add EV"));
        ((TextView) ev.findViewById(R.id.edtSearch)).setText("Hershey");
        ev.findViewById(R.id.iconSearch).performClick();
        TestApp.await(() -> !TestApp.texts(ev).contains("Camp Hill Plaza Station"), 10000);
        assertEquals("Hershey", backend.recorded("API/ElectricVehicle/SearchChargingStations").get(0).param("SearchText"));
        assertTrue(TestApp.texts(ev).containsAll(java.util.Arrays.asList("Hershey Park Fast Charge", "9.2mi")));
        assertFalse(TestApp.texts(ev).contains("Harrisburg Mall Chargers"));
    }

    /** Distance puts the nearest station first (Harrisburg, 2.1mi), Rates the cheapest (Camp Hill, $0.25). */
    @Test
    public void stationsSortByDistanceAndRate() {
        Activity ev = stations(TestApp.backend());
        // the list opens sorted by rate, with Rates checked
        assertTrue(((android.widget.CompoundButton) ev.findViewById(R.id.rbRates)).isChecked());
        assertTrue(TestApp.texts(ev).indexOf("Camp Hill Plaza Station") < TestApp.texts(ev).indexOf("Harrisburg Mall Chargers"));
        ev.findViewById(R.id.rbDistance).performClick();
        TestApp.await(() -> TestApp.texts(ev).indexOf("Harrisburg Mall Chargers") < TestApp.texts(ev).indexOf("Camp Hill Plaza Station"), 3000);
        assertTrue(TestApp.texts(ev).indexOf("Harrisburg Mall Chargers") < TestApp.texts(ev).indexOf("Camp Hill Plaza Station"));
        ev.findViewById(R.id.rbRates).performClick();
        TestApp.await(() -> TestApp.texts(ev).indexOf("Camp Hill Plaza Station") < TestApp.texts(ev).indexOf("Harrisburg Mall Chargers"), 3000);
        assertTrue(TestApp.texts(ev).indexOf("Camp Hill Plaza Station") < TestApp.texts(ev).indexOf("Harrisburg Mall Chargers"));
    }

    /** An empty search box is not sent: the screen asks for a city or ZIP code. */
    @Test
    public void emptySearchIsNotSent() {
        BackendServer backend = TestApp.backend();
        Activity ev = openMyEv();
        TestApp.tap(ev, "Charging Stations");
        TestApp.await(() -> backend.wasRequested("API/ElectricVehicle/GetGPSChargingStation"), 10000);
        ev.findViewById(R.id.iconSearch).performClick();
        TestApp.await(() -> TestApp.dialogTexts().contains("Please enter a valid city or ZIP code."), 5000);
        assertTrue(TestApp.dialogTexts().contains("Please enter a valid city or ZIP code."));
        assertFalse(backend.wasRequested("API/ElectricVehicle/SearchChargingStations"));
    }

    /** A tapped vehicle opens its detail: name, charge and the car website link. */
    @Test
    public void vehicleOpensItsDetail() {
        Activity ev = openMyEv();
        TestApp.tap(ev, "Nissan Leaf");
        Activity detail = TestApp.next(ev, 10000);
        TestApp.await(() -> TestApp.texts(detail).contains("150 mi"), 10000);
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList("Nissan Leaf", "80%", "Current Driving Range", "150 mi", "Website")));
    }

    /** A tapped charging station opens the detail of that station (its name and address). */
    @Test
    public void stationOpensItsDetail() {
        BackendServer backend = TestApp.backend();
        Activity ev = stations(backend);
        TestApp.tap(ev, "Hershey Park Fast Charge");
        Activity detail = TestApp.next(ev, 10000);
        TestApp.await(() -> TestApp.texts(detail).contains("Hershey Park Fast Charge"), 10000);
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList("Hershey Park Fast Charge", "100 W Hersheypark Dr")));
        assertFalse(TestApp.texts(detail).contains("Camp Hill Plaza Station"));
    }

    /** My EV rebuilt after a rotation shows one overview, and back then closes it rather than showing a copy. */
    @Test
    public void myEvRecreatedShowsOneOverview() {
        TestApp.backend();
        Activity ev = openMyEv();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(ev.getClass(), ev.getIntent()).setup();
        TestApp.await(() -> TestApp.texts(screen.get()).contains("Nissan Leaf"), 10000);
        screen.recreate();
        Activity rotated = screen.get();
        TestApp.await(() -> TestApp.texts(rotated).contains("Nissan Leaf"), 10000);
        TestApp.await(() -> false, 500);
        assertEquals(1, java.util.Collections.frequency(TestApp.texts(rotated), "Nissan Leaf"));
        rotated.onBackPressed();
        assertTrue(rotated.isFinishing());
    }

    private static Activity openMyEv() {
        Activity ev = TestApp.openFromMenu("Electric Vehicle");
        assertEquals("ELECTRIC_VEHICLE", ev.getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
        TestApp.await(() -> TestApp.texts(ev).contains("Nissan Leaf"), 10000);
        return ev;
    }

    private static List<String> owned(BackendServer backend) {
        List<String> ids = new ArrayList<>();
        for (JsonElement row : backend.state().list("evOwned")) {
            if (row.getAsJsonObject().get("UserID").getAsString().equals("1001")) {
                ids.add(row.getAsJsonObject().get("EVId").getAsString());
            }
        }
        return ids;
    }

    /** The window of the dialog shown last and still on screen. */
    private static View showing() {
        Dialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                last = dialog;
            }
        }
        return last == null ? null : last.getWindow().getDecorView();
    }

    /** With no vehicle models offered, Add EV opens no chooser: My EV stays with the customer's vehicles. */
    @Test
    public void addEvWithNoModelsKeepsMyEv() {
        BackendServer backend = TestApp.backend();
        Activity ev = openMyEv();
        com.google.gson.JsonArray models = backend.state().list("evVehicles");
        while (models.size() > 0) {
            models.remove(0);
        }
        TestApp.tap(ev, "Add EV");
        TestApp.await(() -> backend.wasRequested("API/ElectricVehicle/GetElectricVehicleMaster"), 10000);
        TestApp.await(() -> false, 1000);
        assertTrue(showing() == null || !TestApp.texts(showing()).contains("Submit"));
        assertFalse(ev.isFinishing());
        assertTrue(TestApp.texts(ev).contains("Nissan Leaf"));
    }
}
