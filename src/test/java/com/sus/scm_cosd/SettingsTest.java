/*
 * Robolectric UI tests that drive the notification preferences, app settings and guest user
 * screens through the TestApp helpers against the local BackendServer, then check what the screens
 * show and what the backend recorded or stored. Each test takes a fresh backend from
 * TestApp.backend(), opens a screen from the menu, and polls with TestApp.await until a text,
 * dialog or request appears before it acts or asserts. The stored, openOutagePreferences, okButton
 * and sendInvitation helpers hold steps that several tests share. The tests run on a 411dp-wide,
 * 3000dp-tall screen, so long lists lay out more rows at once.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Notification preferences, app settings, guest users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SettingsTest {
    /**
     * JUnit runs this after every test, whether the test passed or failed, so TestApp.settle
     * always follows the test.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The stored on/off of a channel of a category in the stand-in. */
    private static int stored(BackendServer backend, String category, String channel) {
        // Reads user 1001's saved preference record, finds the category by NotificationCategory,
        // then the channel by AccountNotificationType1, and returns its NotifyStatus. The tests
        // below compare the result with 0 (off) and 1 (on).
        JsonObject saved = backend.state().first("notificationPreferences", "UserID", "1001");
        for (JsonElement each : saved.getAsJsonArray("Categories")) {
            if (each.getAsJsonObject().get("NotificationCategory").getAsString().equals(category)) {
                for (JsonElement entry : each.getAsJsonObject().getAsJsonArray("Channels")) {
                    if (entry.getAsJsonObject().get("AccountNotificationType1").getAsString().equals(channel)) {
                        return entry.getAsJsonObject().get("NotifyStatus").getAsInt();
                    }
                }
            }
        }
        // -1 means the category or channel was not found, which no stored status equals.
        return -1;
    }

    /**
     * Opens the outage category and returns its e-mail switch. It is called again after the list
     * reloads, to read the switch state back from the screen.
     */
    private static CompoundButton openOutagePreferences(Activity prefs) {
        prefs.findViewById(R.id.llOutageNotifications).performClick();
        // "Email Notification" appears only once the category's channel page is shown, so the
        // switch can be looked up after this wait.
        TestApp.await(() -> TestApp.texts(prefs).contains("Email Notification"), 5000);
        return prefs.findViewById(R.id.switchEmailNotification);
    }

    /** Turning the outage e-mails off is stored, and the screen reads it back off. */
    @Test
    public void channelTurnedOffReadsBackOff() {
        BackendServer backend = TestApp.backend();
        Activity prefs = TestApp.openFromMenu("Notification Preferences");
        // The quiet-hours range is the sign that the preferences have loaded from the backend. The
        // other preference tests wait for it the same way before they act.
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        CompoundButton email = openOutagePreferences(prefs);
        // The e-mail channel must start on; otherwise the click below would turn it on instead of
        // off.
        assertTrue(email.isChecked());
        email.performClick();
        TestApp.tap(prefs, "Save");
        // Saving asks for consent first, and the update is sent only after "I Agree".
        TestApp.await(() -> TestApp.dialogShows("I Agree"), 3000);
        TestApp.tapIn(TestApp.dialog(), "I Agree");
        TestApp.await(() -> backend.wasRequested("NotificationPreference/api/CspPreference/UpdatePreference"), 10000);
        // The request can be recorded before the backend has applied it, so the test polls the
        // stored value itself.
        TestApp.await(() -> stored(backend, "Outage", "Email") == 0, 5000);
        assertEquals(0, stored(backend, "Outage", "Email"));
        // Only the e-mail channel was touched, so the text channel must still be 1.
        assertEquals(1, stored(backend, "Outage", "Text"));
        prefs.onBackPressed();
        // A second GetPreference request, together with the quiet-hours text, shows that the list
        // was reloaded from the backend after going back.
        TestApp.await(() -> backend.recorded("NotificationPreference/api/CspPreference/GetPreference").size() > 1
                && TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 5000);
        // The condition is never true, so this only lets 500 ms of pending work run.
        TestApp.await(() -> false, 500);
        // Reopening the category reads the switch from the reloaded data, so it must now be off.
        assertFalse(openOutagePreferences(prefs).isChecked());
    }

    /** The preferences list each category under its title; tapping a title opens that category's channels. */
    @Test
    public void categoriesShowTheirTitles() {
        TestApp.backend();
        Activity prefs = TestApp.openFromMenu("Notification Preferences");
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        // Every category title, plus the quiet-hours row, must be on the list page at once.
        assertTrue(TestApp.texts(prefs).containsAll(java.util.Arrays.asList("Quiet Hours", "Outage Notifications",
                "Billing and Payments", "Service Notifications", "Leak Alert Notifications", "Program and Product Information")));
        TestApp.tap(prefs, "Outage Notifications");
        TestApp.await(() -> TestApp.texts(prefs).contains("Email Notification"), 5000);
        assertTrue(TestApp.texts(prefs).contains("Email Notification"));
    }

    /** The billing e-mails turned off are stored; the voice-call row, off, offers the profile's mobile number. */
    @Test
    public void billingEmailTurnedOffIsStored() {
        BackendServer backend = TestApp.backend();
        Activity prefs = TestApp.openFromMenu("Notification Preferences");
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        prefs.findViewById(R.id.llBillingPayments).performClick();
        TestApp.await(() -> TestApp.texts(prefs).contains("Email Notification"), 5000);
        // The voice-call (IVR) list offers the profile's mobile number in its formatted form.
        assertTrue(TestApp.texts(prefs.findViewById(R.id.rcvIVR)).contains("(555) 123-4567"));
        ((CompoundButton) prefs.findViewById(R.id.switchEmailNotification)).performClick();
        TestApp.tap(prefs, "Save");
        TestApp.await(() -> TestApp.dialogShows("I Agree"), 3000);
        TestApp.tapIn(TestApp.dialog(), "I Agree");
        // Here the test waits on the stored value alone, without first waiting for the update
        // request.
        TestApp.await(() -> stored(backend, "Billing", "Email") == 0, 10000);
        assertEquals(0, stored(backend, "Billing", "Email"));
    }

    /** Disagreeing with the terms still stores the outage e-mails turned off, and sends the saved text and voice-call numbers unchanged. */
    @Test
    public void disagreeingKeepsTheEmailChoiceAndTheSavedNumbers() {
        BackendServer backend = TestApp.backend();
        Activity prefs = TestApp.openFromMenu("Notification Preferences");
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        openOutagePreferences(prefs).performClick();
        TestApp.tap(prefs, "Save");
        // This time the consent dialog is declined, and the confirmation dialog that follows is
        // accepted with OK.
        TestApp.await(() -> TestApp.dialogShows("I Disagree"), 3000);
        TestApp.tapIn(TestApp.dialog(), "I Disagree");
        TestApp.await(() -> TestApp.dialogShows("Are you sure you want to disagree?"), 3000);
        TestApp.tapIn(TestApp.dialog(), "OK");
        TestApp.await(() -> backend.wasRequested("NotificationPreference/api/CspPreference/UpdatePreference"), 10000);
        TestApp.await(() -> false, 500);
        // The notificationpreference parameter is a JSON array. The test takes its first element,
        // then the first entry of that element's "prefrences" array.
        JsonObject sent = com.google.gson.JsonParser.parseString(backend.recorded("NotificationPreference/api/CspPreference/UpdatePreference")
                .get(0).param("notificationpreference")).getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("prefrences").get(0).getAsJsonObject();
        assertEquals(0, sent.get("emailstatus").getAsInt());
        // The saved numbers are sent as bare digits: the screen shows "(555) 123-4567", and the
        // request carries "5551234567".
        assertEquals("5551234567", sent.get("sms").getAsString());
        assertEquals("5559876543", sent.get("ivr").getAsString());
        assertEquals(0, stored(backend, "Outage", "Email"));
    }

    /** Choosing another language stores it; the labels reload in that language and the app starts again in it. */
    @Test
    public void languageSwitchRestartsInTheOtherLanguage() {
        BackendServer backend = TestApp.backend();
        Activity settings = TestApp.openFromMenu("App Settings");
        // "English" on the settings page shows the current language before the switch.
        TestApp.await(() -> TestApp.texts(settings).contains("English"), 10000);
        settings.findViewById(R.id.clPreferredLanguage).performClick();
        TestApp.await(() -> TestApp.dialogShows("Español"), 3000);
        TestApp.tapIn(TestApp.dialog(), "Español");
        // "Update" saves the choice picked in the same dialog.
        TestApp.tapIn(TestApp.dialog(), "Update");
        TestApp.await(() -> TestApp.dialogShows("Your settings have been saved."), 10000);
        // The backend must hold the new code for the user before any label check.
        assertEquals("ES", backend.state().user("demouser").get("LanguageCode").getAsString());
        // The dialog title "Mensaje" and its button "Aceptar" show that the labels were reloaded
        // in Spanish before the restart.
        assertTrue(TestApp.dialogShows("Mensaje"));
        TestApp.tapIn(TestApp.dialog(), "Aceptar");
        // Accepting the message starts the dashboard, the next activity after settings.
        Activity dashboard = TestApp.next(settings, 10000);
        assertEquals("DashboardActivity", dashboard.getClass().getSimpleName());
        TestApp.await(() -> TestApp.texts(dashboard).contains("More"), 10000);
        TestApp.tap(dashboard, "More");
        TestApp.await(() -> TestApp.texts(dashboard).contains("App Settings"), 5000);
        TestApp.tap(dashboard, "App Settings");
        Activity again = TestApp.next(dashboard, 10000);
        // On the second visit the settings page shows Spanish as the selected language.
        TestApp.await(() -> TestApp.texts(again).contains("Español"), 10000);
        assertTrue(TestApp.texts(again).contains("Español"));
        java.util.List<backend.Request> settingsReads = backend.recorded("API/Account/GetMyAccountSetting");
        // The most recent account-settings read must send the new language code, so the restarted
        // app asks for Spanish.
        assertEquals("ES", settingsReads.get(settingsReads.size() - 1).param("LanguageCode"));
    }

    /** The multi-factor switch is stored on, then off again. */
    @Test
    public void multiFactorSwitchIsStored() {
        BackendServer backend = TestApp.backend();
        Activity settings = TestApp.openFromMenu("App Settings");
        TestApp.await(() -> TestApp.texts(settings).contains("English"), 10000);
        CompoundButton multiFactor = settings.findViewById(R.id.switchMultiFactor);
        assertEquals("Two-Factor Authentication", multiFactor.getText().toString());
        // The switch must start off, because the two clicks below expect on and then off.
        assertFalse(multiFactor.isChecked());
        // The click goes to the row, not the switch, and the row's click toggles and saves.
        settings.findViewById(R.id.llMultiFactor).performClick();
        TestApp.await(() -> TestApp.dialogShows("Your settings have been saved."), 10000);
        // Both the switch on screen and the stored flag must now be on.
        assertTrue(multiFactor.isChecked());
        assertTrue(backend.state().user("demouser").get("IsTFAEnable").getAsBoolean());
        TestApp.tapIn(TestApp.dialog(), "OK");
        settings.findViewById(R.id.llMultiFactor).performClick();
        // The second SetAddressProfile request is the one that turns the flag off.
        TestApp.await(() -> backend.recorded("API/Account/SetAddressProfile").size() == 2, 10000);
        // The flag travels as the string "false".
        assertEquals("false", backend.recorded("API/Account/SetAddressProfile").get(1).param("IsTFAEnable"));
        TestApp.await(() -> !backend.state().user("demouser").get("IsTFAEnable").getAsBoolean(), 5000);
        assertFalse(backend.state().user("demouser").get("IsTFAEnable").getAsBoolean());
    }

    /** The guest list shows the invited guests with their role and status. */
    @Test
    public void guestListShowsInvitedGuests() {
        BackendServer backend = TestApp.backend();
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        // "Sam Lee" is the guest already in the backend, and his row appearing means the list has
        // loaded.
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        assertTrue(TestApp.texts(guests).containsAll(java.util.Arrays.asList("Sam Lee", "sam.lee@example.com", "Guest User", "Active")));
        // The list is requested for user 1001.
        assertEquals("1001", backend.recorded("API/Account/GetInviteUserData").get(0).param("userId"));
    }

    /** With no guest invited yet, the empty page's invite button opens the invitation form. */
    @Test
    public void emptyGuestListInvitesFromItsButton() {
        BackendServer backend = TestApp.backend();
        // All stored guests are removed before the screen opens, so the page starts in its empty
        // state. The list is fetched again on each pass, which means removals act on the backend's
        // own list.
        while (backend.state().list("guestUsers").size() > 0) {
            backend.state().list("guestUsers").remove(0);
        }
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        // The invite button is looked up again on each poll, because it exists only once the empty
        // page is shown.
        TestApp.await(() -> guests.findViewById(R.id.btnEnroll) != null && guests.findViewById(R.id.btnEnroll).isShown(), 10000);
        guests.findViewById(R.id.btnEnroll).performClick();
        // The service account field is the first field of the invitation form.
        TestApp.await(() -> guests.findViewById(R.id.eltServiceAccount) != null, 5000);
        assertTrue(TestApp.texts(guests).contains("Service Account"));
    }

    /** An invitation to a malformed e-mail address is refused on the form; nothing is sent. */
    @Test
    public void inviteWithMalformedEmailIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        TestApp.tap(guests, "Invite User");
        TestApp.await(() -> TestApp.texts(guests).contains("Service Account"), 5000);
        android.view.View form = guests.getWindow().getDecorView();
        TestApp.type(form, R.id.eltName, "Kim Park");
        // The address has no dot after the @, which the form must reject.
        TestApp.type(form, R.id.eltEmail, "kim.park@example");
        guests.findViewById(R.id.btnNext).performClick();
        // A fixed one-second wait, since there is no request to wait for when the form refuses the
        // input.
        TestApp.await(() -> false, 1000);
        // The error is set on the input layout of the e-mail field.
        CharSequence error = TestApp.input(form.findViewById(R.id.eltEmail)).getError();
        assertEquals("Please enter a valid email address.", String.valueOf(error));
        // The refusal happens on the form, so no invite request may be recorded.
        assertFalse(backend.wasRequested("API/Account/AddUpdateGuestAccessRequestUser"));
    }

    /** A guest invited to the second account with the guest role is stored and appears in the list with that role. */
    @Test
    public void invitedGuestAppearsWithTheChosenRole() {
        BackendServer backend = TestApp.backend();
        // 100200301 is the user's second account. The helper only sends the form; the steps below
        // wait for the result.
        Activity guests = sendInvitation("100200301", "Kim Park", "kim.park@example.com");
        // A successful invitation opens a separate success screen.
        Activity success = TestApp.next(guests, 10000);
        TestApp.await(() -> TestApp.texts(success).contains("Kim Park"), 5000);
        assertTrue(TestApp.texts(success).containsAll(java.util.Arrays.asList("Kim Park", "kim.park@example.com", "Guest User")));
        JsonObject stored = backend.state().first("guestUsers", "GuestEmailAddress", "kim.park@example.com");
        assertEquals("100200301", stored.get("UtilityAccountNumber").getAsString());
        // RoleId 1 is the stored value for the "Guest User" role picked in the form.
        assertEquals(1, stored.get("RoleId").getAsInt());
        success.findViewById(R.id.btnDone).performClick();
        // Done closes the success screen, and going back from the invite screen returns to the
        // reloaded guest list.
        guests.onBackPressed();
        TestApp.await(() -> TestApp.texts(guests).contains("Kim Park"), 10000);
        java.util.List<String> list = TestApp.texts(guests);
        // The new guest's row reads name, e-mail, role and status in that order. A fresh
        // invitation shows Pending, while Sam Lee shows Active.
        assertEquals(java.util.Arrays.asList("Kim Park", "kim.park@example.com", "Guest User", "Pending"),
                list.subList(list.indexOf("Kim Park"), list.indexOf("Kim Park") + 4));
    }

    /** A second invitation to an address already invited is refused with the stand-in's message; nothing is stored. */
    @Test
    public void secondInvitationToTheSameAddressIsRefused() {
        BackendServer backend = TestApp.backend();
        // Sam Lee's address is already stored, so this invitation must fail.
        sendInvitation("100200300", "Sam Lee", "sam.lee@example.com");
        TestApp.await(() -> TestApp.dialogShows("This e-mail address has already been invited."), 10000);
        assertTrue(TestApp.dialogShows("This e-mail address has already been invited."));
        // The count stays at the single seeded guest.
        assertEquals(1, backend.state().list("guestUsers").size());
    }

    /** A guest's access period is changed from the list; then the guest is removed and leaves the list. */
    @Test
    public void guestAccessChangedThenRemoved() throws Exception {
        BackendServer backend = TestApp.backend();
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        TestApp.tap(guests, "Sam Lee");
        // The current expiry date shows on the guest's page, which means the page has opened.
        TestApp.await(() -> TestApp.texts(guests).contains("Jun 30, 2027"), 5000);
        assertTrue(TestApp.texts(guests).containsAll(java.util.Arrays.asList("100200300", "Sam Lee", "Guest User", "sam.lee@example.com")));
        // Clicking the field's EditText opens the date picker, and pickDate then sets the date in
        // the dialog owned by InviteUserFragment.
        TestApp.input(guests.findViewById(R.id.eltAccessPeriod)).getEditText().performClick();
        TestApp.pickDate(((androidx.fragment.app.FragmentActivity) guests).getSupportFragmentManager().findFragmentByTag("InviteUserFragment"),
                java.time.LocalDate.of(2027, 12, 31));
        guests.findViewById(R.id.btnNext).performClick();
        // The waits below read this same object again, so the update is expected to change this
        // record in place.
        JsonObject stored = backend.state().first("guestUsers", "RequestID", "1");
        // The stored date may carry more after the day, so only its start is compared. The OK
        // button shows that the result dialog is up.
        TestApp.await(() -> stored.get("AccessExpiryDate").getAsString().startsWith("2027-12-31") && okButton() != null, 10000);
        assertEquals("2027-12-31", stored.get("AccessExpiryDate").getAsString().substring(0, 10));
        okButton().performClick();
        // The cancel button is gone once the list is shown again.
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee") && guests.findViewById(R.id.btnCancel) == null, 5000);
        TestApp.tap(guests, "Sam Lee");
        TestApp.await(() -> guests.findViewById(R.id.btnCancel) != null, 5000);
        // btnCancel on the guest's page removes the guest, after a confirmation dialog.
        guests.findViewById(R.id.btnCancel).performClick();
        TestApp.await(() -> okButton() != null, 3000);
        // The confirmation dialog is kept so the next wait can tell the result dialog apart from
        // it.
        android.view.View confirm = TestApp.dialog();
        okButton().performClick();
        TestApp.await(() -> stored.get("Status").getAsString().equals("Revoked") && TestApp.dialog() != confirm && okButton() != null, 10000);
        assertEquals("Revoked", stored.get("Status").getAsString());
        // The number of list reads is taken before the last OK, so the wait below can require a
        // fresh reload of the list.
        int reads = backend.recorded("API/Account/GetInviteUserData").size();
        okButton().performClick();
        TestApp.await(() -> guests.findViewById(R.id.btnCancel) == null && backend.recorded("API/Account/GetInviteUserData").size() > reads
                && !TestApp.texts(guests).contains("Sam Lee"), 10000);
        assertFalse(TestApp.texts(guests).contains("Sam Lee"));
    }

    /** A guest's name edited on the guest's page is what the update sends and stores. */
    @Test
    public void editedGuestNameIsSent() {
        BackendServer backend = TestApp.backend();
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        TestApp.tap(guests, "Sam Lee");
        TestApp.await(() -> TestApp.texts(guests).contains("Jun 30, 2027"), 5000);
        // The new name replaces the old one in the name field of the guest's page.
        TestApp.type(guests.getWindow().getDecorView(), R.id.eltName, "Samuel Lee");
        guests.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> backend.wasRequested("API/Account/AddUpdateGuestAccessRequestUser"), 10000);
        // Only one update request exists, so the first recorded one carries the edited name.
        assertEquals("Samuel Lee", backend.recorded("API/Account/AddUpdateGuestAccessRequestUser").get(0).param("GuestName"));
    }

    /** A guest invited to an account the user no longer holds opens on its page from the list. */
    @Test
    public void guestOfAnAccountNoLongerHeldOpens() {
        BackendServer backend = TestApp.backend();
        // The guest's account is changed to one the user does not hold, before the list loads.
        backend.state().first("guestUsers", "RequestID", "1").addProperty("UtilityAccountNumber", "100200399");
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        TestApp.tap(guests, "Sam Lee");
        TestApp.await(() -> TestApp.texts(guests).contains("Jun 30, 2027"), 5000);
        // The page still shows the guest's name, e-mail and expiry.
        assertTrue(TestApp.texts(guests).containsAll(java.util.Arrays.asList("Sam Lee", "sam.lee@example.com", "Jun 30, 2027")));
    }

    /** The OK button of the message dialog shown last, or null. */
    private static android.view.View okButton() {
        // Returns null when no dialog is shown, and also when the dialog has no btn_positive. The
        // tests' waits use it to check that an OK button is present.
        android.view.View dialog = TestApp.dialog();
        return dialog == null ? null : dialog.findViewById(R.id.btn_positive);
    }

    /** Opens the invite form from the menu, fills it for the account, name and address (guest role) and sends it. */
    private static Activity sendInvitation(String account, String name, String email) {
        Activity guests = TestApp.openFromMenu("Invite Guest User");
        // The list must have loaded (Sam Lee shown) before the invite button is used.
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        guests.findViewById(R.id.btnInviteUser).performClick();
        TestApp.await(() -> guests.findViewById(R.id.eltServiceAccount) != null, 5000);
        // The account and role are chosen with pick, and the name and e-mail are typed, in the
        // form's order.
        TestApp.pick(guests, R.id.eltServiceAccount, account);
        TestApp.type(guests.getWindow().getDecorView(), R.id.eltName, name);
        TestApp.pick(guests, R.id.eltUserRole, "Guest User");
        TestApp.type(guests.getWindow().getDecorView(), R.id.eltEmail, email);
        // Next sends the invitation, and the helper returns without waiting, leaving the waits to
        // its caller.
        guests.findViewById(R.id.btnNext).performClick();
        return guests;
    }

    /** Quiet hours saved send the phone's time zone by its id, which the stand-in stores. */
    @Test
    public void quietHoursSendTheTimeZoneId() {
        BackendServer backend = TestApp.backend();
        Activity prefs = TestApp.openFromMenu("Notification Preferences");
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        prefs.findViewById(R.id.clQuietHours).performClick();
        // The quiet-hours editor is a QuietHoursFragment, which is waited for before its Next
        // button is used.
        TestApp.await(() -> TestApp.fragment(((androidx.fragment.app.FragmentActivity) prefs).getSupportFragmentManager(), app.clicks.QuietHoursFragment.class) != null, 5000);
        TestApp.fragment(((androidx.fragment.app.FragmentActivity) prefs).getSupportFragmentManager(), app.clicks.QuietHoursFragment.class)
                .requireView().findViewById(R.id.btnNext).performClick();
        // await returns whether the condition came true, so the consent dialog is accepted only if
        // it appears.
        if (TestApp.await(() -> TestApp.dialogShows("I Agree"), 3000)) {
            TestApp.tapIn(TestApp.dialog(), "I Agree");
        }
        TestApp.await(() -> backend.wasRequested("NotificationPreference/api/CspPreference/UpdatePreference"), 10000);
        TestApp.await(() -> false, 500);
        // The stored TimeZone must equal the device's default zone id exactly.
        assertEquals(java.util.TimeZone.getDefault().getID(),
                backend.state().first("notificationPreferences", "UserID", "1001").get("TimeZone").getAsString());
    }
}
