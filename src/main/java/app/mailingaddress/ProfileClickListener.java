/*
 * Click handler for ServiceAccountDetailFragment selected by actionId. 0 asks the view model to
 * delete the shown account for the logged-in user. Any other id marks the shown account as default
 * locally and then refreshes the account list, the toolbar and the address tag.
 */
package app.mailingaddress;

import android.view.View;

import app.account.profile.AccountProfileViewModel;
import app.common.SessionManager;
import kotlin.jvm.internal.Intrinsics;
import maintenance.UserAccount;
import model.AccountData;

public final class ProfileClickListener implements View.OnClickListener {
    public final int actionId;
    public final ServiceAccountDetailFragment fragment;

    public ProfileClickListener(ServiceAccountDetailFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                ServiceAccountDetailFragment detailFragment = this.fragment;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                // The deletion is silently skipped when no account is shown or no login data is
                // stored. Only when both exist is the keyboard dismissed and the request sent with
                // the user id and account number.
                if (detailFragment.serviceAddress != null) {
                    SessionManager session = SessionManager.INSTANCE;
                    UserAccount loginData = SessionManager.getLoginData();
                    if (loginData != null) {
                        detailFragment.dismissKeyboard();
                        AccountProfileViewModel viewModel = detailFragment.viewModel;
                        if (viewModel != null) {
                            String userId = loginData.getUserId();
                            AccountData address = detailFragment.serviceAddress;
                            Intrinsics.checkNotNull(address);
                            viewModel.deleteAccount(userId, address.accountNumber);
                        } else {
                            // Reaching this means the click came before the fragment's view model
                            // was set.
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        }
                    }
                }
                break;
            default:
                ServiceAccountDetailFragment accountFragment = this.fragment;
                Intrinsics.checkNotNullParameter(accountFragment, "this$0");
                AccountData account = accountFragment.serviceAddress;
                if (account != null) {
                    // Only the local object is flagged as default. The account list is then
                    // rebuilt from the fragment so the change shows, and the later calls refresh
                    // the toolbar and tag.
                    account.isDefault = true;
                }

                accountFragment.setAccountList(accountFragment.buildAccountItems());
                accountFragment.showPageToolbar();
                accountFragment.fetchAddressTag();
        }
    }
}
