/*
 * Sends account-profile requests (delete account, load customer info, set default account, set
 * bill delivery) through a lazily built repository and routes their answers to LiveData holders.
 * Each request is a HashMap posted with a string tag. onApiResult switches on the same tag strings
 * to choose which holder receives a successful payload, and turns any failure into a ResultEvent
 * on the inherited events holder. Every request carries a language code read from the session
 * preferences, or "EN" when none is stored. loadCustomerInfo must first run a QueryTask and wait
 * for it, because its request also needs the account's collective flag.
 */
package app.account.profile;

import app.account3.AccountInfo;

import androidx.lifecycle.MutableLiveData;

import app.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Lambda;

import app.response2.ResultEvent;

import app.billing.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.log.ErrorLogger;

import model.AccountAdapterItem;
import model.PaperlessStatus;
import model.AccountDetails;

import app.auth.ApiClient;

import session.SessionManager;

import repository.AccountProfileRepository;

import ui.ApiResult;

import checks.Preconditions;

import app.task.QueryTask;

import common.value.Lazy;

import maintenance.UserAccount;

import app.login.UserApiClient;

import strings.StringResolver;

public final class AccountProfileViewModel extends BaseViewModel {
    /**
     * Holds the repository that every request method passes to ApiClient.post; getRepository reads
     * it, and RepositoryLazyInit supplies the instance.
     */
    public final Lazy repositoryLazy = StringResolver.H(new RepositoryLazyInit());

    /**
     * Builds the repository with this view model as its argument, so the repository is tied to
     * this instance.
     */
    private final class RepositoryLazyInit extends Lambda implements kotlin.jvm.functions.Function0 {
        public RepositoryLazyInit() {
            super(0);
        }

        @Override
        public final AccountProfileRepository invoke() {
            return new AccountProfileRepository(AccountProfileViewModel.this);
        }
    }

    /**
     * The user client is also built lazily; the service account screens ask it for the account
     * (service address) list, whose result comes back as GET_ACCOUNT_ADDRESS_TAG.
     */
    public final Lazy addressRepository = StringResolver.H(new SecondaryRepositoryLazyInit());

    private final class SecondaryRepositoryLazyInit extends Lambda implements kotlin.jvm.functions.Function0 {
        public SecondaryRepositoryLazyInit() {
            super(0);
        }

        @Override
        public final UserApiClient invoke() {
            return new UserApiClient(AccountProfileViewModel.this);
        }
    }

    /**
     * Filled by a successful LOAD_CUSTOMER_INFO_TAG result, and only when its payload is an
     * AccountAdapterItem.
     */
    public final MutableLiveData<AccountAdapterItem> customerInfo = new MutableLiveData<>();

    /**
     * Receives the success string of DELETE_ACCOUNT_INFO_TAG, the tag deleteAccount posts with.
     */
    public final MutableLiveData<String> deleteAccountResult = new MutableLiveData<>();

    /**
     * Shared by UPDATE_USER_PROFILE_TAG and UPDATE_BIllING_ADDRESS_TAG successes, so
     * setDefaultAccount and setBillDelivery both report here and an observer cannot tell them
     * apart by this holder alone.
     */
    public final MutableLiveData<String> updateResult = new MutableLiveData<>();

    public final MutableLiveData<String> messageResult = new MutableLiveData<>();

    /**
     * Receives the GET_ACCOUNT_ADDRESS_TAG list; its element type is not checked when it is set.
     */
    public final MutableLiveData<ArrayList<AccountInfo>> accountAddresses = new MutableLiveData<>();

    /**
     * Receives the GET_ACCOUNT_SETTING_INFO list.
     */
    public final MutableLiveData<ArrayList<AccountDetails>> accountSettings = new MutableLiveData<>();

    /**
     * Receives the LOAD_ADDRESS_PROFILE list.
     */
    public final MutableLiveData<ArrayList<PaperlessStatus>> addressProfile = new MutableLiveData<>();

    public AccountProfileViewModel() {
        // an extra holder is created here and never kept
        new MutableLiveData<>();
    }

