/*
 * Retries a failed WaysToSaveFragment request once the no-connection dialog's retry is pressed,
 * choosing the action by the failed request's tag. GET_EFFICIENCY reloads the tab data,
 * ADD_SAVING_TIP sends the saving-tip call again, and any other tag does nothing.
 */
package app.efficiency2;

import app.account3.AccountInfo;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;
import session.SessionManager;
import checks.Preconditions;

public final class EfficiencyRetryListener implements NoConnectionDialog.RetryListener {
    public final ResultEvent request;
    public final WaysToSaveFragment fragment;

    public EfficiencyRetryListener(ResultEvent request, WaysToSaveFragment fragment) {
        this.request = request;
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        String tag = this.request.tag;
        if (Preconditions.areEqual(tag, "GET_EFFICIENCY")) {
            this.fragment.loadTabData();
        } else if (Preconditions.areEqual(tag, "ADD_SAVING_TIP")) {
            EnergyEfficiencyViewModel energyEfficiencyViewModel = this.fragment.viewModel;
            if (energyEfficiencyViewModel == null) {
                // The fragment's view model must already be set; reaching here without it ends in
                // an exception.
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            AccountInfo account = SessionManager.getAccountInfo();
            String string = account != null ? account.getDefaultAccountNumber() : null;
            // The default account number falls back to an empty string when there is no session
            // account or it has none.
            energyEfficiencyViewModel.addSavingTip(string != null ? string : "", 0, "false");
        }
    }
}
