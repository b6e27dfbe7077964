/*
 * Shows a page in a WebView under a toolbar titled from the intent, and hands a cancelled result
 * back to the caller when it closes. onCreate reads the URL and title extras, then configures the
 * WebView with an IFrameWebViewClient and loads the URL exactly as given. Unlike the main browser,
 * it adds no query parameters and sends no header. An empty URL goes through onBackPressed, so the
 * caller always gets RESULT_CANCELED on that path.
 */
package com.pelnelio.scm.module.browser.view;

import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import browser.IFrameWebViewClient;
import app.common.ViewUtilsKt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sus.scm_cosd.R;

import checks.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;

public final class SCMIFrameBrowserActivity extends BaseActivity {
    public String launchUrl = "";
    public String title = "";
    /**
     * Holds views looked up through findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder toolbarBuilder = createToolbar(this.title);
        ToolbarBuilder.setTopMargin$default(toolbarBuilder, 0.0f, 1);
        return toolbarBuilder;
    }

    @Override
    public void onBackPressed() {
        // Setting RESULT_CANCELED before finish makes Back report cancellation to an activity that
        // started this one for a result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scmbrowser);
        Bundle extras = getIntent().getExtras();
        // Missing extras leave both strings empty, which ends in onBackPressed below.
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "");
            Preconditions.checkNotNullExpressionValue(string, "bundle.getString(KEY_LAUNCH_URL, \"\")");
            this.launchUrl = string;
            String string2 = extras.getString("com.pelnelio.scm.KEY_TITLE", "");
            Preconditions.checkNotNullExpressionValue(string2, "bundle.getString(KEY_TITLE, \"\")");
            this.title = string2;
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
            // Media may start playing without a user gesture, which the main browser does not
            // allow.
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        WebView webView2 = (WebView) findViewCached(R.id.webView);
        if (webView2 != null) {
            // IFrameWebViewClient is given this activity, so it can act on the screen from within
            // its own callbacks.
            webView2.setWebViewClient(new IFrameWebViewClient(this));
        }
        // Hardware layer
        ((WebView) findViewCached(R.id.webView)).setLayerType(View.LAYER_TYPE_HARDWARE, null);
        if (ViewUtilsKt.hasValue(this.launchUrl)) {
            WebView webView3 = (WebView) findViewCached(R.id.webView);
            if (webView3 != null) {
                // The URL is loaded unchanged, with no scheme upgrade and no added parameters.
                webView3.loadUrl(this.launchUrl);
            }
        } else {
            // Closing through onBackPressed rather than finish alone also sets the cancelled
            // result.
            onBackPressed();
        }
    }

    /**
     * Returns the cached view when present, otherwise it searches the layout and caches only a
     * view it actually finds.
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
}
