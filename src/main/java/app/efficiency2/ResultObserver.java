/*
 * Observes results for a WaysToSaveDetailFragment in one of two modes chosen at construction. Mode
 * 0 receives a Boolean enrolment flag; every other mode receives a ResultEvent and sends it by
 * statusCode to a retry snackbar, a no-connection dialog, a re-login or session-expired path, or a
 * failure dialog. Both modes dismiss the fragment's progress dialog first, so it closes whatever
 * the outcome.
 */
package app.efficiency2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import app.login.UserApiClient;
import app.response2.ResultEvent;
import app.ui.BaseFragment;
import strings.StringResolver;
import ui.decor.RetryAction;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;
import checks.Preconditions;

public final class ResultObserver implements Observer {
   public final int mode;
   public final WaysToSaveDetailFragment owner;

   public ResultObserver(WaysToSaveDetailFragment owner, int mode) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.mode) {
         // Only a true value changes the enrol button text; false leaves it as it is, and a null
         // value fails the null check.
         case 0: {
            Boolean enrolled = (Boolean) value;

            WaysToSaveDetailFragment f = this.owner;
            f.dismissDialog();
            Preconditions.checkNotNullExpressionValue(enrolled, "it");
            if (enrolled) {
               ((SCMButton) f.findCachedView(R.id.btnEnroll)).setText(f.getLocalizedString(R.string.ML_Enroll));
            }

            break;
         }
         default: {
            ResultEvent result = (ResultEvent) value;
            WaysToSaveDetailFragment f = this.owner;
            f.dismissDialog();
            int resultCode = result.statusCode;

            // Codes 102 and 103 go to the snackbar branch below; 105 opens the no-connection
            // dialog, 401 handles the expired session, and any other code shows the failure
            // dialog.
            if (resultCode != 102 && resultCode != 103) {
               if (resultCode == 105) {
                  f.showNoConnectionDialog(new EfficiencyActionHandler(result, f));
               } else if (resultCode == 401) {
                  SessionManager sessionManager = SessionManager.INSTANCE;
                  // With no stored login data, the failed request's tag is kept in
                  // BaseFragment.logTag and a fresh user-id request starts through
                  // EfficiencyLoginCallback; otherwise the user is told the session expired, which
                  // needs an attached activity.
                  if (SessionManager.isLoginDataEmpty()) {
                     BaseFragment.logTag = String.valueOf(result.requestTag);
                     f.dismissKeyboard();
                     UserApiClient userApiClient = new UserApiClient(new EfficiencyLoginCallback(f, result));
                     userApiClient.fetchUserId("USERLOGIN_GETID");
                  } else {
                     ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                     FragmentActivity activity = f.getActivity();
                     Preconditions.checkNotNull(activity);
                     dialogHelper.showSessionExpired(activity);
                  }
               } else {
                  // The failure dialog's Bundle carries the failure glyph, failure colour,
                  // localized failure label and the result's errorMessage; getContext must be
                  // non-null here.
                  SuccessArgsBuilder args = new SuccessArgsBuilder();
                  args.statusIconCode = StringResolver.getString(R.string.scm_failure);
                  Context ctx = f.getContext();
                  Preconditions.checkNotNull(ctx);
                  args.setStatusColor(ctx.getColor(R.color.scm_failure_color));
                  args.setTransactionStatusLabel(f.getLocalizedString(R.string.ML_FAILURE));
                  args.setTransactionMessage(result.errorMessage);
                  Bundle bundle = args.build();
                  SuccessDialogFragment.Companion.show(f.getChildFragmentManager(), bundle, new NoOpPauseListener(), null);
               }
            } else {
               // The snackbar is skipped when the fragment has no activity, and its retry button
               // hands the same result and fragment to RetryAction.
               FragmentActivity activity = f.getActivity();
               if (activity != null) {
                  SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                  String message = result.errorMessage;
                  String buttonText = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                  Preconditions.checkNotNullExpressionValue(buttonText, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                  RetryAction action = new RetryAction(result, f, 16);
                  SnackbarHelper.Companion.showOnActivity(
                        snackbar,
                        activity,
                        message,
                        -2,
                        buttonText,
                        action,
                        null,
                        null,
                        0,
                        224
                  );
               }
            }
         }
      }
   }
}
