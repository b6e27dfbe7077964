/*
 * Robolectric tests for the support screens: the FAQ list and its toolbar search, the terms page
 * in the in-app browser, the feedback and rating flow, and push notifications. All but the push
 * test start from a reset BackendServer and reach their screen through TestApp's login and
 * navigation helpers, then check screen texts together with the requests and records the backend
 * kept. The push test needs no backend: it builds the messaging service directly, hands it a
 * message and inspects the posted notification through the shadowed NotificationManager. The
 * after-test settle lets late requests finish inside their own test.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import backend.BackendServer;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnelio.scm.module.fcm.FCMNotificationIntentService;
import com.pelnelio.scm.module.feedback.view.FeedbackActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Support screens: FAQ and contact support, the in-app browser, feedback, push notifications. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SupportTest {
    /**
     * Waits until the backend has seen no new request for a while before the next test resets it.
     */
    @After
    public void settle() {
        TestApp.settle();
    }

    /** Menu -> contact support -> FAQ; a search in the toolbar (its search icon) keeps the questions that hold the words; a question opens its answer. */
    @Test
    public void faqSearchNarrowsTheList() {
        BackendServer backend = TestApp.backend();
        // openFromMenu logs in, opens the More tab, taps the entry and returns the started screen.
        Activity support = TestApp.openFromMenu("Help & Support");
        TestApp.tap(support, "FAQs");
        Activity faq = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(faq).contains("How do I report an outage?"), 10000);
        // The FAQ request's module id is checked as the app sends it.
        assertEquals("8", backend.recorded("API/Common/GetCustomerFAQ").get(0).param("ModuleId"));

        // tap finds a visible text view whose text is exactly "search", then clicks it or its
        // nearest clickable ancestor.
        TestApp.tap(faq, "search");
        EditText search = faq.findViewById(R.id.rlToolbarSearchComponent).findViewById(R.id.txtAutoComplete);
        search.setText("bill");
        // Submits as the keyboard's search key would, which is what runs the filter.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The outage question disappearing marks the filter as applied.
        TestApp.await(() -> !TestApp.texts(faq).contains("How do I report an outage?"), 3000);
        assertTrue(TestApp.texts(faq).containsAll(java.util.Arrays.asList("How do I pay my bill online?", "When is my bill due?")));
        assertFalse(TestApp.texts(faq).contains("How can I lower my energy use?"));
        // The adapter's count covers every filtered row, not only those laid out, so exactly the
        // two bill questions remain.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) faq.findViewById(R.id.rcvFaqList)).getAdapter().getItemCount());

        TestApp.tap(faq, "When is my bill due?");
        // The question's detail screen is a separate activity started from the list.
        Activity detail = TestApp.next(faq, 10000);
        assertTrue(TestApp.texts(detail).contains("The due date is shown on the home screen and on every bill."));
    }

    /** The toolbar search box's cross clears the search text and brings back the whole list. */
    @Test
    public void faqSearchCrossClearsTheSearch() {
        TestApp.backend();
        Activity support = TestApp.openFromMenu("Help & Support");
        TestApp.tap(support, "FAQs");
        Activity faq = TestApp.next(support, 10000);
        TestApp.await(() -> TestApp.texts(faq).contains("How do I report an outage?"), 10000);
        TestApp.tap(faq, "search");
        EditText search = faq.findViewById(R.id.rlToolbarSearchComponent).findViewById(R.id.txtAutoComplete);
        search.setText("bill");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.await(() -> !TestApp.texts(faq).contains("How do I report an outage?"), 3000);
        // The search box's cross is found by its text, like the search icon.
        TestApp.tap(faq, "cross");
        TestApp.await(() -> TestApp.texts(faq).contains("How do I report an outage?"), 3000);
        // The cross empties the search text as well as restoring the list.
        assertEquals("", search.getText().toString());
        assertTrue(TestApp.texts(faq).contains("How do I report an outage?"));
    }

    /** The login screen's terms link opens the terms page (its address from the config sync) in the in-app browser's WebView. */
    @Test
    public void termsOpenInTheInAppBrowser() {
        TestApp.backend();
        // login returns the screen the splash screen starts, without logging in.
        Activity login = TestApp.login();
        login.findViewById(R.id.tvTOS).performClick();
        Activity browser = TestApp.next(login, 10000);
        WebView web = browser.findViewById(R.id.webView);
        // the browser adds the language and the mobile flag to the page address it is given
        String url = shadowOf(web).getLastLoadedUrl();
        // Only the end of the address is checked, since its host comes from the configuration
        // sync.
        assertTrue(url, url.endsWith("/Portal/TermsAndConditions.aspx?LanguageCode=EN&mobilerequest=1"));
    }

    /** The feedback screen (as the rating prompt opens it) refuses to send feedback without a star rating. */
    @Test
    public void feedbackWithoutRatingIsRefused() {
        BackendServer backend = TestApp.backend();
        Activity dashboard = TestApp.dashboard();
        // Built straight from FeedbackActivity's own createIntent, with the dashboard as context,
        // as the rating prompt builds it.
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                FeedbackActivity.Companion.createIntent(dashboard, 1, null)).setup().get();
        TestApp.type(feedback, R.id.etComment, "Works well");
        feedback.findViewById(R.id.btnNext).performClick();
        // The expected message is resolved through the app's label resolver, so it matches
        // whatever labels were loaded.
        String refusal = strings.StringResolver.getLabel(R.string.ML_RATEAPP_RATEVALIDATION_MESSAGE);
        // a snackbar queued behind one still showing shows once that one has slid out, which needs the clock to move
        TestApp.await(() -> {
            // Each poll moves the main looper's clock 100 ms, letting a queued snackbar replace
            // the one before it.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return TestApp.texts(feedback).contains(refusal);
        }, 5000);
        assertTrue(TestApp.texts(feedback).toString(), TestApp.texts(feedback).contains(refusal));
        // The refusal happens before any rating request is sent.
        assertFalse(backend.wasRequested("User/SetAppRating"));
    }

    /**
     * A customer who answered "maybe later" over a week ago gets the rating prompt when the
     * dashboard opens; 4 stars and a text are sent and stored by the stand-in.
     */
    @Test
    public void ratingPromptSendsTheRating() {
        BackendServer backend = TestApp.backend();
        // A seeded rating record for the demo user with rating 0 and a RatedOn ten days before now
        // in UTC, written in the backend's date pattern; a record over a week old is what makes
        // the dashboard open the prompt.
        com.google.gson.JsonObject later = new com.google.gson.JsonObject();
        later.addProperty("UserId", "1001");
        later.addProperty("Rating", 0);
        later.addProperty("RatedOn", java.time.LocalDateTime.now(java.time.ZoneOffset.UTC).minusDays(10)
                .format(java.time.format.DateTimeFormatter.ofPattern("M/dd/yyyy h:m:s a", java.util.Locale.US)));
        backend.state().list("appRatings").add(later);
        Activity dashboard = TestApp.dashboard();
        // The dashboard itself starts the feedback screen as soon as it opens.
        Activity feedback = TestApp.next(dashboard, 10000);
        assertTrue(feedback instanceof FeedbackActivity);
        android.widget.RatingBar stars = feedback.findViewById(R.id.ratingBar);
        // Calls the bar's listener directly with fromUser true, as a touch on the fourth star
        // would.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        TestApp.type(feedback, R.id.etComment, "Paying is quick");
        feedback.findViewById(R.id.btnNext).performClick();
        // The sent rating is appended as a second record beside the seeded one.
        TestApp.await(() -> backend.state().list("appRatings").size() == 2, 10000);
        com.google.gson.JsonObject rated = backend.state().list("appRatings").get(1).getAsJsonObject();
        assertEquals(4, rated.get("Rating").getAsInt());
        assertEquals("Paying is quick", rated.get("Comment").getAsString());
    }

    /** A push message shows its text on the app's channel; tapping it opens the app at its start. */
    @Test
    public void pushMessageShowsANotificationThatOpensTheApp() {
        // The messaging service is built and created without the platform delivering anything.
        FCMNotificationIntentService service = Robolectric.buildService(FCMNotificationIntentService.class).create().get();
        // onMessageReceived is called directly with a message carrying the text and a module name
        // in its data.
        service.onMessageReceived(new RemoteMessage.Builder("1234@fcm.googleapis.com")
                .addData("message", "Your bill of $142.37 is ready.").addData("ModuleName", "BILLING").build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("my_package_channel_1", notification.getChannelId());
        assertEquals("Your bill of $142.37 is ready.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The notification's PendingIntent is unwrapped to the intent it would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The class name is cut to its last dot-separated part, so the check does not depend on
        // the package.
        assertEquals("SplashActivity", tap.getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }
}
