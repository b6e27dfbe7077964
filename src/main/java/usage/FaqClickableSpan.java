/*
 * Clickable span for the FAQ link in the no-usage message. When the network is available, a click
 * fetches account details off the main thread, takes the FAQ address from them, and opens it in
 * the in-app browser along with the link text. The fetch runs on a new Thread that waits on a
 * single-thread executor. The launch is posted back to the clicked view so it runs on that view's
 * UI thread. The span also paints its text in the theme's secondary color.
 */
package usage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.account3.AccountDetails;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.task.AccountFetchTask;
import kotlin.jvm.internal.Intrinsics;
import app.log.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FaqClickableSpan extends ClickableSpan {
    public final UsageFragment fragment;

    /**
     * Text passed to the browser launch along with the address.
     */
    public final String linkText;

    public FaqClickableSpan(UsageFragment usageFragment, String str) {
        this.fragment = usageFragment;
        this.linkText = str;
    }

    @Override
    public void onClick(View textView) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "textView.context");
        // With no network the click is ignored and no message is shown.
        if (ViewUtilsKt.isNetworkAvailable(context)) {
            new Thread(() -> {
                AccountDetails accountDetails1 = fetchAccountDetails_safe();
                String urlV = accountDetails1 != null ? accountDetails1.getFaq() : null;
                // A failed fetch or a missing FAQ entry becomes an empty address, which is still
                // passed to the browser.
                if (urlV == null) {
                    urlV = "";
                }
                final String url = urlV;
                // UI work is posted to the view because this lambda runs on the background thread.
                textView.post(() -> {
                    SCMBrowserActivity.Launcher companionObj = SCMBrowserActivity.Companion;
                    FragmentActivity activityV2 = fragment.getActivity();
                    // Does nothing if the fragment is no longer attached to an activity.
                    if (activityV2 == null) {
                        return;
                    }
                    SCMBrowserActivity.Launcher.launchWithDefaults$default(companionObj, activityV2, url, linkText, false, false, 24);
                });
            }).start();
        }
    }

    /**
     * Blocks until AccountFetchTask finishes and casts its result, so it must not run on the main
     * thread. It returns null, after logging, if the wait is interrupted or the task throws.
     */
    private AccountDetails fetchAccountDetails_safe() {
        Object details = null;
        AccountFetchTask accountFetchTask = new AccountFetchTask(0);
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submittedTask = singleThreadExecutor.submit(accountFetchTask);
        singleThreadExecutor.shutdown();
        try {
            details = submittedTask.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
        }
        return (AccountDetails) details;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        // super applies the default link styling first; the color is then replaced with the
        // theme's secondary color.
        super.updateDrawState(textPaint);
        textPaint.setColor(Color.parseColor(ThemeColors.Companion.getSecondaryColor()));
    }
}
