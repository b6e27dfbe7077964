/*
 * One observer class serves three dashboard LiveData streams, and type chooses how the value is
 * cast and handled. With 0, the String value is passed on to request the invoice PDF. With 1, a
 * list result only closes the progress dialog. Any other value handles a ResultEvent failure.
 * Every branch first dismisses the fragment's dialog.
 */
package app.observer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.ScmAlertDialog;
import app.dashboard.DashboardViewModel;
import app.response2.ResultEvent;
import app.ui.BaseFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class BillObserver implements Observer<Object> {

    public final int type;

    public final DashboardFragment fragment;

    public BillObserver(DashboardFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                DashboardFragment dashboardFragment = this.fragment;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                dashboardFragment.dismissDialog();
                dashboardFragment.dismissKeyboard();
                DashboardViewModel dashboardViewModel = dashboardFragment.viewModel;
                // viewModel is a late-initialised property; if it was never set, this throws
                // instead of sending the request.
                if (dashboardViewModel != null) {
                    dashboardViewModel.getDashboardHelper().getInvoicePdf("GET_BILL_PDF", str);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            case 1:
                BaseFragment baseFragment = this.fragment;
                ArrayList list = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.dismissDialog();
                return;
            default:
                DashboardFragment dashboardFragment2 = this.fragment;
                ResultEvent resultEvent = (ResultEvent) obj;
                Intrinsics.checkNotNullParameter(dashboardFragment2, "this$0");
                dashboardFragment2.dismissDialog();
                // A 401 status shows the session-expired dialog and stops here. getActivity must
                // return non-null at this point, or the check throws.
                if (resultEvent.statusCode == 401) {
                    ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.Companion;
                    FragmentActivity activity = dashboardFragment2.getActivity();
                    Intrinsics.checkNotNull(activity);
                    dialogHelper.showSessionExpired(activity);
                    return;
                }
                // Bill comparison failures are dropped without an alert, after the dialog has
                // already been dismissed.
                if (Intrinsics.areEqual(resultEvent.requestTag, "DASHBOARD_BILL_COMPARISION")) {
                    return;
                }
                // A current-bill failure still rebuilds the home modules before the alert is
                // shown, so the dashboard is rebuilt even though that request failed.
                if (Intrinsics.areEqual(resultEvent.requestTag, "GET_CURRENT_BILL")) {
                    dashboardFragment2.buildHomeModules();
                }
                // Every remaining failure shows its message in an alert.
                ScmAlertDialog.DialogHelper helper = ScmAlertDialog.Companion;
                String message = resultEvent.message;
                FragmentActivity activity2 = dashboardFragment2.getActivity();
                Intrinsics.checkNotNull(activity2);
                ScmAlertDialog.DialogHelper.showAlert$default(helper, message, activity2, null, false, null, null, null, null, null, null, false, 2044);
                return;
        }
    }
}
