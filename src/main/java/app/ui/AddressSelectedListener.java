/*
 * Handles the result of an account request made from the account popup. It first hides the
 * progress dialog and, on success only, stores the returned IsCashOnly flag. Whether or not the
 * call succeeded, it then makes the chosen account current, resets the selected index, clears
 * cached responses, fires event 0 and closes the popup.
 */
package app.ui;

import app.account3.AccountInfo;
import ti.ApiCallback;
import config.AppConfig;
import app.events.SubjectEventBus;
import ui.ApiResult;
import session.SessionManager;

public final class AddressSelectedListener implements ApiCallback {
    public final ItemPopupWindow activity;
    public final AccountInfo account;

    public AddressSelectedListener(ItemPopupWindow itemPopupWindow, AccountInfo accountInfo) {
        this.activity = itemPopupWindow;
        this.account = accountInfo;
    }

    @Override
    public final void onResult(String str, ApiResult apiResult) {
        ItemPopupWindow popupWindow = this.activity;
        AccountInfo accountInfo = this.account;
        popupWindow.context.dismissProgress();
        if (apiResult instanceof ApiResult.Success) {
            // The success payload must be a Boolean, or this cast throws before the account is
            // switched.
            SessionManager.saveBoolean("IsCashOnly", ((Boolean) ((ApiResult.Success) apiResult).data).booleanValue(), popupWindow.context);
        }
        SessionManager.selectedAccount = accountInfo;
        AppConfig.selectedIndex = 0;
        AppConfig.cachedResponses.clear();
        // BaseActivity subscribes its activityListener to event 0.
        SubjectEventBus.dispatch(0);
        popupWindow.dismiss();
    }
}
