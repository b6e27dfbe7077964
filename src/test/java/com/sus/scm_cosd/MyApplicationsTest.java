package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 27: the customer's applications from the efficiency list, and one application's detail. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationsTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void applicationsListAndDetail() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        TestApp.tap(dashboard, "More");
        TestApp.tap(dashboard, "Efficiency");
        Activity efficiency = TestApp.next(dashboard, 5000);
        TestApp.tap(efficiency, "My Applications");
        TestApp.await(() -> TestApp.texts(efficiency).contains("Peak Saver program"), 8000);
        assertEquals("4", backend.recorded("API/Efficiency/GetEnergyEfficiency").get(0).param("CategoryId"));
        efficiency.findViewById(R.id.statusButton).performClick();
        TestApp.await(() -> false, 1000);
        assertTrue(((androidx.fragment.app.FragmentActivity) efficiency).getSupportFragmentManager()
                .findFragmentByTag("EfficiencyMyApplicationDetailFragment").isVisible());
        assertTrue(TestApp.texts(efficiency).containsAll(java.util.Arrays.asList(
                "Peak Saver program", "Lower usage during peak events and earn credits.")));
    }
}
