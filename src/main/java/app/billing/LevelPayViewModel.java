/*
 * Runs the level-pay requests for the signed-in account and exposes their answers as LiveData.
 * Each request goes out through a lazily built BillingApiClient with a string tag. When a request
 * finishes, onResult uses that tag to pick which LiveData gets the success payload, and every
 * failure becomes a ResultEvent on the inherited events stream. Request parameters come from the
 * current session user, and empty strings are sent when no user or field is present. Screens
 * observe the LiveData fields, so onResult must run on the main thread, as
 * MutableLiveData.setValue requires.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.account.model.PaymentReference;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import session.SessionManager;
import strings.StringResolver;
import app.viewmodel.BaseViewModel;
import ui.ApiResult;

public final class LevelPayViewModel extends BaseViewModel {
    /**
     * Built on first use by BillingApiClientProvider, which hands this view model to the client's
     * constructor; read it through getBillingApiClient.
     */
    public final common.value.Lazy billingApiClient = StringResolver.lazy(new BillingApiClientProvider(this));

    /**
     * Receives the Boolean payload of a successful LEVEL_PAY_ENROLL request, the string
     * enrollLevelPay passes to the client.
     */
    public final MutableLiveData<Boolean> enrollResult = new MutableLiveData<>();

    public final MutableLiveData<Boolean> levelPayStatus = new MutableLiveData<>();

    public final MutableLiveData<PaymentReference> unEnrollResult = new MutableLiveData<>();

    /**
     * Holds the String payload of the LEVEL_PAY request that getAverageBill sends.
     */
    public final MutableLiveData<String> levelPay = new MutableLiveData<>();

    public static final class BillingApiClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final LevelPayViewModel viewModel;

        public BillingApiClientProvider(LevelPayViewModel levelPayViewModel) {
            super(0);
            this.viewModel = levelPayViewModel;
        }

        @Override // bk.a_2
        public BillingApiClient invoke() {
            return new BillingApiClient(this.viewModel);
        }
    }

    /** Hands a finished request to the LiveData that matches its tag. */
    @Override // app.viewmodel.BaseViewModel
    public void onResult(String api, ApiResult<? extends Object> apiResult) {
        // A success payload is cast to the type of the LiveData for its tag, so a payload of
        // another type throws ClassCastException. A null tag or an unknown tag drops the result,
        // and results that are neither Success nor Failure are ignored.
        if (apiResult instanceof ApiResult.Success) {
            if (api != null) {
                switch (api) {
                    case "GET_LEVEL_PAY_STATUS":
                        this.levelPayStatus.setValue((Boolean) ((ApiResult.Success) apiResult).data);
                        return;
                    case "LEVEL_PAY":
                        this.levelPay.setValue((String) ((ApiResult.Success) apiResult).data);
                        return;
                    case "LEVEL_PAY_ENROLL":
                        this.enrollResult.setValue((Boolean) ((ApiResult.Success) apiResult).data);
                        return;
                    case "LEVEL_PAY_UN_ENROLL":
                        this.unEnrollResult.setValue((PaymentReference) ((ApiResult.Success) apiResult).data);
                        return;
                    default:
                        return;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure keeps its tag, so observers of events can tell which request failed.
            this.events.setValue(new ResultEvent(api, failure.errMessage, failure.code));
        }
    }

    public final BillingApiClient getBillingApiClient() {
        return (BillingApiClient) this.billingApiClient.getValue();
    }

    public final void enrollLevelPay(String value) {
        getBillingApiClient().enrollLevelPlan("LEVEL_PAY_ENROLL", value);
    }

    public final void getAverageBill() {
        BillingApiClient client = getBillingApiClient();
        HashMap<String, Object> map = new HashMap<>();
        AccountInfo user = SessionManager.getCurrentUser();
        String userId = "";
        String accountNumber;
        // A missing user or a missing account number both send an empty AccountNumber; with no one
        // signed in, the map is {AccountNumber="", UserID=""}.
        if (user == null || (accountNumber = user.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        // The user is read again here; a null user or user id leaves userId as the empty string
        // set above.
        AccountInfo currentUser = SessionManager.getCurrentUser();
        if (currentUser != null) {
            String id = currentUser.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        map.put("UserID", userId);
        // 2040 marks the arguments that keep their default values
        ApiClient.sendRequest(client, "https://service.example/API/Billing/GetAvgBill", "LEVEL_PAY", map, null, null,
                false, false, 0, null, false, false, 2040, null);
    }

    public final void updateLevelPayEnrollment(String mode, int isAverageBilling) {
        BillingApiClient client = getBillingApiClient();
        HashMap<String, Object> map = new HashMap<>();
        AccountInfo user = SessionManager.getCurrentUser();
        String accountNumber;
        if (user == null || (accountNumber = user.getAccountNumber()) == null) {
            accountNumber = "";
        }
        map.put("AccountNumber", accountNumber);
        // The language comes from the saved preference and falls back to "EN".
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("Mode", mode);
        // Sent as a boxed Integer, unlike the String values beside it.
        map.put("IsAverageBilling", isAverageBilling);
        // Tagged LEVEL_PAY_UN_ENROLL, so whatever mode is passed, a success reports into
        // unEnrollResult as a PaymentReference.
        ApiClient.sendRequest(client, "https://service.example/API/Billing/EnrollLevelPlan", "LEVEL_PAY_UN_ENROLL",
                map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
