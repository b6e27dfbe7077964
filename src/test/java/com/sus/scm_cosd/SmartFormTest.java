/*
 * Exercises the dynamic-form screen opened as "About My Home". It types answers into generated
 * rows, submits them, and checks the templateResponses records of BackendServer, each question's
 * answer keyed by its TCollectionId. aboutMyHome opens the screen and waits for the first
 * question's label. attach goes through the form's attachment dialog and answers the started
 * picker with a temporary file through Robolectric's shadow.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import android.app.Activity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The smart-form engine through the about-my-home survey. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SmartFormTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /**
     * Each call opens a fresh screen from the menu, which triggers another GetTemplateResponse
     * read.
     */
    private static Activity aboutMyHome() {
        Activity form = TestApp.openFromMenu("About My Home");
        TestApp.await(() -> TestApp.texts(form).contains("People living in your home"), 8000);
        return form;
    }

    /** The survey served by the stand-in is answered, the answers are stored and show when it is reopened. */
    @Test
    public void aboutMyHomeAnswersAreStored() {
        BackendServer backend = TestApp.backend();
        Activity form = aboutMyHome();
        // The first eltTextField found is the first question, which must be answered for Submit to
        // send anything.
        TestApp.type(form, R.id.eltTextField, "4");
        TestApp.tap(form, "Submit");
        TestApp.await(() -> backend.wasRequested("API/AboutMyHome/SaveTemplateResponse"), 8000);
        assertEquals("4", backend.state().where("templateResponses", "TCollectionId", "5001").get(0).get("Value").getAsString());
        Activity again = aboutMyHome();
        // The second read, made when the form is reopened, asks for TemplateId 101.
        assertEquals("101", backend.recorded("API/AboutMyHome/GetTemplateResponse").get(1).param("TemplateId"));
        assertEquals("4", TestApp.input(again.findViewById(R.id.eltTextField)).getEditText().getText().toString());
    }

    /** A required question left empty is refused by the form: nothing is sent. */
    @Test
    public void emptyRequiredAnswerIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity form = aboutMyHome();
        TestApp.tap(form, "Submit");
        // The condition never holds, so this is a fixed pause of one and a half seconds before
        // checking that no save was sent.
        TestApp.await(() -> false, 1500);
        assertFalse(backend.wasRequested("API/AboutMyHome/SaveTemplateResponse"));
    }

    /** A text field keeps to its length: the year (at most 4 digits) drops a fifth, and the cut answer is stored. */
    @Test
    public void textFieldKeepsToItsLength() {
        BackendServer backend = TestApp.backend();
        Activity form = aboutMyHome();
        // Child 1 of the list is the year row; typing is limited to that row because every row
        // reuses the eltTextField id.
        View year = ((RecyclerView) form.findViewById(R.id.rcvDynamicForms)).getChildAt(1);
        TestApp.type(year, R.id.eltTextField, "19855");
        // Five digits are typed and the field keeps only the first four.
        assertEquals("1985", TestApp.input(year.findViewById(R.id.eltTextField)).getEditText().getText().toString());
        // The required first question is also filled, since without it the form refuses to submit.
        TestApp.type(form, R.id.eltTextField, "4");
        TestApp.tap(form, "Submit");
        TestApp.await(() -> backend.wasRequested("API/AboutMyHome/SaveTemplateResponse"), 8000);
        assertEquals("1985", backend.state().where("templateResponses", "TCollectionId", "5002").get(0).get("Value").getAsString());
    }

    /** A link field shows its name as a link; tapping it opens its page in the in-app browser. */
    @Test
    public void linkFieldOpensItsPage() {
        Activity form = aboutMyHome();
        TestApp.await(() -> TestApp.texts(form).contains("Read the home energy guide"), 3000);
        TestApp.tapLink(form, R.id.txtDynamic);
        // Tapping the link starts an activity, and its intent is taken from the shadow without
        // actually launching it.
        Intent browser = shadowOf(form).getNextStartedActivity();
        // Everything up to the last dot is stripped, leaving only the simple class name.
        assertEquals("SCMBrowserActivity", browser.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("https://www.example.com/home-energy-guide", browser.getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
        assertTrue(TestApp.texts(form).contains("Home energy guide"));
    }

    /** A file attached to a form shows its name; the row's delete icon removes it from the form. */
    @Test
    public void attachedFileIsRemoved() throws Exception {
        TestApp.backend();
        Activity form = aboutMyHome();
        File file = attach(form);
        TestApp.await(() -> TestApp.texts(form).contains(file.getName()), 3000);
        assertTrue(TestApp.texts(form).contains(file.getName()));
        // Deleting takes effect at once, so the name is checked right away without a wait.
        form.findViewById(R.id.iv_delete).performClick();
        assertFalse(TestApp.texts(form).contains(file.getName()));
    }

    /** A file attached to a form is uploaded when the form is sent, and the answer names the upload. */
    @Test
    public void attachedFileIsUploadedWithTheForm() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity form = aboutMyHome();
        File file = attach(form);
        TestApp.type(form, R.id.eltTextField, "4");
        TestApp.tap(form, "Submit");
        TestApp.await(() -> backend.wasRequested("API/AboutMyHome/SaveTemplateResponse"), 8000);
        // The upload record is found by the file's original name, and its stored FileName must be
        // the answer saved for question 5004.
        String stored = backend.state().where("uploads", "OriginalName", file.getName()).get(0).get("FileName").getAsString();
        assertEquals(stored, backend.state().where("templateResponses", "TCollectionId", "5004").get(0).get("Value").getAsString());
    }

    /** Picks a new file through the form's own attachment picker. */
    private static File attach(Activity form) throws Exception {
        form.findViewById(R.id.tvAddAttachment).performClick();
        // Choosing the image option in the latest dialog starts a picker activity for a result.
        ShadowDialog.getLatestDialog().findViewById(R.id.selectImage).performClick();
        File file = File.createTempFile("meter", ".jpg");
        // The pending picker request is answered with RESULT_OK and the empty temporary file's
        // URI, as a picked file would be.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }
}
