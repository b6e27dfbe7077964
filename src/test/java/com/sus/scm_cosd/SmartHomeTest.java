/*
 * Drives the smart home module end to end on Robolectric against the in-process BackendServer, and
 * checks both what the screen shows and what the backend recorded or stored. Each test takes a
 * freshly reset backend and reaches the module through TestApp.openModule, which logs in first.
 * smartHome and withoutThermostat return only once the module has sent CheckUserThermostatInDb and
 * drawn its list or its empty state, so every tap comes after the first load. Changes to backend
 * state made before opening alter that first load, while changes made after opening only affect
 * later requests. The after-test settle keeps one test's late requests out of the next test's
 * records.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.time.Duration;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.BackendServer;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The smart home screen, a linked thermostat and adding one, opened through the app's module router. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2000dp")
public class SmartHomeTest {
    /**
     * Runs after every test and waits until the backend has gone quiet, so requests still on their
     * way are not recorded after the next test resets the backend.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The account's linked thermostat is listed; switching it to Cool is stored by the device and read back. */
    @Test
    public void coolModeIsStoredAndReadBack() {
        // The backend is reset per test, so get(0) on a recorded list below is this test's first
        // request to that path.
        BackendServer backend = TestApp.backend();
        Activity home = smartHome(backend);
        assertTrue(TestApp.texts(home).contains("Honeywell"));
        openThermostat(home);
        // Opening the row starts an asynchronous location fetch; the location name appearing means
        // its response has been shown.
        TestApp.await(() -> TestApp.texts(home).contains("Living Room"), 10000);
        // The fetch must carry the access token held with the account's seeded link.
        assertEquals("hw-access-91c2", backend.recorded("API/HoneyWell/GetAllLocations").get(0).param("Token"));
        assertTrue(TestApp.texts(home).containsAll(java.util.Arrays.asList("58F", "Cool", "Heat", "Living Room")));
        home.findViewById(R.id.rlCool).performClick();
        // the dial turns to the cool set point and is drawn
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.findViewById(R.id.arcView).draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        home.findViewById(R.id.btnSetThermostatValues).performClick();
        TestApp.await(() -> TestApp.dialogTexts().contains("Your thermostat has been updated successfully."), 10000);
        // Both the sent mode and the device record in backend state are checked, so the change
        // reached the device and not only the request.
        assertEquals("Cool", backend.recorded("API/HoneyWell/SetThermostat").get(0).param("Mode"));
        JsonObject values = device(backend).getAsJsonObject("changeableValues");
        assertEquals("Cool", values.get("mode").getAsString());
        assertEquals(76, values.get("coolSetpoint").getAsInt());
        // its OK reloads the thermostat from the device
        TestApp.tapIn(TestApp.dialogWith("OK").getWindow().getDecorView(), "OK");
        // Opening the thermostat made the first GetAllLocations call, so a second one shows that
        // OK reloaded it; await does not fail on timeout, hence the assertion after it.
        TestApp.await(() -> backend.recorded("API/HoneyWell/GetAllLocations").size() == 2, 10000);
        assertEquals(2, backend.recorded("API/HoneyWell/GetAllLocations").size());
    }

    /** A link whose refresh token the vendor no longer knows: its message is shown and no thermostat is read. */
    @Test
    public void expiredLinkShowsTheFailure() {
        BackendServer backend = TestApp.backend();
        Activity home = smartHome(backend);
        // The link is changed after the module has listed it, so the row still shows, and only
        // opening it meets the refused refresh.
        backend.state().list("smartLinks").get(0).getAsJsonObject().addProperty("RefreshToken", "");
        openThermostat(home);
        TestApp.await(() -> TestApp.dialogTexts().contains("The thermostat link has expired. Please link your thermostat again."), 10000);
        // await only returns false on timeout, so the message is asserted again to make a timeout
        // fail the test.
        assertTrue(TestApp.dialogTexts().contains("The thermostat link has expired. Please link your thermostat again."));
        // The failure stops the flow before any location is fetched.
        assertFalse(backend.wasRequested("API/HoneyWell/GetAllLocations"));
    }

    /** Add Device for an account with no thermostat: the vendor chosen, its sign-in token exchanged, the link kept and listed. */
    @Test
    public void addedThermostatIsLinkedAndListed() {
        BackendServer backend = TestApp.backend();
        Activity home = withoutThermostat(backend);
        DialogFragment dialog = addDeviceDialog(home);
        // The vendor dialog offers all three vendors, read from the dialog fragment's own view.
        assertTrue(TestApp.texts(dialog.getView()).containsAll(java.util.Arrays.asList("Honeywell", "Ecobee", "Google Nest")));
        choose(dialog, "Honeywell");
        // Choosing the vendor replaces the dialog with the token form.
        TestApp.await(() -> TestApp.texts(home).contains("Authorization Token"), 10000);
        TestApp.type(home, R.id.authorizationPin, "HW-7731");
        home.findViewById(R.id.btnAddThermostat).performClick();
        TestApp.await(() -> TestApp.dialogTexts().contains("Your smart device has been added successfully."), 10000);
        // The link is looked up by the account number, so it can only be the one this flow created
        // after withoutThermostat removed the seeded link.
        JsonObject link = backend.state().first("smartLinks", "AccountNumber", "100200300");
        assertEquals("Honeywell", link.get("DeviceName").getAsString());
        // The stored access token must equal the one the app sent to SaveRefreshToken, tying what
        // was kept to the token exchange.
        assertEquals(backend.recorded("API/HoneyWell/SaveRefreshToken").get(0).param("AccessToken"), link.get("AccessToken").getAsString());
        TestApp.tapIn(TestApp.dialogWith("OK").getWindow().getDecorView(), "OK");
        // Cancel leaves the form, and the list is loaded again, now showing the new link.
        home.findViewById(R.id.btnThermostatCancel).performClick();
        TestApp.await(() -> TestApp.texts(home).contains("Honeywell"), 10000);
        assertTrue(TestApp.texts(home).contains("Honeywell"));
    }

    /** Done needs a vendor chosen; the token is required, and one the vendor never issued is refused and nothing is linked. */
    @Test
    public void tokenIsRequiredAndMustBeIssuedByTheVendor() {
        BackendServer backend = TestApp.backend();
        Activity home = withoutThermostat(backend);
        DialogFragment dialog = addDeviceDialog(home);
        // Done with no vendor chosen; the condition-free 300 ms await only pumps the looper so any
        // reaction can happen before the dialog is checked.
        dialog.getView().findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(dialog.getDialog().isShowing());
        choose(dialog, "Honeywell");
        TestApp.await(() -> TestApp.texts(home).contains("Authorization Token"), 10000);
        // Empty token: the form must show its inline error and send no token exchange.
        home.findViewById(R.id.btnAddThermostat).performClick();
        TestApp.await(() -> false, 300);
        assertTrue(TestApp.texts(home).contains("Please enter the authorization token."));
        assertFalse(backend.wasRequested("API/HoneyWell/GetTokenNet"));
        // A token the backend never issued goes through the exchange and is refused.
        TestApp.type(home, R.id.authorizationPin, "HW-0000");
        home.findViewById(R.id.btnAddThermostat).performClick();
        String refused = "The authorization token is not valid. Please sign in to Honeywell again.";
        TestApp.await(() -> TestApp.dialogTexts().contains(refused), 10000);
        assertTrue(TestApp.dialogTexts().contains(refused));
        // withoutThermostat removed the only seeded link, so zero links means the refusal stored
        // nothing.
        assertEquals(0, backend.state().list("smartLinks").size());
    }

    /** Adding an ecobee beside the linked thermostat: the vendor's PIN for this account is shown as the key to enter. */
    @Test
    public void ecobeeShowsThePinToEnterAtTheVendor() {
        BackendServer backend = TestApp.backend();
        // With a link present the button reads "Add New Device" rather than the empty state's "Add
        // Device".
        Activity home = smartHome(backend);
        TestApp.tap(home, "Add New Device");
        choose((DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ItemSelectionDialog"), "Ecobee");
        TestApp.await(() -> TestApp.texts(home).stream().anyMatch(text -> text.startsWith("4. Enter the key")), 10000);
        // The PIN is read from backend state for the account, so the check follows the seeded data
        // instead of repeating it.
        String pin = backend.state().first("smartEcobeePins", "AccountNumber", "100200300").get("ecobeePin").getAsString();
        // The failure message lists the screen's texts.
        assertTrue(TestApp.texts(home).toString(), TestApp.texts(home).contains("4. Enter the key '" + pin + "' in the app."));
    }

    /** Smart home, through the module router, for an account whose thermostat link is gone. */
    private static Activity withoutThermostat(BackendServer backend) {
        // Removed before the module opens, so its first thermostat check finds no link for the
        // account.
        backend.state().list("smartLinks").remove(0);
        Activity home = TestApp.openModule("SMART_HOME");
        // Both conditions are needed: the check request alone does not mean its empty state has
        // been drawn.
        TestApp.await(() -> backend.wasRequested("API/SmartHome/CheckUserThermostatInDb") && TestApp.texts(home).contains("Add Device"), 10000);
        return home;
    }

    /** Taps Add Device and returns the vendor dialog it shows. */
    private static DialogFragment addDeviceDialog(Activity home) {
        TestApp.tap(home, "Add Device");
        // The vendor dialog is a DialogFragment looked up by its fragment tag.
        return (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("ItemSelectionDialog");
    }

    /** Picks the vendor's row in the dialog, then Done. */
    private static void choose(DialogFragment dialog, String vendor) {
        // Only rows already laid out are RecyclerView children; every such row showing the vendor
        // is clicked.
        RecyclerView rows = dialog.getView().findViewById(R.id.recyclerViewFolderList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (TestApp.texts(rows.getChildAt(i)).contains(vendor)) {
                rows.getChildAt(i).performClick();
            }
        }
        // Pumps the looper so the selection is applied before Done reads it.
        TestApp.await(() -> false, 300);
        dialog.getView().findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
    }

    /**
     * Smart home for the seeded account with its linked thermostat; returns once the check request
     * was sent and the vendor's row is listed.
     */
    private static Activity smartHome(BackendServer backend) {
        Activity home = TestApp.openModule("SMART_HOME");
        TestApp.await(() -> backend.wasRequested("API/SmartHome/CheckUserThermostatInDb") && TestApp.texts(home).contains("Honeywell"), 10000);
        return home;
    }

    /** Taps the first linked thermostat's row. */
    private static void openThermostat(Activity home) {
        ((RecyclerView) home.findViewById(R.id.recy_find_products)).getChildAt(0).findViewById(R.id.thermostatItemLayout).performClick();
        // Pumps the looper so the click's handling and its request start before the caller waits.
        TestApp.await(() -> false, 300);
    }

    /**
     * The first device of the first stored location in backend state, where the SetThermostat
     * change is kept.
     */
    private static JsonObject device(BackendServer backend) {
        return backend.state().list("smartLocations").get(0).getAsJsonObject().getAsJsonObject("location")
                .getAsJsonArray("devices").get(0).getAsJsonObject();
    }
}
