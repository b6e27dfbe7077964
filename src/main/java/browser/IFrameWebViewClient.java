/*
 * Shows and hides the iframe activity's progress bar around page loads and decides when the
 * activity closes. A finished page whose URL contains exit.aspx or BillDashboardNew ends it with
 * RESULT_OK. Otherwise, once shouldOverrideUrlLoading has handled any link, the next finished page
 * closes it without setting a result here, unless the activity title matches the localized
 * ML_Use_different_card string.
 */
package browser;

import android.app.Activity;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;
import com.sus.scm_cosd.R;

import checks.Preconditions;
import app.common.ViewUtilsKt;
import text.StringUtils;

public final class IFrameWebViewClient extends WebViewClient {

    public final SCMIFrameBrowserActivity iFrameActivity;
    /**
     * Set by shouldOverrideUrlLoading and never reset in this class.
     */
    public boolean hasNavigated;

    public IFrameWebViewClient(SCMIFrameBrowserActivity activity) {
        this.iFrameActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        String message = "callback url on finished" + url;
        Preconditions.checkParameter(message, "msg");
        Preconditions.checkNotNull(GlobalAccess.instance);

        SCMProgressBar progressBar =
                (SCMProgressBar) iFrameActivity.findViewCached(R.id.progressBar);

        if (progressBar != null) {
            ViewUtilsKt.hideView(progressBar);
        }

        if (ViewUtilsKt.hasValue(url)) {

            Preconditions.checkNotNull(url);

            boolean shouldExit =
                    StringUtils.contains(url, "exit.aspx", false, 2) ||
                            StringUtils.contains(url, "BillDashboardNew", false, 2);

            // Exit URLs are checked before the navigation flag, so they end the activity with
            // RESULT_OK even on the first page.
            if (shouldExit) {
                iFrameActivity.setResult(Activity.RESULT_OK);
                iFrameActivity.finish();
                return;
            }
        }

        SCMIFrameBrowserActivity activity = iFrameActivity;

        if (!StringUtils.textEquals(
                activity.title,
                activity.getLocalizedString(R.string.ML_Use_different_card),
                true)) {

            if (hasNavigated) {
                iFrameActivity.finish();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        SCMProgressBar progressBar =
                (SCMProgressBar) iFrameActivity.findViewCached(R.id.progressBar);

        if (progressBar != null) {
            ViewUtilsKt.showView(progressBar);
        }

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(
            WebView view,
            String url) {

        Preconditions.checkParameter(view, "view");
        Preconditions.checkParameter(url, "url");

        // Loading in the same view and returning true keeps links inside this web view. loadUrl
        // runs asynchronously, so the flag is already true by the time that page finishes.
        view.loadUrl(url);
        hasNavigated = true;

        return true;
    }
}
