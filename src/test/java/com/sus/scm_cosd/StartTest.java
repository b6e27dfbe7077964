/*
 * Tests of the app's start. A cold launch shows the splash screen, requests six configuration
 * endpoints from the BackendServer and reaches LoginActivity. A second launcher splash, opened on
 * a task that is already running, finishes at once and leaves the stored login flag alone.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import session.SessionManager;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start syncs the configuration with the backend and opens the login screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void syncsTheConfigurationAndOpensLogin() {
        BackendServer backend = TestApp.backend();
        // launch() returns a controller, and get() gives the splash activity.
        Activity splash = TestApp.launch().get();
        assertTrue(TestApp.texts(splash).contains("Version 1.0.1"));
        // The start may take up to 20 s before the next activity opens.
        Activity login = TestApp.next(splash, 20000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        for (String path : new String[] {"API/UserLogin/GetId", "API/UserLogin/GetMasterDataStatus", "API/UserLogin/GetAllUrlInfo",
                "API/UserLogin/GetSetFeature", "API/Account/GetSetValidationMob", "API/Multilingual/LoadApplicationLabels"}) {
            // The path is used as the assertion message, so a failure names the endpoint that was
            // not requested.
            assertTrue(path, backend.wasRequested(path));
        }
    }

    @Test
    public void aSecondLauncherSplashOnARunningTaskKeepsTheLogin() {
        TestApp.backend();
        // The login flag is set before the second splash starts, so the test can check it
        // survives.
        SessionManager.putValue("com.pelnelio.scm.isLogin", Boolean.TRUE);
        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // Marking the activity as not the task root makes it look like a launch onto a task that
        // is already running.
        shadowOf(second.get()).setIsTaskRoot(false);
        // setup() drives the activity through create, start and resume, where the splash decides
        // to finish.
        second.setup();
        assertTrue(second.get().isFinishing());
        // The login flag must still be true afterwards.
        assertTrue(SessionManager.getBoolean("com.pelnelio.scm.isLogin"));
    }
}