    /**
     * Dispatches one finished request by its tag. On success the payload is cast to the type of
     * the matching holder and set there, and a tag with no case is ignored. On failure the tag,
     * error message and code are wrapped in a ResultEvent, so observers of events learn which
     * request failed. A result that is neither Success nor Failure changes nothing.
     */
    @Override
    public void onApiResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // A success with a null tag cannot be routed and is dropped.
            if (str != null) {
                switch (str) {
                    case "UPDATE_USER_PROFILE_TAG":
                        this.updateResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "LOAD_ADDRESS_PROFILE":
                        // The cast to ArrayList is unchecked, so a list of another element type is
                        // stored as is and only fails when an observer reads an element.
                        this.addressProfile.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        break;
                    case "LOAD_CUSTOMER_INFO_TAG": {
                        Object obj = ((ApiResult.Success) apiResult).data;
                        // Any other payload type, including null, leaves customerInfo at its
                        // previous value.
                        if (obj instanceof AccountAdapterItem) {
                            this.customerInfo.setValue((AccountAdapterItem) obj);
                        }
                        break;
                    }
                    case "UPDATE_BIllING_ADDRESS_TAG":
                        this.updateResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "GET_ACCOUNT_SETTING_INFO":
                        this.accountSettings.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        break;
                    case "GET_ACCOUNT_ADDRESS_TAG":
                        this.accountAddresses.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
                        break;
                    case "DELETE_ACCOUNT_INFO_TAG":
                        this.deleteAccountResult.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // setValue, like every other setValue in this method, must run on the main thread.
            this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }

    /**
     * Asks the server to remove the given service account for the user. Both arguments are checked
     * for null first, and the outcome comes back through onApiResult under
     * DELETE_ACCOUNT_INFO_TAG.
     */
    public final void deleteAccount(String userId, String serviceaccountNumber) {
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(serviceaccountNumber, "serviceaccountNumber");
        AccountProfileRepository repository = this.getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        // The language code comes from the stored preferences and defaults to "EN"; each request
        // repeats the same lookup.
        hashMap.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("UserID", userId);
        hashMap.put("AccountNumber", serviceaccountNumber);
        ApiClient.post(repository, "https://api.utility.example/API/Account/DeleteAccount", "DELETE_ACCOUNT_INFO_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Reads the lazily held repository, which RepositoryLazyInit builds.
     */
    public final AccountProfileRepository getRepository() {
        return (AccountProfileRepository) this.repositoryLazy.getValue();
    }

    /**
     * Requests the profile for one account. The map carries Ismobile 0, IsUserProfileInfo true and
     * the account identifiers. The collective flag of the current user account is then added
     * before the map is posted under LOAD_CUSTOMER_INFO_TAG.
     */
    public final void loadCustomerInfo(String userId, String utilityaccountnumber, String serviceaccountNumber, String customerNO) {
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(utilityaccountnumber, "utilityaccountnumber");
        Preconditions.checkNotNullParameter(serviceaccountNumber, "serviceaccountNumber");
        Preconditions.checkNotNullParameter(customerNO, "customerNO");
        AccountProfileRepository repository = this.getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("Ismobile", 0);
        hashMap.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("UserID", userId);
        hashMap.put("UtilityAccountNumber", utilityaccountnumber);
        hashMap.put("IsUserProfileInfo", Boolean.TRUE);
        hashMap.put("AccountNumber", serviceaccountNumber);
        hashMap.put("CustomerNo", customerNO);
        QueryTask instance = QueryTask.userInstance;
        // A fresh single-thread executor runs the shared QueryTask.userInstance. Calling shutdown
        // right after submit still lets that submitted task run, and lets the thread end
        // afterwards.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future future = newSingleThreadExecutor.submit(instance);
        newSingleThreadExecutor.shutdown();
        Object obj = null;
        try {
            // get blocks the calling thread until the task finishes.
            obj = future.get();
        } catch (InterruptedException e) {
            // On interruption, or if the task throws, the error is only logged and obj stays null,
            // and that null then reaches the check below.
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        UserAccount account = (UserAccount) obj;
        Preconditions.checkNotNull(account);
        // IsCollective is added last because it depends on the UserAccount the task returned.
        hashMap.put("IsCollective", account.isCollective());
        ApiClient.post(repository, "https://api.utility.example/API/Account/GetMyAccountProfile", "LOAD_CUSTOMER_INFO_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Marks the given service account as the user's default. Success lands in updateResult because
     * this request uses UPDATE_USER_PROFILE_TAG.
     */
    public final void setDefaultAccount(String userId, String serviceaccountNumber) {
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(serviceaccountNumber, "serviceaccountNumber");
        AccountProfileRepository repository = this.getRepository();
        Objects.requireNonNull(repository);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("UserID", userId);
        hashMap.put("AccountNumber", serviceaccountNumber);
        ApiClient.post(repository, "https://api.utility.example/API/Account/SetDefaultAccount", "UPDATE_USER_PROFILE_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Sets the bill delivery option and delivery e-mail for a utility account, with
     * isSelectedAllAcc sent as a Boolean. This request uses the keys UserId and
     * Utilityaccountnumber, spelled differently from the UserID and UtilityAccountNumber of the
     * other requests. It also reports under UPDATE_USER_PROFILE_TAG.
     */
    public final void setBillDelivery(String userId, String utilityaccountnumber, String billorpaperr, boolean isSelectedAllAcc, String emaildelivery) {
        Preconditions.checkNotNullParameter(userId, "userId");
        Preconditions.checkNotNullParameter(utilityaccountnumber, "utilityaccountnumber");
        Preconditions.checkNotNullParameter(billorpaperr, "billorpaperr");
        Preconditions.checkNotNullParameter(emaildelivery, "emaildelivery");
        AccountProfileRepository repository = this.getRepository();
        Objects.requireNonNull(repository);
        // The map starts with BillDeliveryOpt as its first entry, and the remaining keys are added
        // to it.
        HashMap hashMap = AppUtils.hashMapOf("BillDeliveryOpt", billorpaperr);
        hashMap.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("IsSelectedAllAcc", Boolean.valueOf(isSelectedAllAcc));
        hashMap.put("Utilityaccountnumber", utilityaccountnumber);
        hashMap.put("EmailId_BillDelivery", emaildelivery);
        hashMap.put("UserId", userId);
        ApiClient.post(repository, "https://api.utility.example/API/Account/SetBillDelivery", "UPDATE_USER_PROFILE_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

}
