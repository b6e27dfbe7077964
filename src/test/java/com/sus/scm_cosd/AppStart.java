/*
 * Runs the whole app as one Robolectric test. It gets the backend and the first screen from
 * TestApp, then loops over at most five screens: it prints each screen's class name and texts,
 * then asks TestApp.next for the screen that follows. TestApp.settle runs after the test.
 */
package com.sus.scm_cosd;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README: mvn -B test -Dtest=AppStart): starts the backend stand-in, launches
 * SplashActivity from its launcher intent and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void start() {
        BackendServer backend = TestApp.backend();
        System.out.println("backend stand-in at " + backend.url());
        Activity screen = TestApp.launch().get();
        // A null from TestApp.next ends the loop before the fifth screen.
        for (int i = 0; screen != null && i < 5; i++) {
            // The condition never holds, so this is a fixed pause that lets the screen finish its
            // pending work before its texts are read.
            TestApp.await(() -> false, 300);
            System.out.println("== " + screen.getClass().getSimpleName());
            for (String text : TestApp.texts(screen)) {
                System.out.println("   " + text);
            }
            screen = TestApp.next(screen, 20000);
        }
    }
}
