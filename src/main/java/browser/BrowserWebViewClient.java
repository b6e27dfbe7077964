/*
 * Drives a browser activity's web view. The activity's progress bar is shown when a page starts
 * loading and hidden when it finishes. A failed main-frame load is replaced by a bundled error
 * page chosen by error code. Links ending in .pdf or starting with tel: are taken out of the web
 * view. Views are looked up through the activity's findViewCached, and a missing progress bar or
 * web view is skipped rather than used.
 */
package browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import checks.Preconditions;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import text.StringUtils;

public final class BrowserWebViewClient extends WebViewClient {

    public final SCMBrowserActivity activity;

    public BrowserWebViewClient(SCMBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        SCMProgressBar progressBar =
                (SCMProgressBar) activity.findViewCached(R.id.progressBar);

        if (progressBar != null) {
            ViewUtilsKt.hideView(progressBar);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        SCMProgressBar progressBar =
                (SCMProgressBar) activity.findViewCached(R.id.progressBar);

        if (progressBar != null) {
            ViewUtilsKt.showView(progressBar);
        }
    }

    @Override
    public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {

        // A null request passes the check below and is handled like a main-frame failure.
        if (view == null || error == null) return;

        // Sub-resource failures leave the page that did load in place.
        if (request != null && !request.isForMainFrame()) return;

        // Any exception from stopping the load is swallowed, so the steps that show the error page
        // still run.
        try {
            WebView webView = (WebView) activity.findViewCached(R.id.webView);
            if (webView != null) {
                webView.stopLoading();
            }
        } catch (Exception ignored) {
        }

        WebView webView = (WebView) activity.findViewCached(R.id.webView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }

        // Stays empty when the request or its URL is missing; an empty URL never matches the asset
        // prefix, so an error page is still loaded.
        String failingUrl = "";
        if (request != null && request.getUrl() != null) {
            failingUrl = request.getUrl().toString();
        }

        String filePath;

        // Host lookup failures get the network page, connect failures the 500 page, file-not-found
        // and bad-URL errors share the 404 page, and every other code gets the generic page.
        switch (error.getErrorCode()) {

            case WebViewClient.ERROR_HOST_LOOKUP:
                filePath = "file:///android_asset/error_network.html";
                break;

            case WebViewClient.ERROR_CONNECT:
                filePath = "file:///android_asset/error_500.html";
                break;

            case WebViewClient.ERROR_FILE_NOT_FOUND:
            case WebViewClient.ERROR_BAD_URL:
                filePath = "file:///android_asset/error_404.html";
                break;

            default:
                filePath = "file:///android_asset/error.html";
                break;
        }

        // The blank page clears the failed content even when no error page follows.
        view.loadUrl("about:blank");

        // When the failing URL is itself a bundled asset, such as an error page that failed, no
        // further error page is loaded, so one failing error page cannot set off another in a
        // loop.
        if (!StringUtils.startsWith(failingUrl, "file:///android_asset", false, 2)) {
            view.loadUrl(filePath);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(
            WebView view,
            WebResourceRequest request) {

        Uri uri = request != null ? request.getUrl() : null;

        if (uri != null) {
            uri.toString();
        }

        Preconditions.checkNotNull(GlobalAccess.instance);

        String url = uri != null ? uri.toString() : null;

        // Only URLs that ViewUtilsKt.hasValue accepts are checked for the two special cases; the
        // rest go straight to super.
        if (ViewUtilsKt.hasValue(url)) {

            String safeUrl = String.valueOf(url);

            // PDF Handling
            if (StringUtils.endsWith(safeUrl, ".pdf", false, 2)) {

                CommonHelper.AppHelper helper =
                        CommonHelper.helper;

                helper.openRemotePdf(
                        activity,
                        safeUrl,
                        activity.title,
                        true
                );

                // Returning true stops the WebView from loading the PDF URL itself.
                return true;
            }

            if (StringUtils.startsWith(safeUrl, "tel:", false, 2)) {

                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                Intent dialIntent =
                        new Intent(
                                Intent.ACTION_DIAL,
                                Uri.parse(safeUrl)
                        );

                activity.startActivity(dialIntent);

                return true;
            }
        }

        // The default implementation returns false, so the web view loads the URL itself.
        return super.shouldOverrideUrlLoading(
                view,
                request
        );
    }
}
