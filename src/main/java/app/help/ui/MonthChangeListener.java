/*
 * Observes two kinds of value for one LoginActivity, chosen by mode, and hides the loader first in
 * each case. Mode 0 receives MaintenanceInfo. Status "2" shows a MaintenanceDialog whose dismissal
 * continues the login flow, and any other status continues it at once through
 * restoreRememberedLogin. Other modes receive a failed ResultEvent and choose a reaction by its
 * tag and code.
 */
package app.help.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import ui.decor.RetryAction;
import app.login.UserApiClient;
import app.ui.BaseActivity;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.SnackbarHelper;
import common.StringExtensions;
import maintenance2.MaintenanceDialog;
import maintenance.MaintenanceInfo;
import prefs.Preferences;
import app.response2.ResultEvent;
import kotlin.jvm.internal.DefaultConstructorMarker;

import text.StringUtils;

public final class MonthChangeListener implements Observer<Object> {
    public final int mode;
    public final LoginActivity activity;

    public MonthChangeListener(LoginActivity loginActivity, int i) {
        this.mode = i;
        this.activity = loginActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.mode;
        DefaultConstructorMarker str = null;
        if (i != 0) {
            LoginActivity loginActivity = this.activity;
            ResultEvent resultEvent = (ResultEvent) obj;
            LoginActivity.Launcher launcher = LoginActivity.companion;
            Preconditions.checkNotNullParameter(loginActivity, "this$0");
            loginActivity.hideLoader();
            String str2 = resultEvent.tag;
            Preconditions.checkNotNull(str2);
            // A failed LOGIN_AUTH_TAG request clears biometric login and the stored password
            // before its message is shown, whatever its code.
            if (str2.equals("LOGIN_AUTH_TAG")) {
                Preferences.put("TOUCHENABBLED", Boolean.FALSE, null, 4);
                Preferences.remove("password");
                ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, resultEvent.message, loginActivity, null, false, null, null, null, null, null, null, false, 2044);
                return;
            }
            int i2 = resultEvent.code;
            // Codes 102 and 103 show a snackbar with a retry action. Code 105 shows the
            // no-connection dialog, whose retry dispatches this event's tag again through
            // ErrorRetryListener. Code 401 tries to renew the session, and any other code just
            // shows the message in an alert.
            if (i2 != 102 && i2 != 103) {
                if (i2 != 105) {
                    if (i2 != 401) {
                        ScmAlertDialog.DialogHelper.show(ScmAlertDialog.helper, resultEvent.message, loginActivity, null, false, null, null, null, null, null, null, false, 2044);
                    } else {
                        SessionManager sessionManager = SessionManager.INSTANCE;
                        // With a session, the failed tag is saved in BaseActivity.lastRequestTag
                        // and a USERLOGIN_GETID request is sent; UserIdCallback then saves the new
                        // session and dispatches that tag again. Without a session, the
                        // session-expired dialog is shown.
                        if (SessionManager.hasSession()) {
                            BaseActivity.lastRequestTag = String.valueOf(resultEvent.tag);
                            Preconditions.showProgress(loginActivity);
                            new UserApiClient(new UserIdCallback(loginActivity)).getUserId("USERLOGIN_GETID");
                        } else {
                            ScmAlertDialog.helper.showSessionExpired(loginActivity);
                        }
                    }
                } else {
                    loginActivity.showNoConnectionDialog(new ErrorRetryListener(loginActivity, resultEvent));
                }
            } else {
                SnackbarHelper.Companion companion = SnackbarHelper.companion;
                String str4 = resultEvent.message;
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                // The snackbar shows the event message with the localized retry label, and
                // RetryAction receives the activity and the failed event.
                SnackbarHelper.Companion.show(companion, loginActivity, str4, -2, string, new RetryAction(loginActivity, resultEvent, 20), null, null, 0, 224);
            }
        } else {
            LoginActivity loginActivity2 = this.activity;
            MaintenanceInfo maintenanceInfo = (MaintenanceInfo) obj;
            LoginActivity.Launcher launcher2 = LoginActivity.companion;
            Preconditions.checkNotNullParameter(loginActivity2, "this$0");
            loginActivity2.hideLoader();
            boolean z = StringExtensions.isNotEmpty(maintenanceInfo.status);
            // Login is held only when the status is non-empty and equals "2", ignoring case; for
            // example, "1" or "" goes straight to restoreRememberedLogin.
            if (!z || !StringUtils.equals(maintenanceInfo.status, "2", true)) {
                loginActivity2.restoreRememberedLogin();
            } else {
                MaintenanceDialogListener maintenanceDialogListener = new MaintenanceDialogListener(loginActivity2);
                FragmentManager supportFragmentManager = loginActivity2.getSupportFragmentManager();
                Preconditions.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                MaintenanceDialog maintenanceDialog = new MaintenanceDialog(str);
                Bundle bundle = new Bundle();
                // The info reaches the dialog as a parcelable argument under MAINTAINANCE_DATA,
                // and the listener set next resumes login when the dialog is dismissed.
                bundle.putParcelable("MAINTAINANCE_DATA", maintenanceInfo);
                maintenanceDialog.setArguments(bundle);
                maintenanceDialog.dismissListener = maintenanceDialogListener;
                maintenanceDialog.show(supportFragmentManager, "MaintenanceDialogFragment");
            }
        }
    }
}
