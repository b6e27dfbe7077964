/*
 * Watches API results for expired sessions. When login data is stored and any request except the
 * payment-method lookup fails with code 401, it shows a session-expired dialog over the current
 * activity, or starts the login screen when no activity is known. Every other result goes to the
 * client returned by the pipeline. The interception path returns early, so the next client never
 * sees a 401 that was handled here.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;

import checks.Preconditions;

import ti.ApiCallback;

import ui.ApiResult;

import app.common.ScmAlertDialog;
import app.common.SessionManager;

public final class UnauthorizedInterceptor implements ApiCallback {

    /**
     * Supplies the next callback in the chain; getClient is read on each result, so whatever
     * client it holds at that moment receives the result.
     */
    public final ApiClient pipeline;

    public UnauthorizedInterceptor(ApiClient pipeline) {
        this.pipeline = pipeline;
    }

    @Override
    public void onResult(String requestTag, ApiResult<?> result) {
        SessionManager sessionManager = SessionManager.INSTANCE;
        // All four conditions must hold; for example a 401 on the payment-method tag, or any 401
        // while no login data is stored, falls through to the next client.
        if (!SessionManager.isLoginDataEmpty()
                && (result instanceof ApiResult.Failure)
                && ((ApiResult.Failure) result).code == 401
                && !Preconditions.areEqual(requestTag, "GET_PAYMENT_METHOD_TAG")) {

            // The dialog needs an activity window, so the application context and login screen are
            // used only when no current activity is known.
            if ((GlobalAccess.instance != null
                    ? GlobalAccess.instance.currentActivity
                    : null) != null) {
                // Session expired workflow
                Preconditions.checkNotNull(GlobalAccess.instance);

                Preconditions.checkNotNull(GlobalAccess.instance);

                Preconditions.checkNotNull(GlobalAccess.instance);

                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;

                GlobalAccess app = GlobalAccess.instance;

                Activity activity = (app != null
                        ? app.currentActivity
                        : null);
                Preconditions.checkNotNull(activity);

                dialogHelper.showSessionExpired(activity);

            } else {
                // Redirect to login
                Context context = GlobalAccess.getAppContext();

                Intent intent = LoginActivity.Launcher.newIntent$default(LoginActivity.companion, context, null, 2);

                intent.addFlags(268468224);

                context.startActivity(intent);
            }
            return;
        }

        // Delegate to next client in chain
        ApiCallback next = pipeline.getClient();
        if (next != null) {
            next.onResult(requestTag, result);
        }
    }
}
