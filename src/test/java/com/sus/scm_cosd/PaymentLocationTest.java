/*
 * Robolectric tests for the payment locations screen, reached before login through the login
 * screen's location pin quick action. locationList switches that screen from its map to its list
 * and waits for a known location. search types into the toolbar's search box and submits it. Each
 * test builds on these helpers, then taps names or searches and checks four things: the visible
 * texts, the backend's recorded requests, the intents handed to other apps, and the dialog for an
 * unknown city. The tall-screen qualifier on the class keeps every row laid out, so text lookups
 * find them.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Payment locations, reached before logging in from the login screen's quick actions (a tall screen, so the whole list is laid out). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PaymentLocationTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The locations screen from the login screen's quick action, switched from the map to its list. */
    private static Activity locationList() {
        Activity billing = TestApp.quickAction("location pin");
        // The list icon exists only once the screen has loaded, hence the wait of up to 10 s
        // before clicking it.
        TestApp.await(() -> billing.findViewById(R.id.paymentLocationListIcon) != null, 10000);
        billing.findViewById(R.id.paymentLocationListIcon).performClick();
        // The list is ready once its first known location is among the texts.
        TestApp.await(() -> TestApp.texts(billing).contains("City Utilities Customer Center"), 5000);
        return billing;
    }

    /** Searches in the toolbar's box, the one its search icon opens. */
    private static void search(Activity activity, String text) {
        // The search box appears only after the toolbar's search icon is tapped, so this tap must
        // come first.
        TestApp.tap(activity, "search");
        // Scoped to the toolbar's search component, the box the tap just opened.
        AutoCompleteTextView search = activity.findViewById(R.id.rlToolbarSearchComponent).findViewById(R.id.txtAutoComplete);
        search.setText(text);
        // The IME search action submits the text as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The condition never holds, so this lets 300 ms pass for the filtered list to settle.
        TestApp.await(() -> false, 300);
    }

    /** A search by city narrows the list, the cross brings all back; the location's detail hands its place to the phone's maps. */
    @Test
    public void searchNarrowsTheListAndDirectionsOpenMaps() {
        BackendServer backend = TestApp.backend();
        Activity billing = locationList();
        assertTrue(TestApp.texts(billing).containsAll(java.util.Arrays.asList(
                "City Utilities Customer Center", "Westside Grocery Pay Station", "Chatham Pharmacy Payment Desk")));
        // The list was fetched with the pre-login flag set to "1", since no one has logged in.
        assertEquals("1", backend.recorded("API/Billing/GetPaymentLocation").get(0).param("IsPreLogin"));

        search(billing, "Chatham");
        assertTrue(TestApp.texts(billing).contains("Chatham Pharmacy Payment Desk"));
        assertFalse(TestApp.texts(billing).contains("City Utilities Customer Center"));
        // The search field's cross clears the filter and the full list returns.
        TestApp.tap(billing, "cross");
        assertTrue(TestApp.texts(billing).contains("City Utilities Customer Center"));

        TestApp.tap(billing, "Chatham Pharmacy Payment Desk");
        assertTrue(TestApp.texts(billing).containsAll(java.util.Arrays.asList("15 N Main Street, Chatham, 62629", "(555) 555-0177")));
        TestApp.tap(billing, "Directions");
        // Directions starts an outside ACTION_VIEW activity whose data names the location's
        // coordinates as the destination.
        Intent maps = shadowOf(billing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertEquals("http://maps.google.com/maps?daddr=39.6764,-89.704", maps.getDataString());
    }

    /** A location's web address opens in the phone's browser. */
    @Test
    public void webAddressOpensInTheBrowser() {
        TestApp.backend();
        Activity billing = locationList();
        TestApp.tap(billing, "City Utilities Customer Center");
        billing.findViewById(R.id.tvWeb).performClick();
        Intent web = shadowOf(billing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Only the end of the address is checked, so the host the app is set up with does not
        // matter; the message shows the actual address on failure.
        assertTrue(web.getDataString(), web.getDataString().endsWith("/Portal/PaymentLocations.aspx"));
    }

    /** One back leaves the locations screen, from its page as from a location's detail. */
    @Test
    public void oneBackLeaves() {
        TestApp.backend();
        Activity page = TestApp.quickAction("location pin");
        TestApp.await(() -> page.findViewById(R.id.paymentLocationListIcon) != null, 10000);
        // From the map page, a single back finishes the activity.
        page.onBackPressed();
        assertTrue(page.isFinishing());

        Activity billing = locationList();
        TestApp.tap(billing, "City Utilities Customer Center");
        // From a location's detail, one back also finishes the activity rather than returning to
        // the list.
        billing.onBackPressed();
        assertTrue(billing.isFinishing());
    }

    /** A city without payment locations leaves the list as it was and says so. */
    @Test
    public void unknownCityIsReported() {
        TestApp.backend();
        Activity billing = locationList();
        search(billing, "Peoria");
        // The dialog is a separate window, so its texts are read from its own decor view.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(TestApp.texts(dialog.getWindow().getDecorView()).contains("The ZIP code you entered is outside the service area."));
        // A row from the unfiltered list is still there, so the list was left as it was.
        assertTrue(TestApp.texts(billing).contains("Westside Grocery Pay Station"));
    }
}
