/*
 * Opens My Home Report from the Efficiency menu and checks the power tab and then the water tab.
 * The two are told apart by the ServiceCode parameter of each GetEnergyEfficiency1 request, in the
 * order recorded.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home energy report, opened from the efficiency menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeReportTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /**
     * The power report shows how the account's hourly usage splits over the day's quarters and at most
     * two saving tips of the power service (the stand-in has three); the water tab asks for the water
     * report, which has no water tips.
     */
    @Test
    public void reportShowsUsageByQuarterAndTipsOfTheService() {
        BackendServer backend = TestApp.backend();
        Activity efficiency = TestApp.openFromMenu("Efficiency");
        TestApp.await(() -> TestApp.texts(efficiency).contains("My Home Report"), 5000);
        TestApp.tap(efficiency, "My Home Report");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Wash clothes in cold water"), 8000);
        // The first report request is the power one and carries ServiceCode "e".
        assertEquals("e", backend.recorded("API/Efficiency/GetEnergyEfficiency1").get(0).param("ServiceCode"));
        // Four shares for the day's quarters show with their hour ranges, next to only two of the
        // power tips; the third tip must be absent.
        assertTrue(TestApp.texts(efficiency).containsAll(Arrays.asList("17%", "26%", "22%", "33%",
                "12 AM - 6 AM", "6 PM - 12 AM", "Wash clothes in cold water", "Set the thermostat to 78F in summer")));
        assertFalse(TestApp.texts(efficiency).contains("Unplug idle chargers"));

        TestApp.tap(efficiency, "Water");
        // Water sends a second request, recorded at index 1. Waiting for the power tip to
        // disappear confirms the screen was redrawn with the water report.
        TestApp.await(() -> backend.recorded("API/Efficiency/GetEnergyEfficiency1").size() > 1, 5000);
        TestApp.await(() -> !TestApp.texts(efficiency).contains("Wash clothes in cold water"), 5000);
        assertEquals("w", backend.recorded("API/Efficiency/GetEnergyEfficiency1").get(1).param("ServiceCode"));
        assertFalse(TestApp.texts(efficiency).contains("Wash clothes in cold water"));
    }
}
