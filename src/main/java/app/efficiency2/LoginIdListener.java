/*
 * Handles the reply to the pre-login id request made on behalf of WaysToSaveFragment. It first
 * dismisses the fragment's dialog. Then, only on a successful USERLOGIN_GETID result, it stores
 * the returned Triplet as the pre-login token and replays the original request by its tag:
 * GET_EFFICIENCY reloads the tab data and ADD_SAVING_TIP sends the saving tip again.
 */
package app.efficiency2;

import app.account3.AccountInfo;
import app.account3.Triplet;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.response2.ResultEvent;
import ti.ApiCallback;
import session.SessionManager;
import checks.Preconditions;
import ui.ApiResult;

public final class LoginIdListener implements ApiCallback {
    public final WaysToSaveFragment fragment;
    public final ResultEvent request;

    public LoginIdListener(WaysToSaveFragment waysToSaveFragment, ResultEvent resultEvent) {
        this.fragment = waysToSaveFragment;
        this.request = resultEvent;
    }

    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        this.fragment.dismissDialog();
        // A failure, or a success under another tag, only dismisses the dialog; the original
        // request is not replayed.
        if (apiResult instanceof ApiResult.Success && Preconditions.areEqual(str, "USERLOGIN_GETID")) {
            Triplet triplet = (Triplet) ((ApiResult.Success) apiResult).data;
            app.common.SessionManager loginTokenStore = app.common.SessionManager.INSTANCE;
            // The token is stored before the original request is replayed below.
            app.common.SessionManager.savePreLoginToken(triplet);
            String tag = request.tag;
            if (Preconditions.areEqual(tag, "GET_EFFICIENCY")) {
                this.fragment.loadTabData();
            } else if (Preconditions.areEqual(tag, "ADD_SAVING_TIP")) {
                EnergyEfficiencyViewModel energyEfficiencyViewModel = this.fragment.viewModel;
                if (energyEfficiencyViewModel == null) {
                    // The view model must be set by now, or this throws.
                    Preconditions.throwUninitialized("viewModel");
                    throw null;
                }
                AccountInfo account = SessionManager.getAccountInfo();
                String accountNumber = account != null ? account.getDefaultAccountNumber() : null;
                // A missing account or default account number is sent as an empty string.
                energyEfficiencyViewModel.addSavingTip(accountNumber != null ? accountNumber : "", 0, "false");
            }
        }
    }
}
