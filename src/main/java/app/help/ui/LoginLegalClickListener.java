/*
 * Click listener for the login screen, where mode picks the action. Mode 0 starts CommonActivity
 * on the legal module with showFaq set to false. Any other mode opens the account's FAQ address in
 * SCMBrowserActivity, titled with the tvFAQ label text. The address comes from an AccountFetchTask
 * awaited on the clicking thread through a single-thread executor; a failed fetch or a null FAQ
 * gives an empty address.
 */
package app.help.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;
import app.log.ErrorLogger;
import app.task.AccountFetchTask;

public final class LoginLegalClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginLegalClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // 0 opens the legal module, anything else opens the FAQ page
        switch (mode) {
            case 0: {
                Bundle legalBundle = new Bundle();
                // The flag goes into a separate Bundle, and putExtras merges it with the module id
                // extra on the same intent.
                legalBundle.putBoolean("showFaq", false);
                Intent intentLegal = new Intent(this.activity, CommonActivity.class);
                intentLegal.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "LEGAL");
                intentLegal.putExtras(legalBundle);
                intentLegal.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intentLegal);
                return;
            }
            default: {
                // Requires tvFAQ to exist in the activity as an SCMTextView; its current text
                // becomes the browser title.
                String title = ((SCMTextView) this.activity.findCachedView(R.id.tvFAQ)).getText().toString();
                AccountFetchTask task = new AccountFetchTask(0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                Object result;
                try {
                    // Interruption or task failure is logged and turns result into null, which the
                    // check below maps to an empty URL.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    result = null;
                } catch (ExecutionException e) {
                    ErrorLogger.logError(e);
                    result = null;
                }
                AccountDetails details = (AccountDetails) result;
                String url;
                if (details == null || (url = details.getFaq()
) == null) {
                    url = "";
                }
                Intent intent = new Intent(this.activity, SCMBrowserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same extras layout as the terms page in LoginContactClickListener; only the
                // address and the title differ.
                intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
                intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
                intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
                intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", false);
                this.activity.startActivity(intent);
                return;
            }
        }
    }
}
