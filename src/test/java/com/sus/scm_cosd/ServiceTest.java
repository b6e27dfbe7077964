package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Job 35: services and connect-me, reached from the menu's contact support and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServiceTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** A saved connect-me form is listed under saved forms; deleting it (row menu) removes it from the stand-in and the list. */
    @Test
    public void savedFormIsListedAndDeleted() {
        BackendServer backend = TestApp.backend();
        Activity support = support();
        TestApp.tap(support, "Saved Forms");
        Activity saved = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(saved).contains("Report a Problem"), 10000);
        saved.findViewById(R.id.btnViewStatus).performClick();
        TestApp.await(() -> false, 300);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(saved.getWindowManager())).getViews()) {
            tapIn(window, "Delete");
        }
        TestApp.await(() -> TestApp.texts(saved).contains("No Record Found"), 10000);
        assertEquals("5002", backend.recorded("API/Service/DeleteSavedForms").get(0).param("SaveID"));
        assertTrue(backend.state().where("serviceRequests", "Type", "Saved").isEmpty());
    }

    /** Submitted forms list the customer's connect-me requests with their ids; View Status opens a request's tracking detail. */
    @Test
    public void submittedRequestIsTracked() {
        BackendServer backend = TestApp.backend();
        Activity support = support();
        TestApp.tap(support, "Submitted Forms");
        Activity tracking = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(tracking).contains("CM5003"), 10000);
        assertTrue(TestApp.texts(tracking).contains("Billing Question"));
        assertEquals("2", backend.recorded("API/Service/GetSubmittedForms").get(0).param("requestTypeId"));
        tracking.findViewById(R.id.btnViewStatus).performClick();
        Activity detail = TestApp.next(tracking, 10000);
        TestApp.await(() -> TestApp.texts(detail).contains("CM5003"), 10000);
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList("CM5003", "Billing Question")));
        assertEquals("CM5003", backend.recorded("API/Service/GetTrackingDetails").get(0).param("TrasactionID"));
    }

    /** Before login, the Connect Me quick action lists the connect-me topics. */
    @Test
    public void connectMeListsTopics() {
        TestApp.backend();
        Activity login = TestApp.login();
        androidx.recyclerview.widget.RecyclerView grid = login.findViewById(R.id.rcvBottomList);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (TestApp.texts(grid.getChildAt(i)).contains("Connect Me")) {
                grid.getChildAt(i).performClick();
            }
        }
        Activity services = TestApp.next(login, 10000);
        TestApp.await(() -> TestApp.texts(services).contains("General Inquiry"), 10000);
        assertTrue(TestApp.texts(services).containsAll(java.util.Arrays.asList("Billing Question", "Report a Problem", "General Inquiry")));
    }

    private static Activity support() {
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "More");
        TestApp.tap(dashboard, "Connect Me Notifications");
        return TestApp.next(dashboard, 10000);
    }

    /** Taps the view showing the text inside a window (a popup menu). */
    static void tapIn(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View clickable = view;
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            clickable.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapIn(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
