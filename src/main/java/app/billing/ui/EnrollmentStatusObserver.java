/*
 * Drives EnrollFragment's level-pay enrollment screen. A true flag shows the enrolled panel and
 * unenroll button, and a false one shows the enroll button and terms container. Either way, the
 * fragment then re-applies permissions and calls enrollLevelPlan with GET_LEVEL_PAY_STATUS. Errors
 * are routed by status code to a retry snackbar, a no-connection dialog, the session-expired
 * dialog, a disabled action button for failures tagged GET_LEVEL_PAY_STATUS, or a failure dialog.
 */
package app.billing.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.billing.LevelPayViewModel;
import app.common.ClickDispatcher;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;
import app.message.NoOpCallback;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

/**
 * One observer class serves two streams of EnrollFragment; kind 0 receives the enrollment flag
 * and any other kind receives error results.
 */
public final class EnrollmentStatusObserver implements Observer {
    public final int kind;
    public final EnrollFragment fragment;

    public EnrollmentStatusObserver(EnrollFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        switch (kind) {
            case 0:
                EnrollFragment this$0 = fragment;
                Boolean it = (Boolean) value;
                Preconditions.checkParameterIsNotNull(this$0, "this$0");
                // The progress dialog is dismissed before the flag is read, on both branches.
                this$0.dismissDialog();
                Preconditions.checkExpressionValueIsNotNull(it, "it");
                if (it.booleanValue()) {
                    // selectedPlanId is set to 0 when enrolled and 1 when not, together with the
                    // matching set of visible views.
                    this$0.selectedPlanId = 0;
                    LinearLayout llEnrolled = (LinearLayout) this$0.findCachedView(R.id.llEnrolled);
                    Preconditions.checkExpressionValueIsNotNull(llEnrolled, "llEnrolled");
                    // The four views always change as a group: enrolled panel and unenroll button
                    // visible, enroll button and terms container gone. The else branch is the
                    // exact mirror.
                    llEnrolled.setVisibility(View.VISIBLE);
                    SCMButton btnEnroll = (SCMButton) this$0.findCachedView(R.id.btnEnroll);
                    Preconditions.checkExpressionValueIsNotNull(btnEnroll, "btnEnroll");
                    btnEnroll.setVisibility(View.GONE);
                    SCMButton btnUnEnroll = (SCMButton) this$0.findCachedView(R.id.btnUnEnroll);
                    Preconditions.checkExpressionValueIsNotNull(btnUnEnroll, "btnUnEnroll");
                    btnUnEnroll.setVisibility(View.VISIBLE);
                    LinearLayout tncContainer = (LinearLayout) this$0.findCachedView(R.id.tncContainer);
                    Preconditions.checkExpressionValueIsNotNull(tncContainer, "tncContainer");
                    tncContainer.setVisibility(View.GONE);
                } else {
                    this$0.selectedPlanId = 1;
                    LinearLayout llEnrolled2 = (LinearLayout) this$0.findCachedView(R.id.llEnrolled);
                    Preconditions.checkExpressionValueIsNotNull(llEnrolled2, "llEnrolled");
                    llEnrolled2.setVisibility(View.GONE);
                    SCMButton btnEnroll2 = (SCMButton) this$0.findCachedView(R.id.btnEnroll);
                    Preconditions.checkExpressionValueIsNotNull(btnEnroll2, "btnEnroll");
                    btnEnroll2.setVisibility(View.VISIBLE);
                    SCMButton btnUnEnroll2 = (SCMButton) this$0.findCachedView(R.id.btnUnEnroll);
                    Preconditions.checkExpressionValueIsNotNull(btnUnEnroll2, "btnUnEnroll");
                    btnUnEnroll2.setVisibility(View.GONE);
                    LinearLayout tncContainer2 = (LinearLayout) this$0.findCachedView(R.id.tncContainer);
                    Preconditions.checkExpressionValueIsNotNull(tncContainer2, "tncContainer");
                    tncContainer2.setVisibility(View.VISIBLE);
                }
                // Both branches reach the same tail: permissions are re-applied and the keyboard
                // is dismissed.
                this$0.applyPermissions();
                this$0.dismissKeyboard();
                // With no view model, the status request is skipped silently. The
                // GET_LEVEL_PAY_STATUS string passed here is the same tag the error path checks
                // when deciding whether to disable a button.
                LevelPayViewModel viewModelHolder = this$0.viewModel;
                if (viewModelHolder != null) {
                    viewModelHolder.getBillingApiClient().enrollLevelPlan("GET_LEVEL_PAY_STATUS", "1");
                    return;
                }
                return;
            default:
                EnrollFragment host = fragment;
                ResultEvent result = (ResultEvent) value;
                Preconditions.checkParameterIsNotNull(host, "this$0");
                host.dismissDialog();
                // The nested negated checks order the cases as 102/103, 105, 401, then by request
                // tag. Read from the inside out, the deepest branch handles every other code.
                int statusCode = result.statusCode;
                if (!(statusCode == 102 || statusCode == 103)) {
                    if (statusCode != 105) {
                        if (statusCode != 401) {
                            // A failure tagged GET_LEVEL_PAY_STATUS shows no dialog; it only
                            // disables whichever of the enroll and unenroll buttons is visible.
                            // For example, while not enrolled the enroll button is visible, so
                            // that button is disabled.
                            if (Preconditions.areEqual(result.requestTag, "GET_LEVEL_PAY_STATUS")) {
                                SCMButton btnEnroll3 = (SCMButton) host.findCachedView(R.id.btnEnroll);
                                Preconditions.checkExpressionValueIsNotNull(btnEnroll3, "btnEnroll");
                                // The enroll button is checked
                                // first, so the unenroll button is touched only when enroll is not
                                // shown.
                                if (btnEnroll3.getVisibility() == View.VISIBLE) {
                                    ((SCMButton) host.findCachedView(R.id.btnEnroll)).setEnabled(false);
                                } else {
                                    // Reached only when enroll is not visible; if unenroll is
                                    // hidden too, neither button is changed.
                                    SCMButton btnUnEnroll3 = (SCMButton) host.findCachedView(R.id.btnUnEnroll);
                                    Preconditions.checkExpressionValueIsNotNull(btnUnEnroll3, "btnUnEnroll");
                                    if (btnUnEnroll3.getVisibility() == View.VISIBLE) {
                                        ((SCMButton) host.findCachedView(R.id.btnUnEnroll)).setEnabled(false);
                                    }
                                }
                            } else {
                                // Errors with any other tag show the failure dialog with icon,
                                // color, localized label and the error message, with a
                                // NoOpCallback as its listener.
                                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                                successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                                Context context = host.getContext();
                                Preconditions.checkNotNull(context);
                                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                                successArgsBuilder.setTransactionStatusLabel(host.getLocalizedString(R.string.ML_FAILURE));
                                successArgsBuilder.setTransactionMessage(result.errorMessage);
                                Bundle args = successArgsBuilder.build();
                                SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                                companion.show(host.getChildFragmentManager(), args, new NoOpCallback(), null);
                            }
                        } else {
                            // 401 shows the session-expired dialog over the fragment's activity.
                            ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                            FragmentActivity activity = host.getActivity();
                            Preconditions.checkNotNull(activity);
                            dialogHelper.showSessionExpired(activity);
                        }
                    } else {
                        // 105 passes an UnEnrollStepCallback holding this result to the fragment's
                        // no-connection dialog.
                        host.showNoConnectionDialog(new UnEnrollStepCallback(host, result));
                    }
                } else {
                    // 102 and 103 show the retry snackbar only while the fragment is attached to
                    // an activity.
                    FragmentActivity activity2 = host.getActivity();
                    if (activity2 != null) {
                        String retry = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The snackbar action is built with kind 4, which selects the retry path
                        // in ClickDispatcher.
                        SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity2, result.errorMessage, -2, retry, new ClickDispatcher(host, result, 4), null, null, 0, 224);
                    }
                }
        }
    }
}
