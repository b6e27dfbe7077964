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

/** Jobs 38, 39 and 40: notification preferences, app settings, guest users. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class SettingsTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The stored on/off of a channel of a category in the stand-in. */
    private static int stored(BackendServer backend, String category, String channel) {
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
        return -1;
    }

    private static CompoundButton openOutagePreferences(Activity prefs) {
        prefs.findViewById(R.id.llOutageNotifications).performClick();
        TestApp.await(() -> TestApp.texts(prefs).contains("Email Notification"), 5000);
        return prefs.findViewById(R.id.switchEmailNotification);
    }

    /** Job 38: turning the outage e-mails off is stored, and the screen reads it back off. */
    @Test
    public void channelTurnedOffReadsBackOff() {
        BackendServer backend = TestApp.backend();
        Activity prefs = ProfileTest.openFromMenu("Notification Preference");
        TestApp.await(() -> TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 10000);
        CompoundButton email = openOutagePreferences(prefs);
        assertTrue(email.isChecked());
        email.performClick();
        TestApp.tap(prefs, "Save");
        TestApp.await(() -> ProfileTest.dialogShows("IA Gree"), 3000);
        ProfileTest.tapIn(ProfileTest.dialog(), "IA Gree");
        TestApp.await(() -> backend.wasRequested("NotificationPreference/api/CspPreference/UpdatePreference"), 10000);
        TestApp.await(() -> stored(backend, "Outage", "Email") == 0, 5000);
        assertEquals(0, stored(backend, "Outage", "Email"));
        assertEquals(1, stored(backend, "Outage", "Text"));
        prefs.onBackPressed();
        TestApp.await(() -> backend.recorded("NotificationPreference/api/CspPreference/GetPreference").size() > 1
                && TestApp.texts(prefs).contains("10:00 PM - 07:00 AM"), 5000);
        TestApp.await(() -> false, 500);
        assertFalse(openOutagePreferences(prefs).isChecked());
    }

    /** Job 39: choosing another language stores it; the labels reload in that language and the app starts again in it. */
    @Test
    public void languageSwitchRestartsInTheOtherLanguage() {
        BackendServer backend = TestApp.backend();
        Activity settings = ProfileTest.openFromMenu("App Settings");
        TestApp.await(() -> TestApp.texts(settings).contains("English"), 10000);
        settings.findViewById(R.id.clPreferredLanguage).performClick();
        TestApp.await(() -> ProfileTest.dialogShows("Español"), 3000);
        ProfileTest.tapIn(ProfileTest.dialog(), "Español");
        ProfileTest.tapIn(ProfileTest.dialog(), "Update");
        TestApp.await(() -> ProfileTest.dialogShows("Your settings have been saved."), 10000);
        assertEquals("ES", backend.state().user("demouser").get("LanguageCode").getAsString());
        assertTrue(ProfileTest.dialogShows("Mensaje"));
        ProfileTest.tapIn(ProfileTest.dialog(), "Aceptar");
        Activity dashboard = TestApp.next(settings, 10000);
        assertEquals("DashboardActivity", dashboard.getClass().getSimpleName());
        TestApp.await(() -> TestApp.texts(dashboard).contains("More"), 10000);
        TestApp.tap(dashboard, "More");
        TestApp.await(() -> TestApp.texts(dashboard).contains("App Settings"), 5000);
        TestApp.tap(dashboard, "App Settings");
        Activity again = TestApp.next(dashboard, 10000);
        TestApp.await(() -> TestApp.texts(again).contains("Español"), 10000);
        assertTrue(TestApp.texts(again).contains("Español"));
        java.util.List<backend.Request> settingsReads = backend.recorded("API/Account/GetMyAccountSetting");
        assertEquals("ES", settingsReads.get(settingsReads.size() - 1).param("LanguageCode"));
    }

    /** Job 39: the multi-factor switch is stored on, then off again. */
    @Test
    public void multiFactorSwitchIsStored() {
        BackendServer backend = TestApp.backend();
        Activity settings = ProfileTest.openFromMenu("App Settings");
        TestApp.await(() -> TestApp.texts(settings).contains("English"), 10000);
        CompoundButton multiFactor = settings.findViewById(R.id.switchMultiFactor);
        assertFalse(multiFactor.isChecked());
        settings.findViewById(R.id.llMultiFactor).performClick();
        TestApp.await(() -> ProfileTest.dialogShows("Your settings have been saved."), 10000);
        assertTrue(multiFactor.isChecked());
        assertTrue(backend.state().user("demouser").get("IsTFAEnable").getAsBoolean());
        ProfileTest.tapIn(ProfileTest.dialog(), "OK");
        settings.findViewById(R.id.llMultiFactor).performClick();
        TestApp.await(() -> backend.recorded("API/Account/SetAddressProfile").size() == 2, 10000);
        assertEquals("false", backend.recorded("API/Account/SetAddressProfile").get(1).param("IsTFAEnable"));
        TestApp.await(() -> !backend.state().user("demouser").get("IsTFAEnable").getAsBoolean(), 5000);
        assertFalse(backend.state().user("demouser").get("IsTFAEnable").getAsBoolean());
    }

    /** Job 40: the guest list shows the invited guests with their role and status. */
    @Test
    public void guestListShowsInvitedGuests() {
        BackendServer backend = TestApp.backend();
        Activity guests = ProfileTest.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        assertTrue(TestApp.texts(guests).containsAll(java.util.Arrays.asList("Sam Lee", "sam.lee@example.com", "Guest User", "Active")));
        assertEquals("1001", backend.recorded("API/Account/GetInviteUserData").get(0).param("userId"));
    }

    /** Job 40: an invitation to a malformed e-mail address is refused on the form; nothing is sent. */
    @Test
    public void inviteWithMalformedEmailIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity guests = ProfileTest.openFromMenu("Invite Guest User");
        TestApp.await(() -> TestApp.texts(guests).contains("Sam Lee"), 10000);
        TestApp.tap(guests, "Invite User");
        TestApp.await(() -> TestApp.texts(guests).contains("Service Account"), 5000);
        android.view.View form = guests.getWindow().getDecorView();
        ProfileTest.typeIn(form, R.id.eltName, "Kim Park");
        ProfileTest.typeIn(form, R.id.eltEmail, "kim.park@example");
        guests.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> false, 1000);
        CharSequence error = ((com.google.android.material.textfield.TextInputLayout) form.findViewById(R.id.eltEmail)
                .findViewById(R.id.scm_til)).getError();
        assertEquals("Connectme err msg valid email ID", String.valueOf(error));
        assertFalse(backend.wasRequested("API/Account/AddUpdateGuestAccessRequestUser"));
    }
}
