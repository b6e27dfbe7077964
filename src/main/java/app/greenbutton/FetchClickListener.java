/*
 * Runs the green button fetch action. With action 0 it first checks that a meter is chosen and
 * that the end date is not before the start date. It then looks up the account on a single worker
 * thread while the click handler waits for the result. When both the account's utility id and the
 * meter number are present, it builds the query URL and asks for storage permissions, and
 * GreenDataDownloader starts the download once they are granted. A failed check shows an alert on
 * the host activity and stops there. Any other action value skips every check and goes straight to
 * the permission request.
 */
package app.greenbutton;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.sus.scm_cosd.R;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountDetails;
import app.common.DateUtils;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import app.task.AccountFetchTask;
import app.usage.MeterInfo;
import checks.Preconditions;
import strings.StringResolver;
import app.log.ErrorLogger;
import permission.request.PermissionRequester;
import text.StringUtils;

public final class FetchClickListener implements View.OnClickListener {

    // 0 validates the input before downloading, any other value downloads right away
    public final int action;
    /**
     * Supplies the selected meter, the date range, localized text, the query URL and the host
     * activity.
     */
    public final GreenButtonDownloadFragment fragment;

    public FetchClickListener(GreenButtonDownloadFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                Preconditions.checkNotNullParameter(fragment, "this$0");

                boolean isValid = true;
                // A missing meter is reported first, and the date rule is looked at only once a
                // meter is chosen.
                if (fragment.selectedMeter == null) {
                    ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                    String message = fragment.getLocalizedString(R.string.ML_SelectMeter);
                    FragmentActivity hostActivity = fragment.getActivity();
                    Preconditions.checkNotNull(hostActivity);
                    ScmAlertDialog.Companion.showAlert(companion, message, hostActivity, null, false, null, null, null, null, null, null, false, 2044);
                    isValid = false;
                } else if (!StringUtils.equals(DateUtils.INSTANCE.formatDate(fragment.fromDate, "MM/dd/yyyy"), DateUtils.INSTANCE.formatDate(fragment.toDate, "MM/dd/yyyy"), true)) {
                    if (fragment.toDate.compareTo(fragment.fromDate) < 0) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        String message = fragment.getLocalizedString(R.string.ML_Msg_MaxDemand_DateRule);
                        FragmentActivity hostActivity = fragment.getActivity();
                        Preconditions.checkNotNull(hostActivity);
                        ScmAlertDialog.Companion.showAlert(companion, message, hostActivity, null, false, null, null, null, null, null, null, false, 2044);
                        isValid = false;
                    }
                }

                if (isValid) {
                    // Stays null if the wait is interrupted or the task fails, and the blank id
                    // check below turns that into the fetch error alert.
                    Object result = null;

                    AccountFetchTask task = new AccountFetchTask(0);
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future future = executorService.submit(task);
                    // shutdown lets the submitted task finish but accepts no further tasks, so
                    // this one-off thread ends after the lookup.
                    executorService.shutdown();
                    // synchronously wait for the account details
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        result = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = null;
                    }

                    AccountDetails accountDetails = (AccountDetails) result;
                    // A missing account stays null, so the blank check catches it as well as
                    // ids that really are blank text.
                    String accountIdString = accountDetails != null ? String.valueOf(accountDetails.getUtilityId()) : null;
                    boolean blankAccountId = ViewUtilsKt.isBlankString(accountIdString);
                    boolean blankMeterId = false;
                    MeterInfo meterInfo = fragment.selectedMeter;
                    String meterNumber = meterInfo != null ? meterInfo.meterNumber : null;
                    blankMeterId = ViewUtilsKt.isBlankString(meterNumber);
                    // Either blank id stops the download and shows a generic fetch error instead.
                    if (blankAccountId || blankMeterId) {
                        ScmAlertDialog.Companion companion = ScmAlertDialog.Companion;
                        String message = StringResolver.resolve(R.string.ML_MSG_Fetch_Error_Msg);
                        FragmentActivity hostActivity = fragment.getActivity();
                        Preconditions.checkNotNull(hostActivity);
                        ScmAlertDialog.Companion.showAlert(companion, message, hostActivity, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        String queryUrl = fragment.buildQueryUrl();
                        FragmentActivity activity = fragment.getActivity();
                        // Without an attached activity nothing is requested and no download
                        // starts.
                        if (activity != null) {
                            PermissionRequester permissionRequester = PermissionRequester.instance;
                            PermissionRequester.requestPermissions(activity, PermissionRequester.STORAGE_PERMISSIONS, new GreenDataDownloader(queryUrl, fragment));
                        }
                    }
                }
                return;
            }
            default: {
                // There is no validation or account lookup here, so the URL is built from whatever
                // meter and dates the fragment holds.
                Preconditions.checkNotNullParameter(fragment, "this$0");
                String queryUrl = fragment.buildQueryUrl();
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    PermissionRequester permissionRequester = PermissionRequester.instance;
                    PermissionRequester.requestPermissions(activity, PermissionRequester.STORAGE_PERMISSIONS, new GreenDataDownloader(queryUrl, fragment));
                }
                return;
            }
        }
    }
}
