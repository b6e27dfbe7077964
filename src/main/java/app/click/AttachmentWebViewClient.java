/*
 * Handles page errors and link taps in the attachment viewer's WebView. A main-frame load error
 * stops loading, steps back in history when possible, and shows a bundled asset error page picked
 * from the error code. Links ending in .pdf go to the app's remote PDF opener with the
 * attachment's label, and tel: links open the dialer. Any other URL is left to the default
 * WebViewClient handling.
 */
package app.click;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;
import com.sus.scm_cosd.R;

import checks.Preconditions;
import app.common.CommonHelper;
import app.common.ViewUtilsKt;
import app.messages.Attachment;
import text.StringUtils;

public final class AttachmentWebViewClient extends WebViewClient {

    public final AttachmentViewerActivity activity;

    public AttachmentWebViewClient(final AttachmentViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {
        // Only main-frame failures are handled, so a failing sub-resource leaves the page as it
        // is; a null request counts as main frame.
        if (view == null || error == null || (request != null && !request.isForMainFrame())) {
            return;
        }

        try {
            WebView webView = (WebView) activity.findCachedView(R.id.webView);
            if (webView != null) {
                webView.stopLoading();
            }
        } catch (Exception ignored) {
        }

        WebView webView = (WebView) activity.findCachedView(R.id.webView);
        if (webView != null && webView.canGoBack()) {
            WebView backView = (WebView) activity.findCachedView(R.id.webView);
            if (backView != null) {
                backView.goBack();
            }
        }

        Uri requestUri = request != null ? request.getUrl() : null;
        String url = requestUri != null ? requestUri.toString() : "";
        // Map the WebView error code to one of the bundled error pages
        int errorCode = error.getErrorCode();
        // Worked cases: -6 gives error_500.html, -2 gives error_network.html, -14 and -12 are
        // overridden to error_404.html, and any other code gives error.html.
        String errorUrl = errorCode != -6
                ? (errorCode != -2 ? "file:///android_asset/error.html" : "file:///android_asset/error_network.html")
                : "file:///android_asset/error_500.html";
        if (errorCode == -14 || errorCode == -12) {
            errorUrl = "file:///android_asset/error_404.html";
        }

        // Blanking clears the failed page first. The error page loads only when the failed URL is
        // not itself a bundled asset, so a failing error page cannot trigger another error-page
        // load. A null request gives an empty URL, which does get the error page.
        view.loadUrl("about:blank");
        if (!StringUtils.startsWith(url, "file:///android_asset", false, 2)) {
            view.loadUrl(errorUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri requestUri = request != null ? request.getUrl() : null;
        if (requestUri != null) {
            requestUri.toString();
        }

        Preconditions.checkNotNull(GlobalAccess.application);
        boolean hasValue = ViewUtilsKt.hasValue(requestUri != null ? requestUri.toString() : null);
        // Returning true consumes the tap so the WebView does not load the URL itself. A PDF link
        // needs a non-null attachment on the activity for its label.
        if (hasValue) {
            String url = String.valueOf(requestUri);
            boolean isPdf = StringUtils.endsWith(url, ".pdf", false, 2);
            if (isPdf) {
                CommonHelper.AppHelper helper = CommonHelper.helper;
                AttachmentViewerActivity view2 = activity;
                Attachment attachment = activity.attachment;
                Preconditions.checkNotNull(attachment);
                helper.openRemotePdf(view2, url, attachment.label, true);
                return true;
            } else if (StringUtils.startsWith(url, "tel:", false, 2)) {
                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
