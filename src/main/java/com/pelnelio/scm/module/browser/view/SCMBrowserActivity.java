/*
 * Shows one web page in a WebView under a toolbar titled from the intent. Launcher packs the URL,
 * title and two flags into an intent, and onCreate reads them back. onCreate then configures the
 * WebView and rewrites the URL: it forces https, keeps the query parameters, and optionally adds
 * the language and display-mode parameters. The page is loaded with or without an AUTH_TOKEN
 * header. findViewCached memoises view lookups for the repeated WebView access.
 */
package com.pelnelio.scm.module.browser.view;

import maintenance.UserAccount;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import browser.BrowserWebViewClient;
import app.common.SessionManager;
import app.common.UrlBuilder;
import app.common.ViewUtilsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import prefs.Preferences;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import checks.Preconditions;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import text.StringUtils;

public final class SCMBrowserActivity extends BaseActivity {
    /**
     * A single shared Launcher, reachable under both field names.
     */
    public static final Launcher Companion = new Launcher(null);
    public static final Launcher companion = Companion;

    /** Opens url under title, with the language parameters added and no extra header. */
    public static void launch(Context context, String webUrl, String title) {
        // Mask 24 sets bits 8 and 16, so launchWithDefaults$default turns on language parameters
        // and turns off the auth header, whatever the two false values passed here are.
        Launcher.launchWithDefaults$default(Companion, context, webUrl, title, false, false, 24);
    }
    /**
     * Starts as the raw URL from the intent and is replaced in onCreate by the rewritten URL that
     * is actually loaded.
     */
    public String launchUrl = "";
    public String title = "";
    /**
     * Defaults to true so that an intent without the key still gets the language and display-mode
     * parameters.
     */
    public boolean addLanguageParams = true;
    public boolean sendAuthToken;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // Uses the title read in onCreate, so the toolbar depends on onCreate having filled
        // this.title first.
        ToolbarBuilder toolbarBuilder = createToolbar(this.title);
        ToolbarBuilder.setTopMargin$default(toolbarBuilder, 0.0f, 1);
        return toolbarBuilder;
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly rather than moving back through the WebView's page
        // history.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scmbrowser);
        Bundle extras = getIntent().getExtras();
        // With no extras, the fields keep their defaults; the empty launchUrl then leads to
        // finish() at the end of onCreate.
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            Preconditions.checkNotNullExpressionValue(string, "bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl = string;
            String string2 = extras.getString("com.pelnelio.scm.KEY_TITLE", "");
            Preconditions.checkNotNullExpressionValue(string2, "bundle.getString(KEY_TITLE, \"\")");
            this.title = string2;
            this.addLanguageParams = extras.getBoolean("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
            this.sendAuthToken = extras.getBoolean("com.pelnelio.scm.KEY_HEADER_REQUIRED", false);
        }
        WebView webView = (WebView) findViewCached(R.id.webView);
        WebSettings settings = webView != null ? webView.getSettings() : null;
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
        if (settings != null) {
            settings.setLoadsImagesAutomatically(true);
        }
        if (settings != null) {
            settings.setLoadWithOverviewMode(true);
        }
        if (settings != null) {
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
        }
        if (settings != null) {
            settings.setBuiltInZoomControls(false);
        }
        if (settings != null) {
            settings.setSupportZoom(false);
        }
        if (settings != null) {
            settings.setAllowFileAccess(true);
        }
        if (settings != null) {
            settings.setUseWideViewPort(true);
        }
        if (settings != null) {
            // Media in the page only starts after a user gesture here, whereas the iframe browser
            // allows autoplay.
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        WebView webView2 = (WebView) findViewCached(R.id.webView);
        if (webView2 != null) {
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
            // TypedValue types 28 to 31 are the colour-integer types; any other resolved type, or
            // an unresolved attribute, falls back to -1, which is opaque white.
            webView2.setBackgroundColor((typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data);
        }
        WebView webView3 = (WebView) findViewCached(R.id.webView);
        if (webView3 != null) {
            // BrowserWebViewClient is given this activity; how it handles navigation is decided
            // there.
            webView3.setWebViewClient(new BrowserWebViewClient(this));
        }
        WebView webView4 = (WebView) findViewCached(R.id.webView);
        if (webView4 != null) {
            webView4.setWebChromeClient(new WebChromeClient());
        }
        if (ViewUtilsKt.hasValue(this.launchUrl)) {
            String webUrl = this.launchUrl;
            boolean addLanguage = this.addLanguageParams;
            Preconditions.checkNotNullParameter(webUrl, "webUrl");
            if (ViewUtilsKt.hasValue(webUrl)) {
                Uri uri = Uri.parse(webUrl);
                Set<String> queryParameterNames = uri.getQueryParameterNames();
                Uri.Builder builder = new Uri.Builder();
                String scheme = uri.getScheme();
                // Plain http is upgraded to https
                String baseUrl = builder.scheme(scheme != null && StringUtils.equals(scheme, "http", true) ? "https" : scheme)
                        .authority(uri.getAuthority()).path(uri.getPath()).toString();
                Preconditions.checkNotNullExpressionValue(baseUrl, "Builder().scheme(getUrlS\u2026path(uri.path).toString()");
                UrlBuilder urlBuilder = new UrlBuilder(baseUrl, null);
                if (queryParameterNames != null) {
                    // getQueryParameterNames returns a set and getQueryParameter returns the first
                    // value, so a repeated key such as ?x=1&x=2 keeps only x=1.
                    for (String key : queryParameterNames) {
                        Preconditions.checkNotNullExpressionValue(key, "key");
                        UrlBuilder.addParam(urlBuilder, key, uri.getQueryParameter(key), false, 4);
                    }
                }
                if (addLanguage) {
                    // The language comes from the stored preference, with EN used when none is
                    // stored.
                    UrlBuilder.addParam(urlBuilder, "LanguageCode",
                            (String) Preferences.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4), false, 4);
                    // 2 when the app runs in night mode, 1 otherwise
                    int nightMode = GlobalAccess.getAppContext().getResources().getConfiguration().uiMode & 0x30;
                    // The mask keeps only the night bits of uiMode, and only the value 32 (night
                    // mode on) selects 2; undefined (0) and off (16) both give 1.
                    if (nightMode != 0 && nightMode != 16 && nightMode == 32) {
                        urlBuilder.put("mobilerequest", 2);
                    } else {
                        urlBuilder.put("mobilerequest", 1);
                    }
                }
                webUrl = urlBuilder.toString();
            }
            this.launchUrl = webUrl;
            if (this.sendAuthToken) {
                HashMap<String, String> hashMap = new HashMap<>();
                SessionManager sessionManager = SessionManager.INSTANCE;
                String str = "";
                // Before login the pre-login encryption key is sent as the token, and after login
                // the account's authToken is sent.
                if (SessionManager.isLoginDataEmpty()) {
                    str = SessionManager.getPreLoginEncryptionKey();
                } else {
                    UserAccount loginData = SessionManager.getLoginData();
                    if (loginData != null) {
                        String token = loginData.authToken;
                        if (token != null) {
                            str = token;
                        }
                    }
                }
                hashMap.put("AUTH_TOKEN", str);
                WebView webView5 = (WebView) findViewCached(R.id.webView);
                if (webView5 != null) {
                    // Headers passed to loadUrl go with this first request only and are not added
                    // to later navigations inside the page.
                    webView5.loadUrl(this.launchUrl, hashMap);
                }
            } else {
                WebView webView6 = (WebView) findViewCached(R.id.webView);
                if (webView6 != null) {
                    webView6.loadUrl(this.launchUrl);
                }
            }
        } else {
            // An empty URL closes the screen at once instead of showing a blank page.
            finish();
        }
    }

    /**
     * Looks the id up in viewCache first and calls findViewById only on a miss. A view that is not
     * found is not cached, so every later call searches again and returns null again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                Integer valueOf = Integer.valueOf(id);
                map.put(valueOf, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public static final class Launcher {
        public Launcher(DefaultConstructorMarker marker) {
        }

        /**
         * Bit 8 of i restores the default true for z (language parameters) and bit 16 restores
         * false for z2 (auth header). A passed value survives only when its bit is clear, e.g.
         * mask 8 keeps the caller's z2.
         */
        public static void launchWithDefaults$default(Launcher launcher, Context context, String str, String str2, boolean z, boolean z2, int i) {
            if ((i & 8) != 0) {
                z = true;
            }
            if ((i & 16) != 0) {
                z2 = false;
            }
            launcher.launch(context, str, str2, z, z2);
        }

        // The same call under the names other callers use.
        public static void launch(Launcher launcher, Context context, String str, String str2, boolean z, boolean z2, int i) {
            launchWithDefaults$default(launcher, context, str, str2, z, z2, i);
        }

        public static void launch$default(Launcher launcher, Context context, String str, String str2, boolean z, boolean z2, int i) {
            launchWithDefaults$default(launcher, context, str, str2, z, z2, i);
        }

        /**
         * The extra keys written here are the ones onCreate reads; z maps to
         * KEY_ADD_LANGUAGE_PARAMS and z2 to KEY_HEADER_REQUIRED.
         */
        public final void launch(Context context, String str, String str2, boolean z, boolean z2) {
            Preconditions.checkNotNullParameter(context, "context");
            Preconditions.checkNotNullParameter(str, "webUrl");
            Preconditions.checkNotNullParameter(str2, "title");
            Intent intent = new Intent(context, SCMBrowserActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the browser be started from a non-Activity context such
            // as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", str);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", str2);
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", z);
            intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", z2);
            context.startActivity(intent);
        }
    }
}
