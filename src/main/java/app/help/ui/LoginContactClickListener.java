/*
 * Click listener for the login screen, where mode picks the action. Mode 0 starts CommonActivity
 * on the contact support module. Any other mode opens the account's terms-and-conditions address
 * in SCMBrowserActivity, titled with the text of the tvTOS label. The address comes from an
 * AccountFetchTask run on a single-thread executor and awaited on the clicking thread; a failed
 * fetch or a missing value gives an empty address.
 */
package app.help.ui;

import android.content.Intent;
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

public final class LoginContactClickListener implements View.OnClickListener {
   /**
    * Set once in the constructor; it lets one listener class serve different views.
    */
   public final int mode;
   public final LoginActivity activity;

   public LoginContactClickListener(LoginActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // 0 opens contact support, anything else opens the terms of service page
      switch (mode) {
         case 0: {
            Intent intentContacts = new Intent(this.activity, CommonActivity.class);
            intentContacts.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "CONTACT_SUPPORT");
            intentContacts.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.activity.startActivity(intentContacts);
            return;
         }
         default: {
            // The cast requires tvTOS to exist in the activity as an SCMTextView; otherwise the
            // click throws before any fetch starts.
            String title = ((SCMTextView) this.activity.findCachedView(R.id.tvTOS)).getText().toString();
            AccountFetchTask task = new AccountFetchTask(0);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            Object result;
            try {
               // On interruption or task failure the exception is logged and result becomes null,
               // so the page still opens, with an empty address.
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
            if (details == null || (url = details.getTermsAndCondition()
) == null) {
               url = "";
            }
            Intent intent = new Intent(this.activity, SCMBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Extras for SCMBrowserActivity: the address, the title, language parameters set to
            // true and header set to false.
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
