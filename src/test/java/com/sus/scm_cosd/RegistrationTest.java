package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Register a new online account from the login screen's Sign up link. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** Registers the stand-in's customer Jordan Lee, then logs in as the new user. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void registersThenLogsInAsTheNewUser() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        FragmentActivity registration = openRegistration(login);
        RecyclerView form = verifyAccount(registration, "300400500", "62704");
        // the customer's details come prefilled from the account
        assertTrue(TestApp.texts(registration).containsAll(java.util.Arrays.asList("Jordan", "Lee")));
        fillProfile(form, "Secure@123", "Secure@123");
        TestApp.tap(registration, "Register");

        TestApp.await(() -> child(registration, "SuccessDialogFragment") != null, 20000);
        DialogFragment success = (DialogFragment) child(registration, "SuccessDialogFragment");
        assertNotNull("no success screen", success);
        assertTrue(TestApp.texts(success.getDialog().getWindow().getDecorView()).contains(
                "Your online account has been created. A confirmation e-mail has been sent to jordan.lee@example.com."));
        JsonObject user = backend.state().user("jordanlee");
        assertNotNull("the stand-in stored no user", user);
        assertEquals("300400500", user.get("DefaultAccountNumber").getAsString());
        assertEquals("2", user.get("SecurityQuestionId").getAsString());

        // Done closes the registration; the login screen takes the new user
        success.getDialog().getWindow().getDecorView().findViewById(R.id.btnDone).performClick();
        TestApp.await(registration::isFinishing, 5000);
        assertTrue(registration.isFinishing());
        TestApp.type(login, R.id.eltUsername, "jordanlee");
        TestApp.type(login, R.id.eltPassword, "Secure@123");
        login.findViewById(R.id.btnLogin).performClick();
        Activity dashboard = TestApp.next(login, 20000);
        assertNotNull("no screen after login", dashboard);
        assertEquals("DashboardActivity", dashboard.getClass().getSimpleName());
    }

    /** The login screen's Register tile opens the registration at its first step, as Sign up does. */
    @Test
    public void registerTileOpensTheFirstStep() {
        TestApp.backend();
        Activity login = TestApp.login();
        // the tile is the grid's last, below the rows on screen
        RecyclerView grid = login.findViewById(R.id.rcvBottomList);
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        TestApp.await(() -> false, 300);
        TestApp.tapIn(grid, "Register");
        FragmentActivity registration = (FragmentActivity) TestApp.next(login, 20000);
        assertNotNull("the Register tile opened nothing", registration);
        assertEquals("RegistrationActivity", registration.getClass().getSimpleName());
        residential(registration);
        assertTrue(TestApp.texts(registration).containsAll(java.util.Arrays.asList("Step 1:Enter your information", "Account Number", "ZIP Code")));
    }

    /** A form with a radio group control still shows its first step. */
    @Test
    public void formWithRadioGroupShowsTheFirstStep() {
        BackendServer backend = TestApp.backend();
        com.google.gson.JsonArray step = backend.state().object("registrationForms").getAsJsonObject("1")
                .getAsJsonArray("Steps").get(0).getAsJsonArray();
        JsonObject radio = step.get(1).getAsJsonObject().deepCopy();
        radio.addProperty("ControlID", "90");
        radio.addProperty("ControlName", "Contact Preference");
        radio.addProperty("MLControlType", "radiogroup");
        radio.addProperty("Mandatory", "0");
        step.add(radio);
        FragmentActivity registration = openRegistration(TestApp.login());
        assertTrue(TestApp.texts(registration).containsAll(java.util.Arrays.asList("Step 1:Enter your information", "Account Number", "ZIP Code")));
    }

    /** An account number the stand-in's customers do not have is refused with its message; the form stays at step 1. */
    @Test
    public void unknownAccountNumberIsRefused() {
        BackendServer backend = TestApp.backend();
        FragmentActivity registration = openRegistration(TestApp.login());
        RecyclerView form = registration.findViewById(R.id.rcvDynamicForms);
        fill(form, "Account Number", "999888777");
        fill(form, "ZIP Code", "62704");
        TestApp.tap(registration, "Next");
        assertTrue(TestApp.await(() -> TestApp.dialogShows(
                "We could not find an account matching the account number and ZIP code entered."), 20000));
        assertTrue(backend.wasRequested("API/Registration/ValidateSinglePageRegistration"));
        assertTrue(TestApp.texts(registration).contains("Step 1:Enter your information"));
    }

    /** The password rules of the form and the confirmation are checked by the app before anything is sent. */
    @Test
    public void weakOrMismatchedPasswordIsRefusedOnTheForm() {
        BackendServer backend = TestApp.backend();
        FragmentActivity registration = openRegistration(TestApp.login());
        RecyclerView form = verifyAccount(registration, "300400500", "62704");

        // no uppercase letter and no special character: the password field shows the rule
        fillProfile(form, "secure123", "secure123");
        TestApp.tap(registration, "Register");
        TextInputLayout password = (TextInputLayout) ((View) findEdit(cell(form, "Password"), "Password").getParent().getParent());
        assertNotNull(password.getError());
        assertTrue(password.getError().toString().startsWith("The password does not meet the requirements."));

        // a strong password with another confirmation
        fill(form, "Password", "Secure@123");
        fill(form, "Confirm Password", "Secure@124");
        TestApp.tap(registration, "Register");
        assertTrue(TestApp.dialogShows("Passwords do not match."));
        TestApp.await(() -> false, 1000);
        assertFalse(backend.wasRequested("API/Registration/SetCustomerRegistration"));
    }

    /** Sign up on the login screen, then the residential customer type (the registration shows no form before). */
    private static FragmentActivity openRegistration(Activity login) {
        TestApp.tapLink(login, R.id.tvRegisterNow);
        return residential((FragmentActivity) TestApp.next(login, 20000));
    }

    /** The registration's first step: the residential customer type picked, its form shown. */
    private static FragmentActivity residential(FragmentActivity registration) {
        TestApp.await(() -> child(registration, "SelectionOptionDialog") != null, 5000);
        DialogFragment type = (DialogFragment) child(registration, "SelectionOptionDialog");
        TestApp.tapIn(type.getDialog().getWindow().getDecorView(), "Residential");
        TestApp.await(() -> TestApp.texts(registration).contains("Account Number"), 20000);
        return registration;
    }

    /** Step 1: account number and ZIP code; returns the form once step 2 shows. */
    private static RecyclerView verifyAccount(FragmentActivity registration, String account, String zip) {
        RecyclerView form = registration.findViewById(R.id.rcvDynamicForms);
        fill(form, "Account Number", account);
        fill(form, "ZIP Code", zip);
        TestApp.tap(registration, "Next");
        TestApp.await(() -> TestApp.texts(registration).contains("Register"), 20000);
        return form;
    }

    /** Step 2: what the prefilled customer details leave to the user. */
    private static void fillProfile(RecyclerView form, String password, String confirmation) {
        fill(form, "Confirm E-mail", "jordan.lee@example.com");
        fill(form, "User Name", "jordanlee");
        fill(form, "Password", password);
        fill(form, "Confirm Password", confirmation);
        firstEdit(cell(form, "Security Question").findViewById(R.id.eltSecurityQuestion)).performClick();
        TestApp.await(() -> false, 300);
        TestApp.choose("In what city were you born?");
        fill(form, "Security Answer", "Springfield");
        ((android.widget.CheckBox) cell(form, "Terms and Conditions").findViewById(R.id.chkLabelTitle)).performClick();
    }

    private static Fragment child(FragmentActivity registration, String tag) {
        Fragment host = registration.getSupportFragmentManager().findFragmentByTag("RegistrationStep1Fragment");
        return host == null ? null : host.getChildFragmentManager().findFragmentByTag(tag);
    }

    /** The form's cell showing the title, scrolled into view as a person would. */
    private static View cell(RecyclerView form, String title) {
        for (int position = 0; position < form.getAdapter().getItemCount(); position++) {
            form.scrollToPosition(position);
            TestApp.await(() -> false, 30);
            for (int i = 0; i < form.getChildCount(); i++) {
                View cell = form.getChildAt(i);
                if (findEdit(cell, title) != null) {
                    return cell;
                }
                for (String text : TestApp.texts(cell)) {
                    if (title.length() > 12 && text.contains(title)) {
                        return cell;
                    }
                }
            }
        }
        throw new AssertionError("the form shows no " + title);
    }

    private static void fill(RecyclerView form, String title, String text) {
        findEdit(cell(form, title), title).setText(text);
    }

    /** The edit text whose field is titled so (a cell may hold several). */
    private static EditText findEdit(View view, String title) {
        if (view instanceof EditText) {
            CharSequence hint = view.getParent().getParent() instanceof TextInputLayout
                    ? ((TextInputLayout) view.getParent().getParent()).getHint() : ((EditText) view).getHint();
            if (hint != null && title.contentEquals(hint)) {
                return (EditText) view;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
