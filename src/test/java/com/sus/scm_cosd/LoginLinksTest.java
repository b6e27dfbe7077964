/*
 * Checks each link on the login screen by the simple class name of the activity it starts, plus
 * one quick action routed by module id. Every test first makes the backend and then opens login
 * through TestApp.login, and next waits up to 20 seconds for the started activity. The FAQ image
 * test calls the browser's WebViewClient by hand with a failing sub-resource request.
 */
package com.sus.scm_cosd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login screen's links open the screens reached before logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginLinksTest {
    @After
    public void settle() {
        TestApp.settle();
    }

    /** The "Sign up" link opens the registration. */
    @Test
    public void signUpOpensRegistration() {
        TestApp.backend();
        Activity login = TestApp.login();
        // The sign-up and user-name texts are tapped through tapLink, while the FAQ text gets a
        // plain performClick.
        TestApp.tapLink(login, R.id.tvRegisterNow);
        assertEquals("RegistrationActivity", TestApp.next(login, 20000).getClass().getSimpleName());
    }

    /** The user name link opens the login help. */
    @Test
    public void forgotUserNameOpensLoginHelp() {
        TestApp.backend();
        Activity login = TestApp.login();
        TestApp.tapLink(login, R.id.tvForgotUsername);
        assertEquals("LoginHelpActivity", TestApp.next(login, 20000).getClass().getSimpleName());
    }

    /** The FAQ link opens the FAQ page (its address from the config sync) in the in-app browser. */
    @Test
    public void faqOpensTheFaq() {
        TestApp.backend();
        Activity login = TestApp.login();
        login.findViewById(R.id.tvFAQ).performClick();
        assertEquals("SCMBrowserActivity", TestApp.next(login, 20000).getClass().getSimpleName());
    }

    /** An image of the FAQ page that fails to load leaves the page shown, not the error page. */
    @Test
    public void faqStaysWhenAnImageFails() {
        TestApp.backend();
        Activity login = TestApp.login();
        login.findViewById(R.id.tvFAQ).performClick();
        WebView web = TestApp.next(login, 20000).findViewById(R.id.webView);
        // The image address is built from the loaded page's address with the path logo.png and no
        // query, so it points to the same host.
        String page = shadowOf(web).getLastLoadedUrl();
        Uri image = Uri.parse(page).buildUpon().path("logo.png").clearQuery().build();
        // The error belongs to a request that is not the main frame and carries a host-lookup
        // error code. The client must keep the page loaded, not switch to an error page.
        shadowOf(web).getWebViewClient().onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return image; }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        }, new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // The last loaded address still equals the one read before the error, so nothing was
        // loaded in the page's place.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    /** A pre-login quick action hands its module id to the router, which opens its screen. */
    @Test
    public void quickActionOpensOutages() {
        TestApp.backend();
        // quickAction returns the activity the router starts for the Outages action.
        assertEquals("OutageActivity", TestApp.quickAction("Outages").getClass().getSimpleName());
    }
}
