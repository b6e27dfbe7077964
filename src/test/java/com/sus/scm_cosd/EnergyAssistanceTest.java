package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 28: the energy-assistance eligibility check, opened through the app's module router. */
@RunWith(RobolectricTestRunner.class)
public class EnergyAssistanceTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    private static Activity assistance(BackendServer backend) {
        DashboardActivity dashboard = (DashboardActivity) TestApp.dashboard();
        dashboard.openModule("ENERGY_ASSISTANCE", null);
        Activity screen = TestApp.next(dashboard, 5000);
        TestApp.await(() -> backend.wasRequested("API/UserLogin/GetAllMastersMob"), 8000);
        TestApp.await(() -> false, 500);
        return screen;
    }

    /** Opens a field's chooser and picks the option that shows the text. */
    private static void pick(Activity screen, int fieldId, String option) {
        ((TextInputLayout) screen.findViewById(fieldId).findViewById(R.id.scm_til)).getEditText().performClick();
        TestApp.await(() -> false, 300);
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(click(chooser.getWindow().getDecorView(), option));
        chooser.findViewById(R.id.btnDone).performClick();
        TestApp.await(() -> false, 300);
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            while (!view.isClickable() && view.getParent() instanceof View) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A household within the income limit is found eligible and the assistance form opens. */
    @Test
    public void eligibleHouseholdOpensTheForm() {
        BackendServer backend = TestApp.backend();
        Activity screen = assistance(backend);
        pick(screen, R.id.tvAverageMonthlyBill, "Under $100");
        pick(screen, R.id.tvHouseHoldSize, "3");
        pick(screen, R.id.tvAnnualHouseHoldIncome, "$20,000 - $40,000");
        screen.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 300);
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutBillAssistance).performClick();
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ValidateEligibilityMob"), 8000);
        assertEquals("3", backend.recorded("API/UserLogin/ValidateEligibilityMob").get(0).param("HouseholdSize"));
        Activity form = TestApp.next(screen, 8000);
        assertEquals(EnergyAssistanceFormActivity.class, form.getClass());
    }

    /** Unanswered questions are refused on the screen: each names what is missing, nothing is sent. */
    @Test
    public void missingAnswersAreRefused() {
        BackendServer backend = TestApp.backend();
        Activity screen = assistance(backend);
        pick(screen, R.id.tvAverageMonthlyBill, "Under $100");
        screen.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(screen).containsAll(java.util.Arrays.asList("Select house hold size", "Select Income Range")));
        assertFalse(backend.wasRequested("API/UserLogin/ValidateEligibilityMob"));
    }
}
