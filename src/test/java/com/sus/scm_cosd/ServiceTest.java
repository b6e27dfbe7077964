/*
 * Exercises the help-and-support, connect-me and services screens under Robolectric, every test on
 * a 2000dp-tall screen configuration. Each test takes TestApp's backend, reaches a screen through
 * the menu, a quick action or a module, and acts through TestApp's taps and typing. It then checks
 * both the screen's texts and what the backend recorded: the requests with their parameters, and
 * the rows in its state. Row menus, topic pickers and confirmation dialogs show in windows of
 * their own, so the helpers walk the activity's ShadowWindowManagerImpl views to find and read
 * them. The expected ids and parameter values are those the backend's own data yields.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Services and connect-me, reached from the menu's contact support and the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ServiceTest {
    /**
     * JUnit runs this after every test, failed ones included, and hands the cleanup to
     * TestApp.settle.
     */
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
        // On the saved-forms list this button opens the row's menu rather than a new screen.
        saved.findViewById(R.id.btnViewStatus).performClick();
        // The predicate is never true, so this waits the full 300 ms for the menu window to
        // appear.
        TestApp.await(() -> false, 300);
        // The menu is a separate window, so every window the shadow window manager holds is
        // searched, and Delete is tapped in any window that shows it.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(saved.getWindowManager())).getViews()) {
            if (TestApp.find(window, "Delete") != null) {
                TestApp.tapIn(window, "Delete");
            }
        }
        TestApp.await(() -> TestApp.texts(saved).contains("No Record Found"), 10000);
        // The first recorded DeleteSavedForms call must name the saved row's id under the SaveID
        // parameter.
        assertEquals("5002", backend.recorded("API/Service/DeleteSavedForms").get(0).param("SaveID"));
        // where() lists the state rows whose field equals the value; an empty list means the
        // backend dropped every saved request.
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
        // The first GetSubmittedForms call must carry this requestTypeId value, which selects what
        // the tracking list shows.
        assertEquals("2", backend.recorded("API/Service/GetSubmittedForms").get(0).param("requestTypeId"));
        // findViewById returns the first View Status button in the tree, which is the first listed
        // request's.
        tracking.findViewById(R.id.btnViewStatus).performClick();
        Activity detail = TestApp.next(tracking, 10000);
        TestApp.await(() -> TestApp.texts(detail).contains("CM5003"), 10000);
        assertTrue(TestApp.texts(detail).containsAll(java.util.Arrays.asList("CM5003", "Billing Question")));
        // The parameter key is matched exactly as the API spells it, so a renamed key fails this
        // check.
        assertEquals("CM5003", backend.recorded("API/Service/GetTrackingDetails").get(0).param("TrasactionID"));
    }

    /** Before login, the Connect Me quick action lists the connect-me topics; a tapped topic opens its form. */
    @Test
    public void connectMeListsTopics() {
        BackendServer backend = TestApp.backend();
        // The quick action is reached from the login screen, so this flow runs without a signed-in
        // user.
        Activity services = TestApp.quickAction("Connect Me");
        TestApp.await(() -> TestApp.texts(services).contains("General Inquiry"), 10000);
        assertTrue(TestApp.texts(services).containsAll(java.util.Arrays.asList("Billing Question", "Report a Problem", "General Inquiry")));
        TestApp.tap(services, "Report a Problem");
        Activity form = TestApp.next(services, 10000);
        TestApp.await(() -> TestApp.texts(form).contains("Describe the problem"), 10000);
        assertTrue(TestApp.texts(form).contains("Report a Problem"));
        // The form's fields come from a template request, and the test checks which TemplateId the
        // tapped topic asked for.
        assertEquals("253", backend.recorded("API/Dynamic/GetControlDetailsByTemplate").get(0).param("TemplateId"));
    }

    /**
     * Contact us: the topic chosen in the form's topic picker loads its form; the filled form is
     * submitted, the stand-in files it under a new request id and it is listed under submitted forms.
     */
    @Test
    public void contactFormIsSubmittedAndTracked() {
        BackendServer backend = TestApp.backend();
        Activity support = support();
        // contactForm switches the form to the chosen topic and returns once that topic's first
        // field is shown.
        Activity form = contactForm(support, "Report a Problem", "Describe the problem");
        TestApp.type(form, R.id.eltTextField, "The lights flicker");
        // Continue moves past the filled first step; only then is Submit shown.
        TestApp.tap(form, "Continue");
        TestApp.tap(form, "Submit");
        TestApp.await(() -> backend.wasRequested("API/ContactUs/SubmitConnectMeRequest"), 10000);
        // The request id is shown in a dialog window, so windowTexts is read instead of the
        // activity's own texts.
        TestApp.await(() -> windowTexts(form).contains("Service Request ID: CM5004"), 5000);
        assertTrue(windowTexts(form).contains("Service Request ID: CM5004"));
        // get(0) throws if the backend filed no request under this id, which fails the test just
        // as an assertion would.
        com.google.gson.JsonObject filed = backend.state().where("serviceRequests", "TrasactionID", "CM5004").get(0);
        assertEquals("Report a Problem", filed.get("ReasonName").getAsString());
        assertTrue(filed.get("Responses").getAsString().contains("The lights flicker"));
        // The support screen stays below the form, so Submitted Forms is tapped on it again to
        // open the tracking list.
        TestApp.tap(support, "Submitted Forms");
        Activity tracking = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(tracking).contains("CM5004"), 10000);
        assertTrue(TestApp.texts(tracking).contains("Report a Problem"));
    }

    /** Save keeps the filled contact form for later: the stand-in stores it and it is listed under saved forms. */
    @Test
    public void contactFormIsSaved() {
        BackendServer backend = TestApp.backend();
        Activity support = support();
        Activity form = contactForm(support, "General Inquiry", "How can we help?");
        TestApp.type(form, R.id.eltTextField, "Do you offer paperless billing?");
        TestApp.tap(form, "Save");
        TestApp.await(() -> backend.wasRequested("API/ContactUs/SaveConnectMeRequest"), 10000);
        // The saved rows keep their order: index 0 is the Report a Problem form already listed as
        // saved, and index 1 the one just saved.
        assertEquals("General Inquiry", backend.state().where("serviceRequests", "Type", "Saved").get(1).get("ReasonName").getAsString());
        TestApp.tap(support, "Saved Forms");
        Activity saved = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(saved).contains("General Inquiry"), 10000);
        assertTrue(TestApp.texts(saved).containsAll(java.util.Arrays.asList("General Inquiry", "Report a Problem")));
    }

    /** A service form saved for later says so and is kept as a saved request; its Edit (Saved tab, row menu) reopens it with its answers. */
    @Test
    public void savedServiceFormReopensWithItsAnswers() {
        BackendServer backend = TestApp.backend();
        // The SERVICES module opens the services screen, whose tabs are used further down.
        Activity services = TestApp.openModule("SERVICES");
        TestApp.await(() -> TestApp.texts(services).contains("Start Service"), 10000);
        TestApp.tap(services, "Start Service");
        Activity form = TestApp.next(services, 10000);
        TestApp.await(() -> TestApp.texts(form).contains("Address to start service at"), 10000);
        TestApp.type(form, R.id.eltTextField, "12 Elm Street");
        TestApp.tap(form, "Save");
        TestApp.await(() -> windowTexts(form).contains("Your request has been saved."), 10000);
        assertTrue(windowTexts(form).contains("Your request has been saved."));
        // The whole list is turned into one string, so any text containing "Table" anywhere in the
        // windows fails this check.
        assertFalse(windowTexts(form).toString().contains("Table"));
        com.google.gson.JsonObject saved = backend.state().where("serviceRequests", "ReasonName", "Start Service").get(0);
        assertEquals("Saved", saved.get("Type").getAsString());
        assertTrue(saved.get("Responses").getAsString().contains("12 Elm Street"));
        ((com.google.android.material.tabs.TabLayout) services.findViewById(R.id.tlService)).getTabAt(2).select();
        TestApp.await(() -> services.findViewById(R.id.btnViewStatus) != null, 10000);
        services.findViewById(R.id.btnViewStatus).performClick();
        TestApp.await(() -> false, 300);
        // The row menu is its own window; Edit is tapped wherever it shows.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(services.getWindowManager())).getViews()) {
            if (TestApp.find(window, "Edit") != null) {
                TestApp.tapIn(window, "Edit");
            }
        }
        Activity edit = TestApp.next(services, 10000);
        TestApp.await(() -> TestApp.texts(edit).contains("12 Elm Street"), 10000);
        assertTrue(TestApp.texts(edit).contains("12 Elm Street"));
        // The saved row's EncSavedID must be what the edit screen passed as SaveId when it fetched
        // the stored answers.
        String savedId = backend.state().where("serviceRequests", "ReasonName", "Start Service").get(0).get("EncSavedID").getAsString();
        assertEquals(savedId, backend.recorded("API/AboutMyHome/GetTemplateResponse").get(0).param("SaveId"));
    }

    /** A submitted request's attachment is tapped in its tracking detail and opens, fetched, in the viewer. */
    @Test
    public void trackedAttachmentOpensInTheViewer() {
        BackendServer backend = TestApp.backend();
        Activity detail = trackingDetail("meter_photo.jpg");
        TestApp.tap(detail, "meter_photo.jpg");
        Activity viewer = TestApp.next(detail, 10000);
        assertEquals("AttachmentViewerActivity", viewer.getClass().getSimpleName());
        assertTrue(TestApp.texts(viewer).contains("meter_photo.jpg"));
        TestApp.await(() -> backend.wasRequested("Portal/Upload/Notification/meter_photo.jpg"), 10000);
        assertTrue(backend.wasRequested("Portal/Upload/Notification/meter_photo.jpg"));
    }

    /** A submitted request's video attachment, tapped in its tracking detail, is downloaded with the signed-in user's token. */
    @Test
    public void trackedVideoIsDownloadedWithTheUsersToken() {
        BackendServer backend = TestApp.backend();
        // The tracked request's attachment is renamed in the backend's state before the detail
        // opens, so the detail lists a video.
        backend.state().where("serviceRequests", "TrasactionID", "CM5003").get(0).addProperty("AttachmentName", "meter_clip.mp4");
        Activity detail = trackingDetail("meter_clip.mp4");
        // Granting storage and notification permissions up front keeps the download from stopping
        // at a runtime prompt.
        org.robolectric.Shadows.shadowOf(detail.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
        // the permission prompt the dashboard left open (notifications) is answered first
        org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class).setup();
        org.robolectric.shadows.ShadowDownloadManager downloads = org.robolectric.Shadows.shadowOf(
                (android.app.DownloadManager) detail.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
        TestApp.tap(detail, "meter_clip.mp4");
        // If the tap started another activity, its intent is taken from the application shadow and
        // that activity is set up, so the permission request completes.
        android.content.Intent prompt = org.robolectric.Shadows.shadowOf(detail.getApplication()).getNextStartedActivity();
        if (prompt != null) {
            org.robolectric.Robolectric.buildActivity(com.karumi.dexter.DexterActivity.class, prompt).setup();
        }
        // The download counts as started once DownloadManager holds a request; after 3 s
        // getRequest(0) below fails if it never came.
        TestApp.await(() -> downloads.getRequestCount() > 0, 3000);
        String token = null;
        // The AUTH_TOKEN header is looked up by exact name; if none is found the token stays null
        // and the user check below fails.
        for (android.util.Pair<String, String> header : org.robolectric.Shadows.shadowOf(downloads.getRequest(0)).getRequestHeaders()) {
            if (header.first.equals("AUTH_TOKEN")) {
                token = header.second;
            }
        }
        // The backend maps the session token to its user; the token must belong to the user signed
        // in by TestApp.
        assertEquals("1001", backend.state().sessionUser(token));
    }

    /** A required field left empty is refused: the form stays on its first step and nothing is sent. */
    @Test
    public void emptyRequiredFieldIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity form = contactForm(support(), "General Inquiry", "How can we help?");
        // Continue is tapped with the required field left empty.
        TestApp.tap(form, "Continue");
        // The full second passes with nothing awaited, so a wrongly sent request would be recorded
        // before the checks.
        TestApp.await(() -> false, 1000);
        assertTrue(TestApp.texts(form).contains("Continue"));
        assertFalse(TestApp.texts(form).contains("Submit"));
        assertFalse(backend.wasRequested("API/ContactUs/SubmitConnectMeRequest"));
    }

    /** Contact us opens the connect-me form (first topic's form); the topic picker switches to the chosen topic's form. */
    private static Activity contactForm(Activity support, String topic, String firstField) {
        // Contact Us opens the form on its first topic, whose first field is awaited before the
        // topic is switched.
        TestApp.tap(support, "Contact Us");
        Activity form = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(form).contains("Your question about your bill"), 10000);
        // Clicking the topic field's edit text opens the topic picker in its own window.
        TestApp.input(form.findViewById(R.id.layoutTopic)).getEditText().performClick();
        TestApp.await(() -> false, 300);
        // The picker window is recognised by its Done button: the topic is tapped there, then Done
        // applies it.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(form.getWindowManager())).getViews()) {
            View done = window.findViewById(R.id.btnDone);
            if (done != null) {
                TestApp.tapIn(window, topic);
                done.performClick();
            }
        }
        // The chosen topic's first field shows once its form has loaded, and only then is the form
        // returned.
        TestApp.await(() -> TestApp.texts(form).contains(firstField), 10000);
        return form;
    }

    /** The texts of all the activity's windows (its dialogs too). */
    private static java.util.List<String> windowTexts(Activity activity) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        // Every window the activity owns, dialogs included, adds its texts in the window manager's
        // order.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            texts.addAll(TestApp.texts(window));
        }
        return texts;
    }

    private static Activity support() {
        // Help & Support is opened from the menu, so the user is signed in from the dashboard.
        return TestApp.openFromMenu("Help & Support");
    }

    /** Opens the tracking detail of the submitted request CM5003 from Submitted Forms, once it shows the attachment. */
    private static Activity trackingDetail(String attachmentName) {
        Activity support = support();
        TestApp.tap(support, "Submitted Forms");
        Activity tracking = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(tracking).contains("CM5003"), 10000);
        tracking.findViewById(R.id.btnViewStatus).performClick();
        Activity detail = TestApp.next(tracking, 10000);
        // Waits until the detail lists the attachment, so its tracking details have been loaded
        // before the caller taps it.
        TestApp.await(() -> TestApp.texts(detail).contains(attachmentName), 10000);
        return detail;
    }
}
