package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2: log in with user name and password from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void logsInFromTheStart() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.next(TestApp.launch().get(), 20000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        TestApp.type(login, R.id.eltUsername, "demouser");
        TestApp.type(login, R.id.eltPassword, "Demo@1234");
        login.findViewById(R.id.btnLogin).performClick();
        Activity next = TestApp.next(login, 20000);
        assertTrue(backend.wasRequested("API/UserLogin/ValidateUserLogin"));
        assertNotNull("no screen after login", next);
        assertEquals("DashboardActivity", next.getClass().getSimpleName());
        assertTrue(TestApp.texts(next).containsAll(java.util.Arrays.asList("Home", "Billing", "Usage", "Outages", "More")));
    }

    /** A wrong password keeps the login screen and tells why. */
    @Test
    public void wrongPasswordStaysOnLogin() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        TestApp.type(login, R.id.eltUsername, "demouser");
        TestApp.type(login, R.id.eltPassword, "wrong");
        login.findViewById(R.id.btnLogin).performClick();
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ValidateUserLogin")
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && !TestApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty(), 20000);
        assertEquals(null, TestApp.next(login, 2000));
        assertTrue(TestApp.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Invalid User Name or Password. Please try again."));
    }
}
