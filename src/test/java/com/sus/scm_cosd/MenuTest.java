/*
 * Robolectric tests of the dashboard's More tab against the in-process BackendServer. One test
 * opens a module from the list, and the other turns feature flags off in the backend state before
 * the dashboard loads. The h2000dp screen is tall enough for the whole menu to be laid out and
 * readable through TestApp.texts.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import backend.BackendServer;
import com.google.gson.JsonElement;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dashboard's menu tab: the modules the feature flags allow, each opened through the router. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MenuTest {
    /**
     * JUnit runs this after every test, including failed ones.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The menu lists the modules; a menu item opens its Activity with its module id. */
    @Test
    public void menuItemOpensItsModule() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "More");
        // The menu fills in after the tab opens, so its entries are awaited before they are
        // checked.
        TestApp.await(() -> TestApp.texts(dashboard).contains("Efficiency"), 10000);
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("My Profile", "Efficiency", "Inbox", "App Settings")));
        TestApp.tap(dashboard, "Efficiency");
        Activity efficiency = TestApp.next(dashboard, 10000);
        assertEquals("EfficiencyActivity", efficiency.getClass().getSimpleName());
        // The module id travels as this intent extra, and Efficiency's id is CONSERVATION.
        assertEquals("CONSERVATION", efficiency.getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID"));
    }

    /** A module whose feature flag the stand-in turns off is absent from the bottom bar and the menu. */
    @Test
    public void modulesHiddenByFlagsAreAbsent() {
        BackendServer backend = TestApp.backend();
        // The flags are edited before the dashboard is opened, so the app loads them already off.
        for (JsonElement feature : backend.state().list("features")) {
            String name = feature.getAsJsonObject().get("FeatureName").getAsString();
            // Turning off Notification is what removes Inbox from the menu, as checked at the end.
            if (name.equals("Outages") || name.equals("Notification")) {
                feature.getAsJsonObject().addProperty("Status", false);
            }
        }
        Activity dashboard = TestApp.dashboard();
        assertTrue(TestApp.texts(dashboard).containsAll(Arrays.asList("Home", "Billing", "Usage", "More")));
        assertFalse(TestApp.texts(dashboard).contains("Outages"));
        TestApp.tap(dashboard, "More");
        // Efficiency is still listed, so waiting for it shows the menu has loaded even though
        // Inbox is absent.
        TestApp.await(() -> TestApp.texts(dashboard).contains("Efficiency"), 10000);
        assertTrue(TestApp.texts(dashboard).contains("My Profile"));
        assertFalse(TestApp.texts(dashboard).contains("Inbox"));
    }
}
