/*
 * Turns LiveData emissions into UI changes on BillingHistoryFragment, with the constructor's kind
 * choosing the stream. Kind 0 expects a BillingHistory: it stores it on the fragment, then fills
 * or hides the history list. Any other kind expects a ResultEvent and maps its status code to a
 * retry snackbar, a no-connection dialog, the session-expired dialog or a failure dialog. Both
 * paths first dismiss the fragment's progress dialog.
 */
package app.billing.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.BillingHistory;
import app.common.ScmAlertDialog;
import app.common.SnackbarHelper;
import app.response2.ResultEvent;
import app.ui.click.ClickDispatcher;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.billing.model.BillingData;
import com.sus.scm_cosd.R;
import session.SessionManager;
import strings.StringResolver;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

import java.util.ArrayList;

public final class BillingHistoryObserver implements Observer {
    /**
     * Set once at construction; 0 selects the history path in onChanged and every other value the
     * error path.
     */
    public final int kind;
    public final BillingHistoryFragment fragment;

    public BillingHistoryObserver(BillingHistoryFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0:
                BillingHistoryFragment this$0 = fragment;
                BillingHistory it = (BillingHistory) value;
                Preconditions.checkParameterIsNotNull(this$0, "this$0");
                this$0.dismissDialog();
                // findViewCached can return null, so each view lookup here is checked before use.
                View findCachedView = this$0.findViewCached(R.id.cvBillingHistory);
                if (findCachedView != null) {
                    findCachedView.setVisibility(View.VISIBLE);
                }
                // The history is kept on the fragment before any emptiness check, so it is stored
                // even when nothing is listed.
                this$0.billingData = it;
                // isEmpty stays true only when the chosen list is non-null with size 0; a null
                // list counts as not empty. For example, bills == null sets isEmpty to false, so
                // the list is shown and updateList is called with a history that has no bills.
                boolean isEmpty = true;
                // billingType 1 reads the bills list; any other type reads recentBills.
                if (this$0.billingType == 1) {
                    ArrayList<BillingData> arrayList = it.bills;
                    if (arrayList == null || arrayList.size() != 0) {
                        isEmpty = false;
                    }
                    // An empty full history both hides the list and shows a no-data message dialog
                    // over the activity.
                    if (isEmpty) {
                        RecyclerView recyclerView = (RecyclerView) this$0.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        }
                        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
                        String noDataMessage = StringResolver.getString(R.string.ML_Billing_History_NoData);
                        FragmentActivity requireActivity = this$0.requireActivity();
                        Preconditions.checkExpressionValueIsNotNull(requireActivity, "requireActivity()");
                        ScmAlertDialog.DialogHelper.showMessage$default(dialogHelper, noDataMessage, requireActivity, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        RecyclerView recyclerView2 = (RecyclerView) this$0.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView2 != null) {
                            recyclerView2.setVisibility(View.VISIBLE);
                        }
                        // updateList gets the whole history plus the current type and filter, not
                        // the list checked above.
                        this$0.updateList(it, this$0.billingType, this$0.filter);
                    }
                } else {
                    ArrayList<BillingData> arrayList2 = it.recentBills;
                    if (arrayList2 == null || arrayList2.size() != 0) {
                        isEmpty = false;
                    }
                    // An empty recent-bills list only hides the list view; unlike billingType 1,
                    // no message is shown.
                    if (isEmpty) {
                        RecyclerView recyclerView3 = (RecyclerView) this$0.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView3 == null) {
                            return;
                        }
                        recyclerView3.setVisibility(View.GONE);
                    } else {
                        RecyclerView recyclerView4 = (RecyclerView) this$0.findViewCached(R.id.rcvBillingHistory);
                        if (recyclerView4 != null) {
                            recyclerView4.setVisibility(View.VISIBLE);
                        }
                        this$0.updateList(it, this$0.billingType, this$0.filter);
                    }
                }
                return;
            default:
                BillingHistoryFragment host = fragment;
                ResultEvent result = (ResultEvent) value;
                Preconditions.checkParameterIsNotNull(host, "this$0");
                host.dismissDialog();
                // Codes are tested in the order 102/103, 105, 401, then anything else, so each
                // result gets exactly one response.
                int statusCode = result.statusCode;
                // The retry snackbar shows the error message and is skipped when the fragment has
                // no activity; its action is a ClickDispatcher built with kind 5 from this
                // fragment and result.
                if (statusCode == 102 || statusCode == 103) {
                    FragmentActivity activity = host.getActivity();
                    if (activity != null) {
                        String retry = GlobalAccess.getGlobalApplication().getResources().getString(R.string.retry);
                        Preconditions.checkExpressionValueIsNotNull(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, result.errorMessage, -2, retry, new ClickDispatcher(host, result, 5), null, null, 0, 224);
                    }
                } else if (statusCode == 105) {
                    // The no-connection dialog gets a LevelPayStepCallback holding this result.
                    host.showNoConnectionDialog(new LevelPayStepCallback(host, result));
                } else if (statusCode == 401) {
                    // requireActivity throws if the fragment is not attached when a 401 arrives.
                    ScmAlertDialog.DialogHelper dialogHelper2 = ScmAlertDialog.helper;
                    FragmentActivity requireActivity2 = host.requireActivity();
                    Preconditions.checkExpressionValueIsNotNull(requireActivity2, "requireActivity()");
                    dialogHelper2.showSessionExpired(requireActivity2);
                } else {
                    // Any other code shows a child-fragment dialog built from the failure icon,
                    // failure color, localized failure label and the result's error message, with
                    // a FailureDialogListener.
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    successArgsBuilder.statusIconCode = StringResolver.getString(R.string.scm_failure);
                    successArgsBuilder.setStatusColor(host.requireActivity().getColor(R.color.scm_failure_color));
                    successArgsBuilder.setTransactionStatusLabel(host.getLocalizedString(R.string.ML_FAILURE));
                    successArgsBuilder.setTransactionMessage(result.errorMessage);
                    Bundle args = successArgsBuilder.build();
                    SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                    companion.show(host.getChildFragmentManager(), args, new FailureDialogListener(), null);
                }
                return;
        }
    }
}
