/*
 * Shows the signed-in user's service accounts in a RecyclerView and runs the account actions:
 * setting the default account, deleting one, and changing bill delivery. Order matters:
 * initViewModel creates both view models, setObservers registers the result observers, and
 * onViewCreated prepares the list and calls loadCustomerInfo. Row actions set selectedItem before
 * calling updateUserProfile or deleteAccount. When results arrive, the observers hide the loader
 * and either refill the list or show messages. onDialogResult maps a request tag back to its
 * request to repeat it.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.AccountInfo;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import app.common.ModuleIcons;
import app.viewmodel.BaseViewModel;
import app.ui.decoration.SpacingItemDecoration;
import app.account.AccountViewModel;
import model.AccountData;
import app.observers.LiveDataDispatcher;
import session.SessionManager;
import utils.AccountManager;
import app.billing.ui.AppUtils;
import app.account.profile.AccountProfileViewModel;

import com.pelnelio.scm.application.widget.SCMButton;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ProfileFragment extends BaseFragment {
    /**
     * These three tags name the requests that onDialogResult can repeat. The strings are matched
     * exactly.
     */
    private static final String LOAD_CUSTOMER_INFO_TAG = "LOAD_CUSTOMER_INFO_TAG";
    private static final String UPDATE_USER_PROFILE_TAG = "UPDATE_USER_PROFILE_TAG";
    private static final String DELETE_ACCOUNT_INFO_TAG = "DELETE_ACCOUNT_INFO_TAG";
    public static final int DEFAULT_VALUE = 0;
    public AccountViewModel loginViewModel;
    public AccountProfileViewModel myProfileViewModel;
    /**
     * Shared state holding the row the user acted on. ProfileItemActionListener writes it, and
     * updateUserProfile, deleteAccount and BillDeliveryResultListener read it.
     */
    public AccountData selectedItem;
    /**
     * Views keyed by resource id, used by findCachedView. It is emptied in onDestroyView and
     * clearViews, so no view from an old hierarchy is returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbar(this, ModuleIcons.INSTANCE.getModuleTitle("ACCOUNT_INFO"), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // initViewModel must have set both view models before this runs. Any null throws through
        // throwUninitialized. Every observer is bound to this fragment's lifecycle.
        AccountProfileViewModel newViewModel = myProfileViewModel;
        if (newViewModel != null) {
            // Customer info refills the account list through AccountListObserver action 0.
            newViewModel.customerInfo.observe(this, new AccountListObserver(this, 0));
            AccountProfileViewModel viewModel = myProfileViewModel;
            if (viewModel != null) {
                viewModel.deleteAccountResult.observe(this, new LiveDataDispatcher(this, 2));
                AccountProfileViewModel viewModel2 = myProfileViewModel;
                if (viewModel2 != null) {
                    // Default-account results show a message through AccountMessageObserver action
                    // 0.
                    viewModel2.updateResult.observe(this, new AccountMessageObserver(this, 0));
                    AccountProfileViewModel accountProfileViewModel = myProfileViewModel;
                    if (accountProfileViewModel != null) {
                        // Plain messages use AccountListObserver's non-zero branch, which shows
                        // them in an alert.
                        accountProfileViewModel.messageResult.observe(this, new AccountListObserver(this, 1));
                        AccountViewModel accountViewModel = loginViewModel;
                        if (accountViewModel != null) {
                            accountViewModel.accountAddresses.observe(this, AccountManager.INSTANCE);
                            BaseViewModel baseViewModel = myProfileViewModel;
                            if (baseViewModel != null) {
                                // Result events are routed by level in AccountMessageObserver's
                                // default branch, to a retry snackbar, the no-connection dialog or
                                // an alert.
                                baseViewModel.events.observe(this, new AccountMessageObserver(this, 1));
                                return;
                            }

                            Preconditions.throwUninitialized("myProfileViewModel");
                            throw null;
                        }

                        Preconditions.throwUninitialized("loginViewModel");
                        throw null;
                    }

                    Preconditions.throwUninitialized("myProfileViewModel");
                    throw null;
                }

                Preconditions.throwUninitialized("myProfileViewModel");
                throw null;
            }

            Preconditions.throwUninitialized("myProfileViewModel");
            throw null;
        }

        Preconditions.throwUninitialized("myProfileViewModel");
        throw null;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.service_account_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) findCachedView(R.id.rcvServiceAccountList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvServiceAccountList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvServiceAccountList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvServiceAccountList)).addItemDecoration(new SpacingItemDecoration((int) AppUtils.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        ((SCMButton) findCachedView(R.id.btnAddNewAddress)).setVisibility(View.VISIBLE);
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnAddNewAddress);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(AddAddressClickListener.INSTANCE);
        }
        // The first account load starts once the list is configured. Its result reaches the
        // RecyclerView through the customerInfo observer.
        loadCustomerInfo();
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes both view models to this fragment, so the same instances
        // survive configuration changes.
        ViewModel a = new ViewModelProvider(this).get(AccountProfileViewModel.class);
        Preconditions.checkExpression(a, "ViewModelProvider(this).\u2026ileInfoModel::class.java)");
        this.myProfileViewModel = (AccountProfileViewModel) a;
        ViewModel a2 = new ViewModelProvider(this).get(AccountViewModel.class);
        Preconditions.checkExpression(a2, "ViewModelProvider(this).\u2026ginViewModel::class.java)");
        this.loginViewModel = (AccountViewModel) a2;
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    // Looks up a view of this fragment by id and caches it.
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View findViewById = map.get(valueOf);
        // Worked case: the first call for an id misses the map, finds the view and stores it, and
        // later calls return the stored view. A miss is not stored, so a later call can still find
        // a view added afterwards. With no fragment view yet, the result is null.
        if (findViewById == null) {
            View fragView = getView();
            if (fragView == null) {
                findViewById = null;
            } else {
                findViewById = fragView.findViewById(i);
                if (findViewById == null) {
                    findViewById = null;
                } else {
                    map.put(valueOf, findViewById);
                }
            }
        }
        return findViewById;
    }

    public final void loadCustomerInfo() {
        // The loader is shown before the request, and the result observers hide it. If no user is
        // signed in, no request is sent.
        showLoader();
        AccountInfo instance = SessionManager.getCurrentUser();
        if (instance != null) {
            AccountProfileViewModel accountProfileViewModel = this.myProfileViewModel;
            if (accountProfileViewModel != null) {
                // The request is built from the current session user's ids, not from selectedItem.
                accountProfileViewModel.loadCustomerInfo(instance.getUserId(), instance.getUtilityAccountNumber(), instance.getAccountNumber(), instance.getCustomerNumber());
            } else {
                Preconditions.throwUninitialized("myProfileViewModel");
                throw null;
            }
        }
    }

    public final void updateUserProfile() {
        showLoader();
        // The caller must set selectedItem first. With none set, only the loader is shown.
        AccountData it = selectedItem;
        if (it != null) {
            AccountProfileViewModel accountProfileViewModel = this.myProfileViewModel;
            if (accountProfileViewModel != null) {
                accountProfileViewModel.setDefaultAccount(it.userId, it.accountNumber);
            } else {
                Preconditions.throwUninitialized("myProfileViewModel");
                throw null;
            }
        }
    }

    public final void deleteAccount() {
        showLoader();
        AccountData it = selectedItem;
        if (it != null) {
            AccountProfileViewModel accountProfileViewModel = this.myProfileViewModel;
            if (accountProfileViewModel != null) {
                // Deletes by the selected row's user id and account number. The outcome arrives
                // through deleteAccountResult.
                accountProfileViewModel.deleteAccount(it.userId, it.accountNumber);
            } else {
                Preconditions.throwUninitialized("myProfileViewModel");
                throw null;
            }
        }
    }

    /**
     * After a result message is acknowledged the account list is loaded again, so it shows the
     * change.
     */
    public final void onActionClicked() {
        loadCustomerInfo();
    }

    public final void handleAction(String str) {
        onDialogResult(str);
    }

    // Repeats the request identified by the given tag.
    public final void onDialogResult(String str) {
        if (str != null) {
            // The hash code narrows the tag to one candidate, and equals confirms it, so another
            // string with a matching hash does nothing. A null or unknown tag also does nothing.
            // For example, LOAD_CUSTOMER_INFO_TAG reaches the second test and reloads the list.
            int hashCode = str.hashCode();
            if (hashCode != -277166586) {
                if (hashCode != 32701585) {
                    if (hashCode == 1576105583 && str.equals(DELETE_ACCOUNT_INFO_TAG)) {
                        deleteAccount();
                    }
                } else if (str.equals(LOAD_CUSTOMER_INFO_TAG)) {
                    loadCustomerInfo();
                }
            } else if (str.equals(UPDATE_USER_PROFILE_TAG)) {
                updateUserProfile();
            }
        }
    }
}
