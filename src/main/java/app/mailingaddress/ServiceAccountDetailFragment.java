/*
 * Shows one service account's details as a list of rows and handles the actions started from those
 * rows. On view creation it reads the account and mailing info from the arguments, sets up the
 * RecyclerView, builds the rows with buildAccountItems and binds them through setAccountList. Row
 * listeners and dialog listeners call back into handleAction, showUnlinkDialog and
 * fetchAccountSetting, which send requests through the AccountProfileViewModel; setObservers
 * attaches observers to that view model's results. initViewModel must run before setObservers or
 * any fetch, because every viewModel access throws an uninitialized error while the field is null.
 * Views are looked up through viewCache, which is emptied when the view is destroyed.
 */
package app.mailingaddress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.profile.AccountProfileViewModel;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.MultiTypeAdapter;
import app.login.UserApiClient;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import strings.StringResolver;
import kotlin.jvm.functions.Function0;
import addressdata.AddressItem;
import common.value.Lazy;
import app.log.ErrorLogger;
import app.auth.BaseRepository;
import app.prefs.PreferenceHelper;
import repository.AccountProfileRepository;
import app.task.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.decoration.DividerDecoration;
import checks.Preconditions;
import app.viewmodel.BaseViewModel;
import addresses.AddressDetailAdapter;
import addresses.DefaultAddressAdapter;
import maintenance.UserAccount;
import model.AccountData;
import model.MailingAddress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceAccountDetailFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * The account shown on this screen, read from the arguments in onViewCreated. It is null
     * before that, or when no account was passed. A nickname edit updates it in place.
     */
    public AccountData serviceAddress;
    public ArrayList<MailingAddress> mailingCommunicationInfo;
    /**
     * The dialog that last submitted a nickname, kept so the fragment can dismiss it later.
     */
    public androidx.fragment.app.DialogFragment parentFragment;
    public int pendingAction;
    public AccountProfileViewModel viewModel;
    /**
     * Holds the views found by findCachedViewById, keyed by resource id. It is cleared in
     * onDestroyView and clearViews, so views from an old hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The last nickname submitted, stored even when it equals the current one.
     */
    public String newNickname = "";
    /**
     * Built on its first getValue. At that moment the fragment must already have a context and a
     * serviceAddress, because the factory checks both.
     */
    public final Lazy nicknameAdapter;
    /**
     * Built lazily for the trailing list row. A click on that row goes through UnlinkListener to
     * showUnlinkDialog.
     */
    public final Lazy serviceAccountAdapter;

    /**
     * Both adapters are wrapped in lazy holders because, at construction time, the fragment has
     * neither a context nor an account to give them.
     */
    public ServiceAccountDetailFragment() {
        nicknameAdapter = StringResolver.lazy(new Function0() {
            @Override
            public Object invoke() {
                Context context = ServiceAccountDetailFragment.this.getContext();
                Preconditions.checkNotNull((Object) context);
                AccountData accountData = ServiceAccountDetailFragment.this.serviceAddress;
                Preconditions.checkNotNull((Object) accountData);
                return new AddressDetailAdapter(context, accountData, new ProfileActionListener(ServiceAccountDetailFragment.this));
            }
        });
        serviceAccountAdapter = StringResolver.lazy(new Function0() {
            @Override
            public Object invoke() {
               return new DefaultAddressAdapter(new UnlinkListener(ServiceAccountDetailFragment.this));
            }
        });
    }

    /**
     * Dispatches an action id, including ids replayed by the retry listener. Both account-setting
     * ids send the same GetMyAccountSetting request, and both do nothing when no account is
     * loaded. A null id or an unknown id is ignored.
     */
    public final void handleAction(String actionId) {
        if (actionId != null) {
            switch (actionId) {
                case "GET_ACCOUNT_SETTING_INFO": {
                    AccountData accountData = serviceAddress;
                    if (accountData != null) {
                        fetchAccountSetting(accountData.userId, accountData.utilityAccountNumber, accountData.accountNumber);
                    }
                    break;
                }
                case "LOAD_ADDRESS_PROFILE": {
                    AccountData accountData2 = serviceAddress;
                    if (accountData2 != null) {
                        fetchAccountSetting(accountData2.userId, accountData2.utilityAccountNumber, accountData2.accountNumber);
                    }
                    break;
                }
                case "DELETE_ACCOUNT_INFO_TAG":
                    showUnlinkDialog();
                    break;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    fetchAddressTag();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * An empty list leaves the current adapter in place. The detail adapter is registered as view
     * type 1 for the account's rows, the Remove adapter as type 2 for the last row.
     */
    public final void setAccountList(ArrayList<AddressItem> data) {
        if (data.size() > 0) {
            // Each AddressItem is wrapped for delegate type 1. One data-less marker is then
            // appended, so the trailing row always follows the rows built from data.
            ArrayList data2 = new ArrayList<>();
            for (AddressItem it : data) {
                data2.add(new AddressDetailAdapter.AddressDetailModule.AddressDetailData(it));
            }
            data2.add(new DefaultAddressAdapter.DefaultAddressModule.DefaultAddressData());
            // If the fragment has no view yet, or its view is already gone, the rows are built but
            // never shown.
            RecyclerView rcvServiceAccountList = (RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList);
            if (rcvServiceAccountList != null) {
                // Each call creates a new delegate manager and a new adapter. The two delegate
                // adapters, however, are the same lazily created instances every time.
                DelegateManager delegateManager = new DelegateManager<>();
                delegateManager.addDelegate(1, (AddressDetailAdapter) this.nicknameAdapter.getValue());
                delegateManager.addDelegate(2, (DefaultAddressAdapter) this.serviceAccountAdapter.getValue());
                rcvServiceAccountList.setAdapter(new MultiTypeAdapter(data2, delegateManager));
            }
        }
    }

    /**
     * Titles the toolbar with the account nickname. The title is empty when there is no account or
     * no nickname. The remaining arguments are left to the base helper's defaults.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        AccountData it = serviceAddress;
        return BaseFragment.buildToolbarPage$default(this, ViewUtilsKt.nullToEmpty(it != null ? it.nickname : null), null, null, false, 14, null);
    }

    /**
     * Registers observers on seven live data streams of the view model, with the fragment as
     * lifecycle owner. Three observer classes are reused, each created with a different integer
     * argument for each stream. Every access rechecks viewModel, so initViewModel must have run
     * first.
     */
    @Override
    public void setObservers() {
        AccountProfileViewModel accountProfileViewModel = this.viewModel;
        if (accountProfileViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel.updateResult.observe(this, new ProfileResultObserver(this, 0));
        AccountProfileViewModel accountProfileViewModel2 = this.viewModel;
        if (accountProfileViewModel2 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel2.deleteAccountResult.observe(this, new AddressProfileObserver(this, 0));
        AccountProfileViewModel accountProfileViewModel3 = this.viewModel;
        if (accountProfileViewModel3 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel3.accountAddresses.observe(this, new ResultObserver(this, 0));
      
        AccountProfileViewModel accountProfileViewModel4 = this.viewModel;
        if (accountProfileViewModel4 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel4.messageResult.observe(this, new ProfileResultObserver(this, 1));
        AccountProfileViewModel accountProfileViewModel5 = this.viewModel;
        if (accountProfileViewModel5 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel5.accountSettings.observe(this, new AddressProfileObserver(this, 1));
        AccountProfileViewModel accountProfileViewModel6 = this.viewModel;
        if (accountProfileViewModel6 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel6.addressProfile.observe(this, new ResultObserver(this, 1));
        BaseViewModel accountProfileViewModel7 = this.viewModel;
        if (accountProfileViewModel7 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        accountProfileViewModel7.events.observe(this, new ProfileResultObserver(this, 2));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(com.sus.scm_cosd.R.layout.service_account_detail_fragment, container, false);
    }

    /**
     * Views cached for the destroyed hierarchy are dropped. Otherwise findCachedViewById would
     * return them after the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read again each time the view is created, so a recreated view reloads
        // the account from them.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            serviceAddress = arguments != null ? (AccountData) arguments.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS") : null;
            if (mailingCommunicationInfo == null) {
                mailingCommunicationInfo = new ArrayList<>();
            }
            Bundle arguments2 = getArguments();
            mailingCommunicationInfo = arguments2 != null ? arguments2.getParcelableArrayList("MAILING_COMMUNICATION_INFO") : null;
        }
        // The list is looked up before every setup step. Only the first lookup searches the
        // hierarchy; the later ones hit the cache.
        RecyclerView rcvServiceAccountList = (RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList);
        if (rcvServiceAccountList != null) {
            rcvServiceAccountList.setHasFixedSize(true);
        }
        RecyclerView rcvServiceAccountList2 = (RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList);
        if (rcvServiceAccountList2 != null) {
            rcvServiceAccountList2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView rcvServiceAccountList3 = (RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList);
        if (rcvServiceAccountList3 != null) {
            AppUtils2.setDefaultItemAnimator(rcvServiceAccountList3);
        }
        RecyclerView rcvServiceAccountList4 = (RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList);
        if (rcvServiceAccountList4 != null) {
            Context context = ((RecyclerView) findCachedViewById(com.sus.scm_cosd.R.id.rcvServiceAccountList)).getContext();
            Preconditions.checkExpressionValueIsNotNull(context, "rcvServiceAccountList.context");
            // The divider takes its context from the list view itself.
            rcvServiceAccountList4.addItemDecoration(new DividerDecoration(context, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        // Rows are bound only after the layout manager is set. buildAccountItems blocks this
        // thread while it loads the current user.
        setAccountList(buildAccountItems());
    }

    /**
     * Obtains the view model scoped to this fragment, so the same instance is returned across
     * configuration changes. This must run before setObservers, handleAction or any fetch.
     */
    @Override
    public void initViewModel() {
        ViewModel viewModel2 = new ViewModelProvider(this).get(AccountProfileViewModel.class);
        Preconditions.checkExpressionValueIsNotNull(viewModel2, "ViewModelProvider(this).\u2026ileInfoModel::class.java)");
        this.viewModel = (AccountProfileViewModel) viewModel2;
    }

    /**
     * Shows a non-cancelable-style confirmation with Continue and Cancel buttons. Continue is
     * handled by ProfileClickListener created with 0, and Cancel has no handler. getActivity must
     * be non-null, so the fragment has to be attached.
     */
    public final void showUnlinkDialog() {
        ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.helper;
        String message = getLocalizedString(com.sus.scm_cosd.R.string.ML_UnlinkAccount_text);
        String title = getLocalizedString(com.sus.scm_cosd.R.string.ML_MYACCOUNT_btn_RemoveAccount);
        FragmentActivity activity = getActivity();
        Preconditions.checkNotNull((Object) activity);
        String continueLabel = getLocalizedString(com.sus.scm_cosd.R.string.ML_Continue);
        String cancelLabel = getLocalizedString(com.sus.scm_cosd.R.string.ML_OTP_Btn_Cancel);
        ScmAlertDialog.DialogHelper.showDialog(dialogHelper, message, activity, title, false, continueLabel, new ProfileClickListener(this, 0), cancelLabel, null, null, null, false, 1928);
    }

    /**
     * Requests the account settings for the given account through the view model's repository,
     * tagged GET_ACCOUNT_SETTING_INFO. handleAction accepts that same id, so a retry can replay
     * the request. All three arguments must be non-null. The keyboard is hidden before the
     * request.
     */
    public final void fetchAccountSetting(String userId2, String utilityAccountNumber, String accountNumber) {
        dismissKeyboard();
        AccountProfileViewModel accountProfileViewModel = this.viewModel;
        if (accountProfileViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        Objects.requireNonNull(accountProfileViewModel);
        Preconditions.checkParameterIsNotNull(userId2, "userId");
        Preconditions.checkParameterIsNotNull(utilityAccountNumber, "utilityaccountnumber");
        Preconditions.checkParameterIsNotNull(accountNumber, "accountNumber");
        AccountProfileRepository repository = accountProfileViewModel.getRepository();
        Objects.requireNonNull(repository);
        HashMap params = AppUtils.hashMapOf("UserId", userId2);
        // Uses the stored language code, or EN when none is stored.
        params.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("IsCSR", Boolean.TRUE);
        params.put("AccountNumber", accountNumber);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        BaseRepository.request(repository, "https://portal-api.example/API/Account/GetMyAccountSetting", "GET_ACCOUNT_SETTING_INFO",
                params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Builds the rows in this order: nickname, account number, service address, mailing address. A
     * paperless billing row is added last only when the account's paperlessFlag is 1, the
     * PaperlessBill setting is allowed and the user is not a guest. For example, a non-guest user
     * with nickname Home and utility number 1001 gets a type 11 row reading Home, then a type 12
     * row reading #1001.
     */
    public final ArrayList<AddressItem> buildAccountItems() {
        ArrayList<AddressItem> data = new ArrayList<>();
        // The current user is loaded on a background thread and awaited here
        QueryTask userTask = QueryTask.userInstance;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(userTask);
        // shutdown lets the one submitted task finish and then ends the thread. get blocks the
        // calling thread until the user has been loaded.
        executor.shutdown();
        Object result;
        try {
            result = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logException(e);
            result = null;
        } catch (ExecutionException e) {
            ErrorLogger.logException(e);
            result = null;
        }
        UserAccount user = (UserAccount) result;
        Preconditions.checkNotNull((Object) user);
        AddressItem item5;
        // Guests get a type 12 nickname row with the fourth argument false. Other users get type
        // 11 with it true. A missing nickname is shown as empty in both cases.
        if (user.isGuest()) {
            item5 = new AddressItem(12, getLocalizedString(com.sus.scm_cosd.R.string.ML_ACCOUNT_NICKNAME), ViewUtilsKt.nullToEmpty(serviceAddress != null ? serviceAddress.nickname : null), false, false, false, getLocalizedString(com.sus.scm_cosd.R.string.ML_Please_enter_NickName), null, 176);
        } else {
            item5 = new AddressItem(11, getLocalizedString(com.sus.scm_cosd.R.string.ML_ACCOUNT_NICKNAME), ViewUtilsKt.nullToEmpty(serviceAddress != null ? serviceAddress.nickname : null), true, false, false, getLocalizedString(com.sus.scm_cosd.R.string.ML_Please_enter_NickName), null, 176);
        }
        data.add(item5);
        String accountIdHeader = getLocalizedString(com.sus.scm_cosd.R.string.ML_AboutHome_txt_AcctNo);
        // The account number is prefixed with '#', so utility number 1001 is shown as #1001.
        StringBuilder sb = AppUtils2.stringBuilderOf('#');
        AccountData accountData = serviceAddress;
        sb.append(accountData != null ? accountData.utilityAccountNumber : null);
        data.add(new AddressItem(12, accountIdHeader, sb.toString(), false, false, false, null, null, 248));
        String serviceAddressLabel = getLocalizedString(com.sus.scm_cosd.R.string.ML_GuestUsers_Msg_ServiceAddress);
        AccountData accountData2 = serviceAddress;
        Preconditions.checkNotNull((Object) accountData2);
        data.add(new AddressItem(12, serviceAddressLabel, accountData2.address, false, false, false, null, null, 248));
        String mailingAddressLabel = getLocalizedString(com.sus.scm_cosd.R.string.ML_SrvcRqust_div_MailAdd);
        AccountData accountData3 = serviceAddress;
        Preconditions.checkNotNull((Object) accountData3);
        // The mailing address row (type 13) opens the mailing address form.
        data.add(new AddressItem(13, mailingAddressLabel, accountData3.address, true, false, false, null, null, 240));
        AccountData accountData4 = serviceAddress;
        // Both conditions are checked before the user is loaded a second time, using the same
        // blocking single-thread pattern as above.
        if (accountData4 != null && accountData4.paperlessFlag == 1) {
            CommonHelper.AppHelper appHelper = CommonHelper.helper;
            if (appHelper.isAllowedItem("MyAccount.Settings.PaperlessBill")) {
                QueryTask userTask2 = QueryTask.userInstance;
                ExecutorService executor2 = Executors.newSingleThreadExecutor();
                Future future2 = executor2.submit(userTask2);
                executor2.shutdown();
                Object result2;
                try {
                    result2 = future2.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                    result2 = null;
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                    result2 = null;
                }
                UserAccount user2 = (UserAccount) result2;
                Preconditions.checkNotNull((Object) user2);
                if (!user2.isGuest()) {
                    String paperlessBillingLabel = getLocalizedString(com.sus.scm_cosd.R.string.ML_MYACCOUNT_Header_PaperlessBilling);
                    AccountData accountData5 = serviceAddress;
                    Preconditions.checkNotNull((Object) accountData5);
                    // The status text depends on paperlessEnrolled. Whether the row can be acted
                    // on follows the EditOnly access check.
                    String paperlessBillingStatus = accountData5.paperlessEnrolled ? getLocalizedString(com.sus.scm_cosd.R.string.ML_LevelPayEnerollBtn)
                            : getLocalizedString(com.sus.scm_cosd.R.string.ML_Msg_UnEnroll);
                    AccountData accountData6 = serviceAddress;
                    boolean hasEditOnlyAccess = appHelper.hasAccess("MyAccount.Settings.PaperlessBill.EditOnly");
                    data.add(new AddressItem(17, paperlessBillingLabel, paperlessBillingStatus, hasEditOnlyAccess, false, false, null, null, 240));
                }
            }
        }
        return data;
    }

    /**
     * Requests the user's account addresses under the GET_ACCOUNT_ADDRESS_TAG id, taking the user
     * id from the stored login. When no login is stored, nothing happens at all, not even hiding
     * the keyboard.
     */
    public final void fetchAddressTag() {
        UserAccount loginResponse = SessionManager.getLoginData();
        if (loginResponse != null) {
            dismissKeyboard();
            AccountProfileViewModel accountProfileViewModel = this.viewModel;
            if (accountProfileViewModel == null) {
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            String userId2 = loginResponse.getUserId();
            Preconditions.checkParameterIsNotNull(userId2, "userId");
            ((UserApiClient) accountProfileViewModel.addressRepository.getValue()).getAccountAddress("GET_ACCOUNT_ADDRESS_TAG", userId2);
        }
    }

    /**
     * Empties the view cache, so the next findCachedViewById call looks each view up again.
     */
    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it in the current view hierarchy and caches it.
     * It returns null when the fragment has no view or the id is not found. Misses are not cached,
     * so later calls try the lookup again.
     */
    public View findCachedViewById(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        if (findViewById == null) {
            return null;
        }
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
