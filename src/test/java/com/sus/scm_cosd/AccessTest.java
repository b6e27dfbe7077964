/*
 * Robolectric UI tests of multi-factor login, login help and sign-out, run against a backend whose
 * state each test edits before acting and inspects afterwards. Each test drives real activities by
 * tapping, typing and clicking views. Because responses arrive asynchronously, it waits with
 * TestApp.await, which polls a condition up to a timeout. It then checks both the screens shown
 * and what the backend recorded: codes, attempts, e-mails, notifications and requests.
 * TestApp.next waits for the activity started from the given one and gives null when none starts
 * in time.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import backend.BackendServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Multi-factor code, login help, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccessTest {
    /**
     * JUnit runs this after every test, whether it passes or fails.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** A user not yet verified gets a code by text message; the code the stand-in sent opens the dashboard. */
    @Test
    public void multiFactorCodeOpensDashboard() {
        BackendServer backend = TestApp.backend();
        // rbPhone chooses text-message delivery on the channel screen.
        Activity otp = codeScreen(backend, R.id.rbPhone);
        // The code record 1001 must hold the unmasked number the code went to, even though the
        // screen shows it masked.
        assertEquals("5551234567", backend.state().object("mfaCodes").getAsJsonObject("1001").get("SentTo").getAsString());
        // the phone shows masked in the screen's (###) ###-#### form
        assertTrue(TestApp.texts(otp).contains("A code has been sent to (XXX) XXX-4567"));
        // The code is read back from the backend's record, so the test needs no fixed code.
        enterCode(otp, sentCode(backend));
        Activity next = TestApp.next(otp, 20000);
        assertEquals("DashboardActivity", next.getClass().getSimpleName());
        // Confirms that reaching the dashboard went through the verify request.
        assertTrue(backend.wasRequested("API/TwoFactorAuthentication/VerifyUserTwoFactorAuthenticationTokenAsync"));
    }

    /** With post-login on-boarding on, the first code login opens the tutorial; skipping it closes onto the signed-in home. */
    @Test
    public void tutorialEndsOnTheDashboard() {
        BackendServer backend = TestApp.backend();
        // Sets both on-boarding flags in the utility settings so that on-boarding after login is
        // turned on.
        backend.state().object("utility").addProperty("OnboardingPostLogin", true);
        backend.state().object("utility").addProperty("OnboardingNone", false);
        Activity otp = codeScreen(backend, R.id.rbEmail);
        enterCode(otp, sentCode(backend));
        // the tutorial is the latest screen started, the home under it; the code screen closes
        Activity tutorial = TestApp.next(otp, 20000);
        assertEquals("TutorialActivity", tutorial.getClass().getSimpleName());
        Activity home = TestApp.next(otp, 2000);
        assertEquals("DashboardActivity", home.getClass().getSimpleName());
        // The code screen must be closing once the tutorial and the dashboard are both open.
        assertTrue(otp.isFinishing());
        TestApp.tap(tutorial, "Go to dashboard");
        // The skip confirmation is a dialog, so the wait checks dialog texts, not the tutorial's
        // own views.
        TestApp.await(() -> TestApp.dialogTexts().contains("Are you sure you want to skip help screens?"), 5000);
        TestApp.tapIn(TestApp.dialog(), "Yes");
        assertTrue(tutorial.isFinishing());
        // Skipping closes only the tutorial; the dashboard beneath it stays open.
        assertTrue(!home.isFinishing());
        // The login flag is still set after the skip, so the session survives.
        assertTrue(session.SessionManager.getBoolean("com.pelnelio.scm.isLogin"));
    }

    /** A wrong code is refused with the stand-in's message and counts as a failed try. */
    @Test
    public void wrongMultiFactorCodeIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity otp = codeScreen(backend, R.id.rbEmail);
        assertTrue(TestApp.texts(otp).contains("A code has been sent to a****@example.com"));
        String code = sentCode(backend);
        // Picks a six-digit code that surely differs from the real one: 111111 when the real code
        // is 000000, otherwise 000000.
        enterCode(otp, code.equals("000000") ? "111111" : "000000");
        TestApp.await(() -> TestApp.dialogTexts().contains(WRONG_CODE), 20000);
        assertTrue(TestApp.dialogTexts().contains(WRONG_CODE));
        // No screen may start within a second, so a refused code keeps the user on the code
        // screen.
        assertEquals(null, TestApp.next(otp, 1000));
        // Exactly one failed attempt is counted for the single wrong code.
        assertEquals(1, backend.state().object("mfaCodes").getAsJsonObject("1001").get("Attempts").getAsInt());
    }

    /** "Forgot user name" e-mails the user name of the user with that e-mail and account. */
    @Test
    public void forgotUserNameIsEmailed() {
        BackendServer backend = TestApp.backend();
        Activity help = askLoginHelp("alex.morgan@example.com", "100200300");
        // Waits until the request was made and a success dialog shows texts.
        TestApp.await(() -> backend.wasRequested("API/UserLogin/GetLoginHelp") && !successTexts(help).isEmpty(), 20000);
        assertTrue(successTexts(help).contains("Your user name has been sent to a****@example.com."));
        // Reads the first recorded e-mail, so the backend state must hold no earlier e-mails.
        assertEquals("Your user name is demouser.",
                backend.state().list("sentEmails").get(0).getAsJsonObject().get("Body").getAsString());
    }

    /** An e-mail and account the utility doesn't know get the stand-in's refusal, and no e-mail. */
    @Test
    public void unknownUserIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity help = askLoginHelp("nobody@example.com", "100200300");
        TestApp.await(() -> backend.wasRequested("API/UserLogin/GetLoginHelp") && TestApp.dialogTexts().contains(
                "No account was found for the e-mail address and account number entered."), 20000);
        assertTrue(TestApp.dialogTexts().contains("No account was found for the e-mail address and account number entered."));
        // The refused request must record no e-mail at all.
        assertEquals(0, backend.state().list("sentEmails").size());
    }

    /** The menu's sign out asks, then returns to the login screen with the session cleared. */
    @Test
    public void signOutReturnsToLogin() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // The token must be non-empty before sign-out; otherwise the empty check at the end would
        // prove nothing.
        assertTrue(!session.SessionManager.getSecureValue("com.pelnelio.scm.SESSION_TOKEN", "", null, 4).toString().isEmpty());
        TestApp.tap(dashboard, "More");
        // The sign-out row is clicked by id once the More tab is shown.
        dashboard.findViewById(R.id.txtSignOut).performClick();
        TestApp.await(() -> TestApp.dialogTexts().contains("Are you sure you want to log out?"), 5000);
        // btn_positive confirms the log-out dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Activity login = TestApp.next(dashboard, 10000);
        assertEquals("LoginActivity", login.getClass().getSimpleName());
        // Sign-out must leave the stored session token empty.
        assertEquals("", session.SessionManager.getSecureValue("com.pelnelio.scm.SESSION_TOKEN", "", null, 4));
    }

    /** Back on the home tab asks before signing out; "No" keeps the user signed in on the dashboard. */
    @Test
    public void backOnHomeAsksFirst() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // Back is sent straight to the activity, which is on its home tab.
        dashboard.onBackPressed();
        TestApp.await(() -> TestApp.dialogTexts().contains("Are you sure you want to log out?"), 5000);
        // btn_negative is the dialog's No.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        // No activity may start, the dashboard stays open and the token remains, so declining
        // changes nothing.
        assertEquals(null, TestApp.next(dashboard, 2000));
        assertTrue(!dashboard.isFinishing());
        assertTrue(!session.SessionManager.getSecureValue("com.pelnelio.scm.SESSION_TOKEN", "", null, 4).toString().isEmpty());
    }

    /** A request whose session the server let expire (401) shows "Session Expired" and returns to login. */
    @Test
    public void expiredSessionReturnsToLogin() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // Waits for the dashboard's bill content first, so a session is in use before the backend
        // expires it.
        TestApp.await(() -> TestApp.texts(dashboard).contains("View Bill"), 10000);
        // After this, the backend answers the next request with 401.
        backend.state().expireSessions();
        TestApp.tap(dashboard, "Billing");
        TestApp.await(() -> TestApp.dialogTexts().contains("Session Expired"), 8000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertEquals("LoginActivity", TestApp.next(dashboard, 10000).getClass().getSimpleName());
    }

    /** "Forgot password" e-mails a temporary password, which logs in and must then be changed. */
    @Test
    public void forgotPasswordSendsTemporaryPassword() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        TestApp.tapLink(login, R.id.tvPassword);
        Activity help = TestApp.next(login, 20000);
        TestApp.type(help, R.id.eltEmail, "alex.morgan@example.com");
        TestApp.type(help, R.id.eltServiceAccountNumber, "100200300");
        help.findViewById(R.id.btnSubmit).performClick();
        TestApp.await(() -> !successTexts(help).isEmpty(), 20000);
        // the success screen of this help shows the address the password went to (its message line stays hidden)
        assertTrue(successTexts(help).contains("alex.morgan@example.com"));
        // Keeps the word between the last "is " and the following period and space; for example,
        // the body "Your temporary password is Ab12. Please change it." gives "Ab12". If the
        // pattern does not match, the whole body is kept.
        String mailed = backend.state().list("sentEmails").get(0).getAsJsonObject().get("Body").getAsString().replaceAll(".*is (\\S+)\\. .*", "$1");
        // Logs in on the login screen the help was opened from, now with the mailed password.
        TestApp.type(login, R.id.eltUsername, "demouser");
        TestApp.type(login, R.id.eltPassword, mailed);
        login.findViewById(R.id.btnLogin).performClick();
        // A temporary password must lead to the change-password dialog, which is found by its
        // fragment tag.
        TestApp.await(() -> ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog") != null, 20000);
        assertTrue(((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("ChangePasswordDialog") != null);
    }

    /** "Problem signing in" sends the user's message to the utility (UserLogin/CreateUserNotification). */
    @Test
    public void problemSigningInIsReported() {
        BackendServer backend = TestApp.backend();
        Activity login = TestApp.login();
        TestApp.tapLink(login, R.id.tvProblemSigningIn);
        Activity help = TestApp.next(login, 20000);
        TestApp.type(help, R.id.eltEmail, "alex.morgan@example.com");
        TestApp.type(help, R.id.eltServiceAccountNumber, "100200300");
        TestApp.type(help, R.id.eltComments, "My password is not accepted.");
        help.findViewById(R.id.btnSubmit).performClick();
        // Either a success dialog or any other dialog ends the wait, because only the recorded
        // notification is asserted.
        TestApp.await(() -> !successTexts(help).isEmpty() || !TestApp.dialogTexts().isEmpty(), 20000);
        // The first recorded notification's body must equal the typed comment exactly.
        assertEquals("My password is not accepted.",
                backend.state().list("userNotifications").get(0).getAsJsonObject().get("MessageBody").getAsString());
    }

    /**
     * The exact text of the wrong-code dialog, used by both the wait and the assertion.
     */
    private static final String WRONG_CODE = "The verification code you entered is not valid. Please try again.";

    /** Logs in a user who must pass the code check and has the code sent by the channel chosen; returns the code screen. */
    private static Activity codeScreen(BackendServer backend, int channelButton) {
        // Marks the user as unverified, so that logging in leads to the code channel screen.
        backend.state().user("demouser").addProperty("MfaVerified", false);
        Activity login = TestApp.login();
        Activity channel = TestApp.logIn(login);
        // the channels the stand-in offers arrive after the screen opens
        TestApp.await(() -> TestApp.texts(channel).contains("Send code to a****@example.com"), 10000);
        // Both channels must be offered, with the phone masked like the e-mail.
        assertTrue(TestApp.texts(channel).contains("Send code to (XXX) XXX-4567"));
        channel.findViewById(channelButton).performClick();
        channel.findViewById(R.id.btnNext).performClick();
        // Returns the screen that the channel screen starts next, the code screen.
        return TestApp.next(channel, 20000);
    }

    /** The code the stand-in sent. */
    private static String sentCode(BackendServer backend) {
        // Reads the code the backend generated under record 1001.
        return backend.state().object("mfaCodes").getAsJsonObject("1001").get("Code").getAsString();
    }

    private static void enterCode(Activity otp, String code) {
        ((com.pelnelio.scm.application.widget.passcodeview.PassCodeView) otp.findViewById(R.id.passCodeView)).editText.setText(code);
        otp.findViewById(R.id.btnNext).performClick();
    }

    /**
     * Opens the forgot-user-name help from a fresh login screen, submits the e-mail and account,
     * and returns the help screen without waiting for the answer.
     */
    private static Activity askLoginHelp(String email, String account) {
        Activity login = TestApp.login();
        TestApp.tapLink(login, R.id.tvForgotUsername);
        Activity help = TestApp.next(login, 20000);
        TestApp.type(help, R.id.eltEmail, email);
        TestApp.type(help, R.id.eltServiceAccountNumber, account);
        help.findViewById(R.id.btnSubmit).performClick();
        return help;
    }

    /** The texts of the success dialog the login help shows over its screen. */
    private static List<String> successTexts(Activity help) {
        // The success dialog sits in the child manager of one of the activity's fragments, so each
        // top-level fragment's child manager is searched.
        for (Fragment fragment : ((FragmentActivity) help).getSupportFragmentManager().getFragments()) {
            Fragment success = fragment.getChildFragmentManager().findFragmentByTag("SuccessDialogFragment");
            // A dialog fragment whose dialog does not exist yet is skipped.
            if (success instanceof DialogFragment && ((DialogFragment) success).getDialog() != null) {
                return TestApp.texts(((DialogFragment) success).getDialog().getWindow().getDecorView());
            }
        }
        // Gives an empty list while no success dialog shows, which the waits treat as not done
        // yet.
        return java.util.Collections.emptyList();
    }
}
