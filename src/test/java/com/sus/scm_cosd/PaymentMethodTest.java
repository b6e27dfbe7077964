/*
 * Robolectric tests for paying before login, the pre-login e-bill form, and the wallet of saved
 * payment methods. preLoginPayment fills the pre-login account form and agrees to the terms
 * dialog. wallet reaches the wallet through the dashboard's More menu. cardForm and cardDetails
 * drive the new-method screen through card type, card details and the expiry month picker. Tests
 * check the screens against the backend's recorded requests and its state, such as the
 * paymentProfiles list, which starts with one saved card ending 4242. Dialogs are answered through
 * ShadowDialog.getLatestDialog, so each must already be showing when its button is clicked.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Paying without logging in, pre-login e-bill and the saved payment methods, the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The pre-login payment's first step, from the login screen's "Pay Bill" quick action. */
    private static Activity preLoginPayment(String accountNumber, String streetNumber) {
        Activity billing = TestApp.quickAction("Pay Bill");
        // The quick action's screen builds its form later; typing before the account field exists
        // would fail.
        TestApp.await(() -> billing.findViewById(R.id.icvAccountNumberPreLogin) != null, 5000);
        TestApp.type(billing, R.id.icvAccountNumberPreLogin, accountNumber);
        // Despite its id, this field takes the street number, which the verification sends as
        // StreetAddress.
        TestApp.type(billing, R.id.icvPhoneNumberPreLogin, streetNumber);
        billing.findViewById(R.id.btnNext).performClick();
        // the one-time payment terms: agree
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        return billing;
    }

    /** The account number and street number find the account; its balance is offered to pay. */
    @Test
    public void preLoginPaymentFindsTheAccount() {
        BackendServer backend = TestApp.backend();
        Activity billing = preLoginPayment("100200300", "123");
        // The balance appears only once the verification answer has arrived, so it marks the end
        // of the lookup.
        TestApp.await(() -> TestApp.texts(billing).contains("142.37"), 10000);
        assertTrue(TestApp.texts(billing).containsAll(java.util.Arrays.asList("142.37", "Alex", "Morgan", "Springfield")));
        // The street number typed into the second field reaches the backend as the StreetAddress
        // parameter.
        assertEquals("123", backend.recorded("API/Billing/OneTimePaymentVerification").get(0).param("StreetAddress"));
    }

    /** An account the utility does not know gets the stand-in's answer, and the form stays. */
    @Test
    public void preLoginPaymentForAnUnknownAccountIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity billing = preLoginPayment("99999999", "123");
        // Both must hold: the lookup was sent, and the current dialog carries the refusal.
        TestApp.await(() -> backend.wasRequested("OneTimePaymentVerification")
                && TestApp.texts(TestApp.dialog()).contains(
                "No account was found for the details entered."), 10000);
        assertTrue(TestApp.texts(TestApp.dialog())
                .contains("No account was found for the details entered."));
        // The known account's balance never appears, so the form stays on its first step.
        assertFalse(TestApp.texts(billing).contains("142.37"));
    }

    /** The e-bill quick action opens the e-bill's first step; a customer number too short is refused there. */
    @Test
    public void preLoginEBillRefusesAShortCustomerNumber() {
        BackendServer backend = TestApp.backend();
        Activity ebill = TestApp.quickAction("ebill");
        // The quick action must open this class, checked by simple name.
        assertEquals("PreLoginEBillActivity", ebill.getClass().getSimpleName());
        TestApp.await(() -> ebill.findViewById(R.id.eltCustomerName) != null, 5000);
        // Three digits, fewer than the six to nine the message asks for.
        TestApp.type(ebill, R.id.eltCustomerName, "123");
        TestApp.type(ebill, R.id.eltPostCode, "62701");
        ((android.widget.RadioButton) ebill.findViewById(R.id.rbABN)).setChecked(true);
        TestApp.type(ebill, R.id.eltABN, "12345678901");
        ebill.findViewById(R.id.btnNext).performClick();
        // The condition never holds; this lets 500 ms pass for the validation message.
        TestApp.await(() -> false, 500);
        assertTrue(TestApp.texts(ebill).contains("Please enter a valid 6 to 9 digit Customer Number."));
        // Refused on the device: the direct debit request is never sent.
        assertFalse(backend.wasRequested("Account/GetDirectDebit"));
    }

    /** The wallet screen, opened from the menu's payment methods item. */
    private static Activity wallet() {
        Activity dashboard = TestApp.dashboard();
        TestApp.tap(dashboard, "More");
        RecyclerView menu = dashboard.findViewById(R.id.rcvMenuList);
        // Scrolling the menu 400 px brings the Payment Methods row into the laid-out views; the
        // 200 ms wait lets the scroll settle.
        menu.scrollBy(0, 400);
        TestApp.await(() -> false, 200);
        TestApp.tap(dashboard, "Payment Methods");
        Activity wallet = TestApp.next(dashboard, 5000);
        // The wallet is ready once the saved card ending 4242 is listed.
        TestApp.await(() -> TestApp.texts(wallet).contains("**** **** **** 4242"), 10000);
        return wallet;
    }

    /** The card form, reached from the wallet's add row and the choice of a card. */
    private static Activity cardForm(Activity wallet, String number) {
        RecyclerView list = wallet.findViewById(R.id.rcvPaymentMethod);
        // The add row is the list's last child; its button opens the new-method screen.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.btnChooseNewPaymentMethod).performClick();
        return cardDetails(TestApp.next(wallet, 5000), number);
    }

    /** On the new-method screen: a card, its details, and Next. */
    private static Activity cardDetails(Activity form, String number) {
        // Choosing Card, then Next, moves to the card detail step; its number field exists only
        // once that step is shown.
        TestApp.tap(form, "Card");
        form.findViewById(R.id.btnNext).performClick();
        TestApp.await(() -> form.findViewById(R.id.eltCardNumber) != null, 5000);
        TestApp.type(form, R.id.eltCardNumber, number);
        TestApp.type(form, R.id.eltCardHolderName, "Alex Visa");
        TestApp.type(form, R.id.eltCVV, "123");
        // the expiry comes from the month picker, which opens on this month
        TestApp.input(form.findViewById(R.id.eltExpiryDate))
                .getEditText().performClick();
        // OK keeps the month the picker opened on as the expiry.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        // The card detail fragment has its own Next, apart from the activity's, so it is found
        // among the fragments and clicked there.
        for (androidx.fragment.app.Fragment fragment : ((androidx.fragment.app.FragmentActivity) form).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof app.paymentmethod.CardDetailFragment) {
                fragment.requireView().findViewById(R.id.btnNext).performClick();
            }
        }
        // Lets 500 ms pass for the card to be submitted.
        TestApp.await(() -> false, 500);
        return form;
    }

    /** A new card is saved to the wallet, listed when the wallet is back, and made the default. */
    @Test
    public void addedCardIsListedAndMadeDefault() {
        BackendServer backend = TestApp.backend();
        Activity wallet = wallet();
        Activity form = cardForm(wallet, "4111 1111 1111 1111");
        TestApp.await(() -> backend.wasRequested("Profile/Card"), 5000);
        // The spaces typed in the number are gone by the time it is sent.
        assertEquals("4111111111111111", backend.recorded("PaymentAdapter/api/Profile/Card").get(0).param("ccAccountNum"));
        // Answers the save confirmation; only after this is the form finishing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(form.isFinishing());

        // the wallet comes back to the front and loads its methods again
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(wallet);
        // Calls the hidden performResume through reflection with a reason string, so the wallet
        // runs its resume path and reloads its methods.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(wallet, "performResume",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, "back"));
        TestApp.await(() -> TestApp.texts(wallet).contains("**** **** **** 1111"), 5000);
        assertTrue(TestApp.texts(wallet).containsAll(java.util.Arrays.asList("**** **** **** 4242", "**** **** **** 1111")));

        RecyclerView list = wallet.findViewById(R.id.rcvPaymentMethod);
        // Finds the new card's row and opens its three-dot menu.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains("**** **** **** 1111")) {
                list.getChildAt(i).findViewById(R.id.iv_threedot).performClick();
            }
        }
        // The row menu is a PopupWindow, taken as the latest one the application shadow saw.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestApp.tapIn(menu.getContentView(), "Set as Default Account");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // More than two profile loads: the first wallet load and the reload on resume make two,
        // and the load after the default change makes three.
        TestApp.await(() -> backend.recorded("PaymentAdapter/api/Profile/GetAllProfile").size() > 2, 5000);
        TestApp.await(() -> false, 500);
        java.util.List<String> shown = TestApp.texts(wallet);
        // The default request carries the token REF300002.
        assertEquals("REF300002", backend.recorded("COSD10s-PaymentAdapter/api/Profile/SetDefaultPayment").get(0).param("token"));
        // the new card now comes first and carries the default mark
        assertTrue(shown.indexOf("Default") < shown.indexOf("**** **** **** 1111"));
        assertTrue(shown.indexOf("**** **** **** 1111") < shown.indexOf("**** **** **** 4242"));
        // Only one Default mark is shown, so the old card lost it.
        assertEquals(1, java.util.Collections.frequency(shown, "Default"));
    }

    /** A payment screen's chooser (AutoPay's payment method row): Choose a New Payment Method adds a card, which the chooser then offers. */
    @Test
    @Config(qualifiers = "h2000dp")
    public void chooserOffersTheCardAddedFromIt() {
        BackendServer backend = TestApp.backend();
        // AutoPay enrolment leads to a screen whose payment-method row opens the chooser.
        Activity dashboard = TestApp.billingTab();
        TestApp.tap(dashboard, "AutoPay");
        TestApp.await(() -> TestApp.texts(dashboard).contains("Enroll Auto Pay"), 10000);
        TestApp.tap(dashboard, "Enroll Auto Pay");
        Activity enrol = TestApp.next(dashboard, 5000);
        TestApp.await(() -> TestApp.texts(enrol).contains("Select Payment Method"), 10000);
        enrol.findViewById(R.id.clPaymentMethod).performClick();
        Activity chooser = TestApp.next(enrol, 5000);
        TestApp.await(() -> TestApp.texts(chooser).contains("**** **** **** 4242"), 10000);
        TestApp.tap(chooser, "Choose a New Payment Method");
        // Robolectric only records the started-for-result intent, so the test builds the
        // new-method activity itself from that intent.
        ShadowActivity.IntentForResult asked = shadowOf(chooser).getNextStartedActivityForResult();
        Activity form = cardDetails(Robolectric.buildActivity(NewPaymentMethodActivity.class, asked.intent).setup().get(), "4111 1111 1111 1111");
        // Naming the chooser as the calling activity gives the form somewhere to send its result.
        shadowOf(form).setCallingActivity(chooser.getComponentName());
        TestApp.await(() -> backend.wasRequested("Profile/Card"), 5000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The form's result code and data are handed back to the chooser by hand, as the system
        // would when the form finishes.
        shadowOf(chooser).receiveResult(asked.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        TestApp.await(() -> TestApp.texts(chooser).contains("**** **** **** 1111"), 5000);
        assertTrue(TestApp.texts(chooser).contains("**** **** **** 1111"));
        // the list's own add row opens the same screen
        TestApp.tap(chooser, "Add New Payment Method");
        // Checks only which screen the add row would start; that screen is not built.
        assertEquals(NewPaymentMethodActivity.class.getName(), shadowOf(chooser).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** A card number too short for a card is refused by the form; nothing is sent. */
    @Test
    public void shortCardNumberIsRefused() {
        BackendServer backend = TestApp.backend();
        // Eight digits are refused on the device before any request is made.
        Activity form = cardForm(wallet(), "4111 1111");
        assertFalse(backend.wasRequested("Profile/Card"));
        assertTrue(TestApp.texts(form).contains("Please enter a valid card number."));
    }

    /** A card number failing the check digit is refused by the backend, and the app shows why. */
    @Test
    public void cardFailingTheCheckDigitIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity form = cardForm(wallet(), "4111 1111 1111 1112");
        TestApp.await(() -> TestApp.dialogShows("The card number entered is not valid."), 5000);
        assertTrue(TestApp.dialogShows("The card number entered is not valid."));
        // The request line is matched with a trailing space, so a longer path that starts with
        // /Profile/Card does not count.
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/Profile/Card ")));
        assertFalse(form.isFinishing());
        // Still one saved profile: the refused card was not added.
        assertEquals(1, backend.state().list("paymentProfiles").size());
    }

    /** The demo user removes the saved card from its row's menu, which also offers Edit. */
    @Test
    public void savedCardIsRemoved() {
        BackendServer backend = TestApp.backend();
        Activity wallet = wallet();
        RecyclerView list = wallet.findViewById(R.id.rcvPaymentMethod);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestApp.texts(list.getChildAt(i)).contains("**** **** **** 4242")) {
                list.getChildAt(i).findViewById(R.id.iv_threedot).performClick();
            }
        }
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(TestApp.texts(menu.getContentView()).contains("Edit"));
        TestApp.tapIn(menu.getContentView(), "Delete");
        // Waits for the delete preconfirmation dialog before agreeing to it.
        TestApp.await(() -> TestApp.dialogTexts().stream().anyMatch(t -> t.endsWith("preconfirmation")), 3000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestApp.await(() -> backend.requests().stream().anyMatch(r -> r.contains("/Profile/DeleteProfile ")), 5000);
        TestApp.await(() -> false, 500);
        // the removal's confirmation: OK, and the wallet loads its methods again
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        // The wallet reloads after the OK, and the removed card drops out of its texts.
        TestApp.await(() -> !TestApp.texts(wallet).contains("**** **** **** 4242"), 5000);
        assertTrue(backend.requests().stream().anyMatch(r -> r.contains("/Profile/DeleteProfile ")));
        assertFalse(TestApp.texts(wallet).contains("**** **** **** 4242"));
        // No profiles are left, since the only saved card was removed.
        assertEquals(0, backend.state().list("paymentProfiles").size());
    }
}
