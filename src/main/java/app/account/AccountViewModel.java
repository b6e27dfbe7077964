/*
 * Holds the account screen's observable state and fills it from API results. requestSiteStatus
 * sends a request through RequestHelper with the lazily obtained UserApiClient under
 * GET_MAINTAINANCE_TAG. onResponse routes each result by its tag into one of the LiveData fields.
 * Successful payloads are cast to the field's type and posted. Failures become ResultEvent values
 * on the inherited events stream, except those tagged IPIFY_TAG. Both Lazy fields are built from
 * inner providers that hand this view model to the client they create.
 */
package app.account;

import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;


import checks.Preconditions;

import app.auth.RequestHelper;

import kotlin.jvm.functions.Function0;

import common.value.Lazy;

import app.login.UserApiClient;

import maintenance.MaintenanceInfo;
import maintenance.UserAccount;

import outage2.OutageClient;

import strings.StringResolver;

import app.response2.ResultEvent;

import kotlin.jvm.internal.Lambda;

import text.StringUtils;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class AccountViewModel extends BaseViewModel {
    public final MutableLiveData<UserAccount> loginAuth = new MutableLiveData<>();

    public final MutableLiveData<MaintenanceInfo> maintenanceInfo = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<AccountInfo>> accountAddresses = new MutableLiveData<>();

    public final MutableLiveData<Integer> outageCount = new MutableLiveData<>();

    public final MutableLiveData<Boolean> supportedLanguages = new MutableLiveData<>();

    /**
     * Built by StringResolver.lazy around a provider. getAccountRepository reads the value and
     * casts it, so the value must be a UserApiClient, which UserApiClientProvider supplies.
     */
    public final Lazy accountRepository = StringResolver.lazy(new UserApiClientProvider());
    /**
     * Its provider yields an OutageClient bound to this view model.
     */
    public final Lazy maintenanceRepository = StringResolver.lazy(new OutageClientProvider());

    public final UserApiClient getAccountRepository() {
        return (UserApiClient) this.accountRepository.getValue();
    }

    public AccountViewModel() {
    }

    /**
     * A success payload is read from success.data and posted after a cast, so each tag's payload
     * must have its field's type. A null tag or an unknown tag is ignored.
     */
    @Override
    public void onResponse(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            ApiResult.Success success = (ApiResult.Success) apiResult;
            Object obj = success.data;
            if (str != null) {
                // Switches on the tag's hashCode and then confirms with equals, because two
                // strings can share a hash. A match on the hash alone returns without posting
                // anything.
                switch (str.hashCode()) {
                    case -130205442:
                        if (str.equals("GET_MAINTAINANCE_TAG")) {
                            this.maintenanceInfo.setValue((MaintenanceInfo) obj);
                            return;
                        }
                        return;
                    case -3125156:
                        if (str.equals("OUTAGE_COUNT_TAG")) {
                            this.outageCount.setValue((Integer) obj);
                            return;
                        }
                        return;
                    case 933269657:
                        if (str.equals("LOGIN_AUTH_TAG")) {
                            this.loginAuth.setValue((UserAccount) obj);
                            return;
                        }
                        return;
                    case 1133571466:
                        if (str.equals("SUPPORTED_LANGUAGES")) {
                            // Only the arrival of a List is recorded: the list itself is dropped
                            // and supportedLanguages becomes true. Any other payload leaves the
                            // field unchanged.
                            if (success.data instanceof List) {
                                this.supportedLanguages.setValue(Boolean.TRUE);
                                return;
                            }
                            return;
                        }
                        return;
                    case 1134379732:
                        if (str.equals("GET_ACCOUNT_ADDRESS_TAG")) {
                            this.accountAddresses.setValue((ArrayList) obj);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } else {
                return;
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failures tagged IPIFY_TAG are dropped without an event; other failures are posted
            // with their message and code.
            if (!Preconditions.areEqual("IPIFY_TAG", str)) {
                ApiResult.Failure failure = (ApiResult.Failure) apiResult;
                this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
            }
        }
    }

    /**
     * Requests the site status.
     * @param offset timezone offset, "-330" is sent when it is blank
     */
    public final void requestSiteStatus(String offset) {
        HashMap hashMap = new HashMap<>();
        // Whichever branch runs, the map holds exactly one entry, under the key offset.
        if (StringUtils.isBlank(offset)) {
            hashMap.put("offset", "-330");
        } else {
            hashMap.put("offset", offset);
        }
        // onResponse matches the GET_MAINTAINANCE_TAG tag given here to post the result into
        // maintenanceInfo. The remaining arguments are passed as fixed values.
        RequestHelper.request(getAccountRepository(), "https://api.service.example/API/UserLogin/GetSiteStatus", "GET_MAINTAINANCE_TAG", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Zero-argument factory for the lazy account repository. super(0) gives the Lambda its arity,
     * and invoke builds a UserApiClient bound to the enclosing view model.
     */
    public final class UserApiClientProvider extends Lambda implements Function0 {

        public UserApiClientProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UserApiClient(AccountViewModel.this);
        }
    }

    /**
     * Zero-argument factory for maintenanceRepository; invoke builds an OutageClient bound to the
     * enclosing view model.
     */
    public final class OutageClientProvider extends Lambda implements Function0 {

        public OutageClientProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new OutageClient(AccountViewModel.this);
        }
    }
}
