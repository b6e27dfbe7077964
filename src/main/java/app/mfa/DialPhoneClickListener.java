/*
 * Opens the phone dialer with the customer service number when the phone link in the failure
 * message is tapped. The number comes from account details loaded off the main thread, and the
 * dial intent is started back on the widget's UI thread, so the click itself returns at once.
 */
package app.mfa;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import checks.Preconditions;

import common.StringBuilders;

import app.log.ErrorLogger;

import app.account3.AccountDetails;

import app.task.AccountFetchTask;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.spans.LinkSpans.LinkClickListener;

public final class DialPhoneClickListener implements LinkClickListener {

    public final MfaFailedFragment fragment;

    public DialPhoneClickListener(MfaFailedFragment mfaFailedFragment) {
        this.fragment = mfaFailedFragment;
    }


    @Override  // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View widget) {
        Preconditions.checkNotNullParameter(widget, "widget");
        Intent intent = new Intent("android.intent.action.DIAL");
        StringBuilder builder = StringBuilders.of("tel:");
        // Loads the account on a worker thread and waits for its result.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The executor has one thread and runs tasks in submission order, so the fetch completes
        // before the waiting task below starts.
        final Future<AccountDetails> future = executor.submit(new AccountFetchTask(0));
        executor.execute(() -> {
            AccountDetails account = null;
            try {
                // Waits on the worker thread until the account task finishes.
                account = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            intent.setData(Uri.parse(builder.append(account != null ? account.getCustomerServiceNumber() : null).toString()));
            // post hands startActivity to the UI thread; the isAdded check skips it if the
            // fragment was detached while the number loaded.
            widget.post(() -> {
                if (fragment.isAdded()) {
                    fragment.startActivity(intent);
                }
            });
        });
        // shutdown lets both queued tasks finish and then releases the thread.
        executor.shutdown();
    }
}
