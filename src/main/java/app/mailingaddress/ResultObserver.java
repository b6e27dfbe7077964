/*
 * Observer for ServiceAccountDetailFragment that reacts to a list result. Every path first closes
 * the progress dialog. For ids other than 0, what follows depends on the fragment's pendingAction.
 * 17 shows a paperless enroll or unenroll message and rebuilds the account list. 11 closes the
 * parent dialog, restores the toolbar, rebuilds the list and shows a nickname-updated message. Any
 * other pendingAction value does nothing more.
 */
package app.mailingaddress;

import java.util.ArrayList;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.common.DialogHelper;
import app.ui.BaseFragment;
import com.sus.scm_cosd.R;
import kotlin.jvm.internal.Intrinsics;
import model.AccountData;

/**
 * actionId 0 only closes the progress dialog. Other ids also react to detailFragment.pendingAction.
 */
public final class ResultObserver implements Observer {
    public final int actionId;
    public final ServiceAccountDetailFragment fragment;

    public ResultObserver(ServiceAccountDetailFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.actionId) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                ArrayList res = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.dismissDialog();
                break;
            default:
                ServiceAccountDetailFragment detailFragment = this.fragment;
                ArrayList results = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                detailFragment.dismissDialog();
                // The message follows the account's current paperlessEnrolled flag. A null
                // serviceAddress counts as not enrolled, so the unenroll text is shown.
                if (detailFragment.pendingAction == 17) {
                    AccountData address = detailFragment.serviceAddress;
                    boolean enrolled = false;
                    if (address != null && address.paperlessEnrolled) {
                        enrolled = true;
                    }

                    String message = enrolled ? detailFragment.getLocalizedString(R.string.ML_PaperlessEnrollSuccessMessage) : detailFragment.getLocalizedString(R.string.ML_PaperlessUnEnrollSuccessMessage);

                    DialogHelper.Companion companion = DialogHelper.Companion;
                    FragmentActivity activity = detailFragment.getActivity();
                    // The message needs an attached activity. If the fragment is detached when the
                    // result arrives, this check throws NullPointerException.
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.Companion.showMessage$default(companion, message, activity, null, false, null, null, null, null, null, null, false, 2044);

                    detailFragment.setAccountList(detailFragment.buildAccountItems());
                }

                // Checked independently of the 17 branch, but pendingAction holds one value, so at
                // most one of the two branches runs per result.
                if (detailFragment.pendingAction == 11) {
                    DialogFragment dialog = detailFragment.parentFragment;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // The parent dialog is dismissed first, then the list is rebuilt, so the
                    // success message appears over the refreshed page.
                    detailFragment.showPageToolbar();
                    detailFragment.setAccountList(detailFragment.buildAccountItems());

                    DialogHelper.Companion companion = DialogHelper.Companion;
                    String message = detailFragment.getLocalizedString(R.string.ML_NickNameUpdateSuccessMessage);
                    FragmentActivity activity = detailFragment.getActivity();
                    Intrinsics.checkNotNull(activity);
                    DialogHelper.Companion.showMessage$default(companion, message, activity, null, false, null, null, null, null, null, null, false, 2044);
                }
        }

    }
}
