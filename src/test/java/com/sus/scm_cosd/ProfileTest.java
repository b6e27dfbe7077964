/*
 * Exercises the signed-in profile, account chooser and service-account screens against a
 * BackendServer, checking both what is shown and what the server stored or was asked. Each test
 * first obtains the backend, then reaches a screen through TestApp: the menu, a module, or the
 * dashboard. Private helpers open the e-mail edit, the password dialog, an account's detail by its
 * address and the mailing address form, and pick options from chooser lists. Assertions rely on
 * the seeded user demouser, whose default account is 100200300 and whose second account is
 * 100200301. Most steps wait for text to appear before reading it.
 */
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
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** My profile, account info. A tall screen lets the menu list show all its entries. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ProfileTest {
    /**
     * Runs after every test, whether it passed or failed, so TestApp.settle always runs before the
     * next test starts.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /**
     * Taps the Primary Email row, types into the dialog TestApp.dialog returns and presses Done;
     * it does not wait for the answer, so callers await the outcome themselves.
     */
    private static void changePrimaryEmail(Activity profile, String email) {
        TestApp.tap(profile, "Primary Email");
        View edit = TestApp.dialog();
        TestApp.type(edit, R.id.eltTextField, email);
        edit.findViewById(R.id.btnDone).performClick();
    }

    /** The profile shows the stand-in's data; a new e-mail address is stored and shown. */
    @Test
    public void changedEmailIsStoredAndShown() {
        BackendServer backend = TestApp.backend();
        Activity profile = TestApp.openFromMenu("My Profile");
        // The current address showing means the profile has loaded before it is edited.
        TestApp.await(() -> TestApp.texts(profile).contains("alex.morgan@example.com"), 10000);
        assertTrue(TestApp.texts(profile).containsAll(java.util.Arrays.asList("demouser", "Alex Morgan", "(555) 123-4567")));
        changePrimaryEmail(profile, "alex.new@example.com");
        TestApp.await(() -> TestApp.dialogShows("Your profile has been updated successfully."), 10000);
        // The success dialog is dismissed with OK before the profile is read again.
        TestApp.tapIn(TestApp.dialog(), "OK");
        TestApp.await(() -> TestApp.texts(profile).contains("alex.new@example.com"), 5000);
        assertTrue(TestApp.texts(profile).contains("alex.new@example.com"));
        // The new address is stored on the demouser record, not only shown.
        assertEquals("alex.new@example.com", backend.state().user("demouser").get("EmailID").getAsString());
    }

    /** A malformed e-mail address is refused by the edit dialog's own check and the stored one stays. */
    @Test
    public void malformedEmailIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity profile = TestApp.openFromMenu("My Profile");
        TestApp.await(() -> TestApp.texts(profile).contains("alex.morgan@example.com"), 10000);
        changePrimaryEmail(profile, "alex.new@example");
        // await's result is asserted, so a timeout without the message fails the test.
        assertTrue(TestApp.await(() -> TestApp.dialogShows("Please enter a valid email address."), 10000));
        // The refused address never reached the stored user record.
        assertEquals("alex.morgan@example.com", backend.state().user("demouser").get("EmailID").getAsString());
    }

    /**
     * The account header of the More tab opens the account info; making the second service
     * account the default is stored and the list marks it; from the next sign-in the app shows that account.
     */
    @Test
    public void secondAccountBecomesDefault() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("More"), 10000);
        TestApp.tap(dashboard, "More");
        TestApp.await(() -> TestApp.texts(dashboard).contains("My Profile"), 5000);
        // the More tab's account header opens the account info
        TestApp.tap(dashboard, "Home -#100200300");
        Activity accounts = TestApp.next(dashboard, 10000);
        TestApp.await(() -> TestApp.texts(accounts).contains("#100200301"), 10000);
        java.util.List<String> shown = TestApp.texts(accounts);
        // Default is listed before the second account's number, so at the start it marks the first
        // account.
        assertTrue(shown.indexOf("Default") < shown.indexOf("#100200301"));
        TestApp.tap(accounts, "Make Default");
        TestApp.await(() -> TestApp.dialogShows("Lake Cabin is now your default service account."), 10000);
        assertEquals("100200301", backend.recorded("API/Account/SetDefaultAccount").get(0).param("AccountNumber"));
        assertEquals("100200301", backend.state().user("demouser").get("DefaultAccountNumber").getAsString());
        TestApp.tapIn(TestApp.dialog(), "OK");
        // Once Default is listed after #100200301, the mark has moved to the second account.
        TestApp.await(() -> TestApp.texts(accounts).indexOf("Default") > TestApp.texts(accounts).indexOf("#100200301"), 10000);

        // the app works on the default account: signed out and in again, the home shows Lake Cabin's bill
        accounts.finish();
        // The last dialog is remembered so that the wait below notices the new sign-out
        // confirmation.
        Dialog shownLast = ShadowDialog.getLatestDialog();
        dashboard.findViewById(R.id.txtSignOut).performClick();
        TestApp.await(() -> ShadowDialog.getLatestDialog() != shownLast, 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Activity login = TestApp.next(dashboard, 10000);
        // After signing in again, the home is expected to show the new default account.
        Activity home = TestApp.logIn(login);
        // $58.90 is the bill shown for account 100200301, the same figure chosenAccountIsShown
        // expects.
        TestApp.await(() -> TestApp.texts(home).contains("$58.90"), 10000);
        assertTrue(TestApp.texts(home).contains("$58.90"));
        java.util.List<backend.Request> bills = backend.recorded("API/Billing/GetBill");
        // The newest GetBill request asks for the new default account, showing the app loaded it
        // after sign-in.
        assertEquals("100200301", bills.get(bills.size() - 1).param("UtilityAccountNumber"));
    }

    /**
     * The home screen's toolbar shows the selected account; a tap on it lists the user's
     * service accounts, the selected one marked.
     */
    @Test
    public void accountHeaderListsTheServiceAccounts() {
        TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        TestApp.await(() -> TestApp.texts(dashboard).contains("Home -#100200300"), 10000);
        TestApp.tap(dashboard, "Home -#100200300");
        // The chooser is a PopupWindow, taken as the latest one the application's Robolectric
        // shadow recorded.
        android.widget.PopupWindow chooser = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        View rows = chooser.getContentView();
        // Each row shows the service address followed by the account number in parentheses.
        TextView home = (TextView) TestApp.find(rows, "123 Main Street, Springfield, IL 62701(100200300)");
        TextView lake = (TextView) TestApp.find(rows, "45 Lake Road, Springfield, IL 62704(100200301)");
        // The selected account's row uses textColorBlack1 and the other row a different colour,
        // which is how the mark is checked.
        assertEquals(dashboard.getColor(R.color.textColorBlack1), home.getCurrentTextColor());
        assertTrue(lake.getCurrentTextColor() != home.getCurrentTextColor());
    }

    /** My Profile lists the first security question; a new question and answer are stored and shown. */
    @Test
    public void securityQuestionIsChanged() {
        BackendServer backend = TestApp.backend();
        Activity profile = TestApp.openFromMenu("My Profile");
        TestApp.await(() -> TestApp.texts(profile).contains("What was the name of your first pet?"), 10000);
        TestApp.tap(profile, "Security Question 1");
        View dialog = TestApp.dialog();
        // The new question is picked from inside the dialog before its answer is typed.
        TestApp.tapIn(dialog, "What is your mother's maiden name?");
        TestApp.type(dialog, R.id.eltSecurityAnswer, "Smith");
        dialog.findViewById(R.id.btnNext).performClick();
        // The stored question id becoming "3" shows the change reached the backend; the answer is
        // then checked on the same record.
        TestApp.await(() -> "3".equals(backend.state().user("demouser").get("SecurityQuestionId").getAsString()), 10000);
        assertEquals("Smith", backend.state().user("demouser").get("HintsAns").getAsString());
        // A dialog with OK follows the update and must be dismissed before the profile is read
        // again.
        TestApp.await(() -> TestApp.dialogShows("OK"), 10000);
        TestApp.tapIn(TestApp.dialog(), "OK");
        TestApp.await(() -> TestApp.texts(profile).contains("What is your mother's maiden name?"), 10000);
        assertTrue(TestApp.texts(profile).contains("What is your mother's maiden name?"));
    }

    /** The user-name dialog starts with the user's name. */
    @Test
    public void userNameDialogShowsTheUserName() {
        TestApp.backend();
        Activity profile = TestApp.openFromMenu("My Profile");
        TestApp.await(() -> TestApp.texts(profile).contains("demouser"), 10000);
        TestApp.tap(profile, "demouser");
        // The edit field is prefilled with the current user name before anything is typed.
        assertEquals("demouser", TestApp.input(TestApp.dialog().findViewById(R.id.eltTextField)).getEditText().getText().toString());
    }

    /** An account chosen in the toolbar's chooser is asked for its cash-only status, and the home shows its bill. */
    @Test
    public void chosenAccountIsShown() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // $142.37 is the default account's bill, so the home has loaded before the chooser is
        // used.
        TestApp.await(() -> TestApp.texts(dashboard).contains("$142.37"), 10000);
        TestApp.tap(dashboard, "Home -#100200300");
        android.widget.PopupWindow chooser = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.tapIn(chooser.getContentView(), "45 Lake Road, Springfield, IL 62704(100200301)");
        TestApp.await(() -> TestApp.texts(dashboard).contains("$58.90"), 10000);
        assertTrue(TestApp.texts(dashboard).contains("$58.90"));
        // Index 0 means the chosen account is the first one GetCashOnlyStatus was asked about in
        // this test.
        assertEquals("100200301", backend.recorded("API/Billing/GetCashOnlyStatus").get(0).param("AccountNumber"));
        // Choosing a row closes the chooser.
        assertTrue(!chooser.isShowing());
    }

    /** Opens the detail of the service account whose row shows the address, from the service address list. */
    private static void openAccount(Activity accounts, String address) {
        // A row's text starts with the address and goes on, so rows are matched by prefix.
        TestApp.await(() -> TestApp.texts(accounts).stream().anyMatch(t -> t.startsWith(address)), 10000);
        // The first matching text is tapped; the wait above makes sure at least one exists before
        // get() is called.
        TestApp.tap(accounts, TestApp.texts(accounts).stream().filter(t -> t.startsWith(address)).findFirst().get());
    }

    /** Picks the option in the field's chooser list, which closes on the tap. */
    private static void pick(Activity screen, int fieldId, String option) {
        // A tap on the field's edit text opens its chooser dialog.
        TestApp.input(screen.findViewById(fieldId)).getEditText().performClick();
        // Waiting up to three seconds for the option to show keeps the tap from reaching an empty
        // dialog.
        TestApp.await(() -> TestApp.dialogShows(option), 3000);
        TestApp.tapIn(TestApp.dialog(), option);
    }

    /** A service account other than the default is removed from its detail screen. */
    @Test
    public void otherAccountIsRemoved() {
        BackendServer backend = TestApp.backend();
        // The service account list is opened as the module named SERVICE_ACCOUNTS.
        Activity accounts = TestApp.openModule("SERVICE_ACCOUNTS");
        openAccount(accounts, "45 Lake Road");
        TestApp.await(() -> TestApp.texts(accounts).contains("Unlink Account"), 10000);
        TestApp.tap(accounts, "Unlink Account");
        TestApp.await(() -> TestApp.dialogShows("Continue"), 5000);
        TestApp.tapIn(TestApp.dialog(), "Continue");
        TestApp.await(() -> TestApp.dialogShows("The service account 100200301 has been removed from your profile."), 10000);
        assertTrue(TestApp.dialogShows("The service account 100200301 has been removed from your profile."));
        // The unlinked account stays in the backend's state, but its UserID no longer names the
        // user.
        assertEquals("", backend.state().account("100200301").get("UserID").getAsString());
    }

    /** Opens the default account's mailing address form from the service address list, once its saved address shows. */
    private static Activity mailingAddress() {
        Activity accounts = TestApp.openModule("SERVICE_ACCOUNTS");
        openAccount(accounts, "123 Main Street");
        TestApp.await(() -> TestApp.texts(accounts).contains("Mailing Address"), 10000);
        TestApp.tap(accounts, "Mailing Address");
        // Returns only once the saved PO box shows, so callers start from the loaded address.
        TestApp.await(() -> TestApp.texts(accounts).contains("PO Box 4410"), 10000);
        return accounts;
    }

    /** The account's mailing address row opens the form with the saved address; a new street address is stored. */
    @Test
    public void mailingAddressIsChanged() {
        BackendServer backend = TestApp.backend();
        Activity accounts = mailingAddress();
        assertTrue(TestApp.texts(accounts).containsAll(java.util.Arrays.asList("PO Box 4410", "Springfield", "62708")));
        // The filter keeps only these three strings, in screen order, so equality means each shows
        // exactly once and in this order.
        assertEquals(java.util.Arrays.asList("Address", "PO Box 4410", "Update"), TestApp.texts(accounts).stream().filter(java.util.Arrays.asList("Address", "PO Box 4410", "Update")::contains).collect(java.util.stream.Collectors.toList()));
        // Switching to Street Address shows the address lines that the next lines fill in.
        pick(accounts, R.id.eltAddressType, "Street Address");
        TestApp.type(accounts, R.id.eltAddressLine1, "77 Elm Street");
        TestApp.type(accounts, R.id.eltCity, "Springfield");
        pick(accounts, R.id.eltState, "Illinois");
        TestApp.type(accounts, R.id.eltZipCode, "62703");
        accounts.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/Account/SetMailingAddress"), 10000);
        // The first entry of the user's MailingAddresses is the one the form saved.
        com.google.gson.JsonObject saved = backend.state().user("demouser").getAsJsonArray("MailingAddresses").get(0).getAsJsonObject();
        assertEquals("77 Elm Street", saved.get("CommunicationAddress1").getAsString());
        assertEquals("Illinois", saved.get("StateName").getAsString());
        assertEquals("62703", saved.get("CommunicationZipCode").getAsString());
    }

    /** The service address list and the account's detail show the mailing address; a new PO box alone is stored. */
    @Test
    public void poBoxIsChanged() {
        BackendServer backend = TestApp.backend();
        Activity accounts = TestApp.openModule("SERVICE_ACCOUNTS");
        // The list shows the mailing address joined as PO box, city, state and ZIP.
        TestApp.await(() -> TestApp.texts(accounts).contains("PO Box 4410, Springfield, Illinois, 62708"), 10000);
        openAccount(accounts, "123 Main Street");
        TestApp.await(() -> TestApp.texts(accounts).contains("Mailing Address"), 10000);
        assertTrue(TestApp.texts(accounts).contains("PO Box 4410, Springfield, Illinois, 62708"));
        TestApp.tap(accounts, "Mailing Address");
        TestApp.await(() -> TestApp.texts(accounts).contains("PO Box 4410"), 10000);
        // Only the PO box changes; the city, state and ZIP keep their saved values.
        TestApp.type(accounts, R.id.eltPOBox, "PO Box 5520");
        accounts.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/Account/SetMailingAddress"), 10000);
        com.google.gson.JsonObject saved = backend.state().user("demouser").getAsJsonArray("MailingAddresses").get(0).getAsJsonObject();
        // The stored address is recomposed from the new PO box and the unchanged city, state and
        // ZIP.
        assertEquals("PO Box 5520, Springfield, Illinois, 62708", saved.get("CommunicationAddress").getAsString());
    }

    /** Update on an empty street address form shows what is missing and sends nothing. */
    @Test
    public void emptyMailingAddressIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity accounts = mailingAddress();
        pick(accounts, R.id.eltAddressType, "Street Address");
        accounts.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 1000);
        // String.valueOf turns a missing error into the text "null", so a failure still shows a
        // readable message.
        assertEquals("Please enter a valid address line 1.", String.valueOf(TestApp.input(accounts.findViewById(R.id.eltAddressLine1)).getError()));
        // The refusal happens before any request, so SetMailingAddress was never asked.
        assertTrue(!backend.wasRequested("API/Account/SetMailingAddress"));
    }

    /** A PO Box address hides the address lines, a street address the PO box; the expiry shows only for a temporary address. */
    @Test
    public void mailingAddressShowsTheFieldsOfItsType() {
        TestApp.backend();
        Activity accounts = mailingAddress();
        // The saved address is a PO Box, so at first only the PO box field shows and the expiry
        // stays hidden.
        assertTrue(accounts.findViewById(R.id.eltPOBox).isShown());
        assertFalse(accounts.findViewById(R.id.eltAddressLine1).isShown());
        assertFalse(accounts.findViewById(R.id.eltAddressLine2).isShown());
        assertFalse(accounts.findViewById(R.id.eltExpiryDate).isShown());
        pick(accounts, R.id.eltAddressType, "Street Address");
        assertTrue(accounts.findViewById(R.id.eltAddressLine1).isShown());
        assertFalse(accounts.findViewById(R.id.eltPOBox).isShown());
        // Ticking cbMailingaddress marks the address as temporary, which is what shows the expiry
        // date.
        accounts.findViewById(R.id.cbMailingaddress).performClick();
        assertTrue(accounts.findViewById(R.id.eltExpiryDate).isShown());
    }

    /** A temporary address saved through the form with its expiry date reopens as temporary, with the date, both at once from the same detail and after a reload. */
    @Test
    public void temporaryAddressReopensWithItsExpiry() {
        BackendServer backend = TestApp.backend();
        // Next year always lies after the day the test runs, so the picked expiry is in the
        // future.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1;
        Activity form = mailingAddress();
        form.findViewById(R.id.cbMailingaddress).performClick();
        TestApp.input(form.findViewById(R.id.eltExpiryDate)).getEditText().performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 with day 15 is January 15.
        picker.updateDate(year, 0, 15);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // the dialog hands the picked day to the form only when the main looper runs its posted click
        TestApp.await(() -> !picker.isShowing(), 3000);
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/Account/SetMailingAddress"), 10000);
        com.google.gson.JsonObject saved = backend.state().user("demouser").getAsJsonArray("MailingAddresses").get(0).getAsJsonObject();
        assertEquals(2, saved.get("MailAddressType").getAsInt());
        // Only the date part is fixed; whatever follows the T in the stored value is not checked.
        assertTrue(saved.get("ExpiryDate").getAsString().startsWith(year + "-01-15T"));
        // Unlink Account showing means the form has closed back to the account's detail.
        TestApp.await(() -> TestApp.texts(form).contains("Unlink Account"), 10000);
        // reopened at once from the same detail screen, before any reload
        TestApp.tap(form, "Mailing Address");
        // The date is shown in the form "January 15, <year>".
        assertTrue(TestApp.await(() -> TestApp.texts(form).contains("January 15, " + year), 5000));
        assertTrue(((android.widget.CheckBox) form.findViewById(R.id.cbMailingaddress)).isChecked());
        // A fresh open of the service account list reloads the address, the second half of the
        // check.
        Activity accounts = mailingAddress();
        TestApp.await(() -> TestApp.texts(accounts).contains("January 15, " + year), 5000);
        assertTrue(TestApp.texts(accounts).contains("January 15, " + year));
        assertTrue(((android.widget.CheckBox) accounts.findViewById(R.id.cbMailingaddress)).isChecked());
    }

    /** A password change with a wrong current password is refused by the stand-in and shown. */
    @Test
    public void wrongCurrentPasswordIsRefused() {
        BackendServer backend = TestApp.backend();
        // The dialog comes from passwordDialog below, opened from My Profile.
        View change = passwordDialog();
        TestApp.type(change, R.id.eltCurrentPassword, "Wrong@1234");
        TestApp.type(change, R.id.eltNewPassword, "Newpass@123");
        TestApp.type(change, R.id.eltConfirmPassword, "Newpass@123");
        change.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> TestApp.dialogShows("The current password is not correct."), 10000);
        // The wrongly typed current password is what is sent as oldpassword.
        assertEquals("Wrong@1234", backend.recorded("API/UserLogin/ChangeUsersPassword").get(0).param("oldpassword"));
        // The stored password keeps its old value after the refusal.
        assertEquals("Demo@1234", backend.state().user("demouser").get("Password").getAsString());
    }

    /** A new password that meets none of the password rules shows as weak while it is typed. */
    @Test
    public void shortPasswordShowsWeak() {
        TestApp.backend();
        View change = passwordDialog();
        TestApp.type(change, R.id.eltNewPassword, "abc");
        // The strength text updates while the new password is typed, with no submit needed.
        assertTrue(TestApp.texts(change).contains("Weak password"));
    }

    /** A new password typed with a trailing space is sent as the app keeps it for the next login, trimmed. */
    @Test
    public void changedPasswordIsSentTrimmed() {
        BackendServer backend = TestApp.backend();
        View change = passwordDialog();
        TestApp.type(change, R.id.eltCurrentPassword, "Demo@1234");
        // Both fields end in a space, so the confirm check still matches before trimming.
        TestApp.type(change, R.id.eltNewPassword, "Newpass@123 ");
        TestApp.type(change, R.id.eltConfirmPassword, "Newpass@123 ");
        change.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/UserLogin/ChangeUsersPassword"), 10000);
        // The space is dropped from what is sent as newpassword.
        assertEquals("Newpass@123", backend.recorded("API/UserLogin/ChangeUsersPassword").get(0).param("newpassword"));
    }

    /** The change-password dialog, opened from My Profile's Password row. */
    private static View passwordDialog() {
        Activity profile = TestApp.openFromMenu("My Profile");
        TestApp.await(() -> TestApp.texts(profile).contains("Password"), 10000);
        TestApp.tap(profile, "Password");
        // The dialog is returned as soon as it opens; callers fill in its fields.
        return TestApp.dialog();
    }
}
