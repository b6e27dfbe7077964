/*
 * Robolectric tests that drive the login screen against an in-process BackendServer and check both
 * the screen and what the backend received or stored. Each test first gets the backend from
 * TestApp.backend() and may edit its state, for example user flags, the maintenance window or the
 * password. Only then does it open screens, because the app reads that state when the screens
 * load. Waits run through TestApp.await with millisecond limits. The private helpers share the
 * multi-step paths for signing out, reading a dialog fragment's texts and picking a language.
 */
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
import org.robolectric.annotation.Config;

/** Log in with user name and password from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit runs this after every test, including failed ones, so each test ends with
     * TestApp.settle before the next one builds its backend.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    @Test
    public void logsInFromTheStart() {
        // Taken before any screen is launched, so every request the app makes from launch onward
        // can be checked afterwards.
        BackendServer backend = TestApp.backend();
        // The launched activity is not the login screen itself; next waits up to 20 s for the
        // activity it starts, and that must be LoginActivity.
        Activity login = TestApp.next(TestApp.launch().get(), 20000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        Activity next = TestApp.logIn(login);
        // The login must actually reach the validation endpoint rather than pass on the screen
        // alone.
        assertTrue(backend.wasRequested("API/UserLogin/ValidateUserLogin"));
        assertNotNull("no screen after login", next);
        assertEquals("DashboardActivity", next.getClass().getSimpleName());
        // These five labels are the dashboard's bottom bar, so their presence shows the dashboard
        // finished loading and not just its class.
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
        // All parts must hold together: the request has been made, a dialog is showing, and that
        // dialog already has text. This keeps the assertion below from reading an empty dialog.
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ValidateUserLogin")
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && !TestApp.texts(TestApp.dialog()).isEmpty(), 20000);
        // next returns null when no new activity starts within the 2 s limit, which is how staying
        // on the login screen is proven.
        assertEquals(null, TestApp.next(login, 2000));
        assertTrue(TestApp.texts(TestApp.dialog())
                .contains("Invalid User Name or Password. Please try again."));
    }

    /** On a phone-sized screen the user name and password boxes and Log In show at once, in that order. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void loginFormShowsOnAPhone() {
        TestApp.backend();
        Activity login = TestApp.login();
        // Starts below any real top, so the first field passes with top 0 or more.
        int above = -1;
        for (int field : new int[]{R.id.eltUsername, R.id.eltPassword, R.id.btnLogin}) {
            android.graphics.Rect shown = new android.graphics.Rect();
            // getGlobalVisibleRect returns false when no part of the view is on screen. The strict
            // top check forces the listed order, for example tops 120, 240, 400 pass, but a
            // password box level with the user name fails. The resource entry name labels the
            // failure.
            assertTrue(login.getResources().getResourceEntryName(field), login.findViewById(field).getGlobalVisibleRect(shown) && shown.top > above);
            // Each field's top becomes the bar the next field must be below.
            above = shown.top;
        }
    }

    /** While the site is down for maintenance (GetSiteStatus status 2) the login screen shows the notice. */
    @Test
    public void maintenanceNoticeShows() {
        BackendServer backend = TestApp.backend();
        // A start ten minutes in the past puts the login screen inside the maintenance window.
        // Instant.toString writes it in ISO-8601 form.
        backend.state().object("maintenance").addProperty("start", java.time.Instant.now().minusSeconds(600).toString());
        Activity login = TestApp.login();
        // dialogTexts returns null until the fragment and its dialog both exist, so this waits for
        // the notice itself.
        TestApp.await(() -> dialogTexts(login, "MaintenanceDialogFragment") != null, 10000);
        assertTrue(dialogTexts(login, "MaintenanceDialogFragment")
                .contains("Our online services are down for scheduled maintenance. Please try again later."));
    }

    /** Remember me keeps the user name for the next login; without it the field stays empty. */
    @Test
    public void rememberMeKeepsUserName() {
        TestApp.backend();
        // The first login, made by dashboard(), left Remember me unticked, so the name box comes
        // back empty.
        Activity again = signOut(TestApp.dashboard());
        assertEquals("", userName(again));
        ((android.widget.CheckBox) again.findViewById(R.id.cb_remember_me)).setChecked(true);
        // logIn returns the dashboard, which is signed out again to see what the login screen
        // keeps.
        Activity third = signOut(TestApp.logIn(again));
        assertEquals("demouser", userName(third));
        assertTrue(((android.widget.CheckBox) third.findViewById(R.id.cb_remember_me)).isChecked());
    }

    /** A user who must change the password gets the change dialog at login; the stand-in stores the new one. */
    @Test
    public void forcedPasswordChange() {
        BackendServer backend = TestApp.backend();
        // The change is forced by this flag on the backend's user record, not by anything typed at
        // login.
        backend.state().user("demouser").addProperty("MustChangePassword", true);
        Activity login = TestApp.login();
        // logIn's result is not used; the change dialog is looked for on the login activity, whose
        // fragment manager holds it.
        TestApp.logIn(login);
        TestApp.await(() -> dialogTexts(login, "ChangePasswordDialog") != null, 20000);
        // The dialog's views live in its own window, so its fields are found from that window's
        // decor view, not the activity's.
        android.view.View dialog = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) login)
                .getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog")).getDialog().getWindow().getDecorView();
        // The current password is the known login password, and the new and confirm boxes get the
        // same value so they match.
        for (int field : new int[]{R.id.eltCurrentPassword, R.id.eltNewPassword, R.id.eltConfirmPassword}) {
            TestApp.input(dialog.findViewById(field))
                    .getEditText().setText(field == R.id.eltCurrentPassword ? "Demo@1234" : "Fresh@5678");
        }
        dialog.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ChangeUsersPassword"), 10000);
        // A condition that never holds turns await into a one-second pause, so the backend's
        // stored password and the success dialog are in place before they are read.
        TestApp.await(() -> false, 1000);
        assertEquals("Fresh@5678", backend.state().user("demouser").get("Password").getAsString());
        assertTrue(TestApp.texts(TestApp.dialog())
                .contains("Your password has been changed successfully."));
    }

    /** An empty user name is refused on the screen before any request. */
    @Test
    public void emptyUserNameIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        TestApp.type(login, R.id.eltPassword, "Demo@1234");
        login.findViewById(R.id.btnLogin).performClick();
        // There is no request or new screen to wait for, so a one-second pause gives the refusal
        // time to show.
        TestApp.await(() -> false, 1000);
        assertTrue(TestApp.texts(login).contains("Please enter your User Name."));
        // Checked after the pause, so a request started by the click would have had time to be
        // recorded.
        assertTrue(!backend.wasRequested("API/UserLogin/ValidateUserLogin"));
    }

    /**
     * A biometric login with remember me turns on touch login; after signing out the login screen
     * asks for the fingerprint at once and logs in with the stored password. The prompt's answer is given
     * through its callback, as the phone would.
     */
    @Test
    public void biometricReLogin() {
        BackendServer backend = TestApp.backend();
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(org.robolectric.RuntimeEnvironment
                .getApplication().getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        com.pelnelio.scm.module.login.view.LoginActivity login = (com.pelnelio.scm.module.login.view.LoginActivity) TestApp.login();
        TestApp.type(login, R.id.eltUsername, "demouser");
        TestApp.type(login, R.id.eltPassword, "Demo@1234");
        ((android.widget.CheckBox) login.findViewById(R.id.cb_remember_me)).setChecked(true);
        // The touch button starts the prompt; success is then fed straight to the app's callback,
        // with a null result argument.
        login.findViewById(R.id.touchID).performClick();
        login.biometricHelper.authCallback.onAuthenticationSucceeded(null);
        // next gives the dashboard the biometric login reached, and signing out from it yields a
        // fresh login screen.
        com.pelnelio.scm.module.login.view.LoginActivity again = (com.pelnelio.scm.module.login.view.LoginActivity) signOut(TestApp.next(login, 20000));
        // The fragment tag is the one the androidx.biometric library uses for its prompt, so
        // finding it means the prompt opened without a tap.
        assertNotNull("no fingerprint prompt", again.getSupportFragmentManager().findFragmentByTag("androidx.biometric.BiometricFragment"));
        // The stored password is not placed in the password box.
        assertEquals("", TestApp.input(again.findViewById(R.id.eltPassword)).getEditText().getText().toString());
        again.biometricHelper.authCallback.onAuthenticationSucceeded(null);
        assertEquals("DashboardActivity", TestApp.next(again, 20000).getClass().getSimpleName());
        java.util.List<backend.Request> logins = backend.recorded("API/UserLogin/ValidateUserLogin");
        // The last recorded login is the biometric one; earlier entries come from the first login.
        assertEquals("Demo@1234", logins.get(logins.size() - 1).param("password"));
    }

    /** The language chosen on the login screen (Common/GetAllLanguage) goes with the login and becomes the user's. */
    @Test
    public void languageChoiceGoesWithLogin() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        chooseLanguage(login, "Español");
        // Choosing a language restarts the login screen, so the new activity is the one checked.
        Activity spanish = TestApp.next(login, 10000);
        assertTrue(TestApp.texts(spanish).contains("Español"));
        assertEquals("DashboardActivity", TestApp.logIn(spanish).getClass().getSimpleName());
        java.util.List<backend.Request> logins = backend.recorded("API/UserLogin/ValidateUserLogin");
        // The language goes as the code ES, both in the request and in what the backend keeps for
        // the user.
        assertEquals("ES", logins.get(logins.size() - 1).param("LanguageCode"));
        assertEquals("ES", backend.state().user("demouser").get("LanguageCode").getAsString());
    }

    /** After choosing Français on the login screen, the Login button, Remember me and the user-name box read their French labels. */
    @Test
    public void loginWordsFollowTheLanguage() {
        TestApp.backend();
        Activity login = TestApp.login();
        // Read in English first, so the French labels below come from the choice and not from the
        // device locale.
        assertEquals("Log In", ((android.widget.TextView) login.findViewById(R.id.btnLogin)).getText().toString());
        chooseLanguage(login, "Français");
        Activity french = TestApp.next(login, 10000);
        assertEquals("Se connecter", ((android.widget.TextView) french.findViewById(R.id.btnLogin)).getText().toString());
        assertEquals("Se souvenir de moi", ((android.widget.TextView) french.findViewById(R.id.cb_remember_me)).getText().toString());
        // The user-name label is the input wrapper's hint, not the text of its edit box.
        assertEquals("Nom d'utilisateur", TestApp.input(french.findViewById(R.id.eltUsername)).getHint().toString());
    }

    /** A user whose profile and "about my home" form are not done is taken to the form before the dashboard. */
    @Test
    public void aboutMyHomeFormComesFirst() {
        BackendServer backend = TestApp.backend();
        // Both flags are set so that the profile and the home form both read as not done.
        backend.state().user("demouser").addProperty("ProfileCompleted", false);
        backend.state().user("demouser").addProperty("HomeInfoStatus", "0");
        assertEquals("GarvaVioActivity", TestApp.dashboard().getClass().getSimpleName());
    }

    /** Signs out from the menu and returns the login screen once it has restored what it keeps. */
    private static Activity signOut(Activity dashboard) {
        // The sign-out entry sits in the More tab, so that tab is opened first.
        TestApp.tap(dashboard, "More");
        dashboard.findViewById(R.id.txtSignOut).performClick();
        // Sign-out asks for confirmation, and its positive button is clicked once the dialog
        // shows.
        TestApp.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // next waits up to 10 s for the login screen that sign-out starts; the 2 s pause after it
        // lets that screen restore what it keeps.
        Activity login = TestApp.next(dashboard, 10000);
        TestApp.await(() -> false, 2000);
        return login;
    }

    /**
     * Reads the edit box inside the user-name input wrapper. An empty box gives "".
     */
    private static String userName(Activity login) {
        return TestApp.input(login.findViewById(R.id.eltUsername)).getEditText().getText().toString();
    }

    /** The texts of the dialog fragment with this tag on the screen, or null while it isn't shown. */
    private static java.util.List<String> dialogTexts(Activity activity, String tag) {
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        // Both checks are needed: the fragment can be found while it has no dialog, and getDialog
        // is null then.
        return dialog == null || dialog.getDialog() == null ? null : TestApp.texts(dialog.getDialog().getWindow().getDecorView());
    }

    /** Picks the language on the login screen's chooser and confirms it. */
    private static void chooseLanguage(Activity login, String language) {
        login.findViewById(R.id.tvSelectedLanguage).performClick();
        // The picker is a dialog fragment that opens after the click, so its texts are awaited
        // before reading its list.
        TestApp.await(() -> dialogTexts(login, "ItemSelectionDialogFragment") != null, 10000);
        android.view.View picker = ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) login)
                .getSupportFragmentManager().findFragmentByTag("ItemSelectionDialogFragment")).getDialog().getWindow().getDecorView();
        androidx.recyclerview.widget.RecyclerView options = picker.findViewById(R.id.rvOptionItem);
        // Only the RecyclerView's laid-out children are searched, so the language must be on
        // screen. Every row that shows it is clicked.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (TestApp.texts(options.getChildAt(i)).contains(language)) {
                options.getChildAt(i).performClick();
            }
        }
        // The choice only takes effect when Done is clicked.
        picker.findViewById(R.id.btnDone).performClick();
    }
}
