/*
 * Fetches the list of payment locations and publishes it through the paymentLocations LiveData.
 * fetchPaymentLocations builds the request from the saved language, the login flag and the current
 * user id. It sends the request tagged PAYMENT_LOCATION through a lazily built BillingApiClient.
 * onResult stores a successful list under that tag and turns any failure into a ResultEvent on
 * events.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import app.account.model.PaymentLocation;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import session.SessionManager;
import strings.StringResolver;
import app.viewmodel.BaseViewModel;
import ui.ApiResult;

public final class PaymentLocationViewModel extends BaseViewModel {
    public final common.value.Lazy billingApiClient = StringResolver.lazy(new BillingApiClientProvider(this));

    public final MutableLiveData<ArrayList<PaymentLocation>> paymentLocations = new MutableLiveData<>();

    public static final class BillingApiClientProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        private final PaymentLocationViewModel viewModel;

        public BillingApiClientProvider(PaymentLocationViewModel paymentLocationViewModel) {
            super(0);
            this.viewModel = paymentLocationViewModel;
        }

        @Override // bk.a_2
        public BillingApiClient invoke() {
            return new BillingApiClient(this.viewModel);
        }
    }

    @Override // app.viewmodel.BaseViewModel
    public void onResult(String api, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // Only the PAYMENT_LOCATION tag is stored and other successes are dropped. The payload
            // must be an ArrayList, or the cast throws.
            if (checks.Preconditions.areEqual(api, "PAYMENT_LOCATION")) {
                this.paymentLocations.setValue((ArrayList) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures are reported whatever their tag.
            this.events.setValue(new ResultEvent(api, failure.errMessage, failure.code));
        }
    }

    public final void fetchPaymentLocations() {
        BillingApiClient client = (BillingApiClient) this.billingApiClient.getValue();
        HashMap<String, Object> map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The flag is inverted for the server: a signed-in user sends IsPreLogin "0", otherwise
        // "1" is sent.
        if (SessionManager.getBoolean("com.pelnelio.scm.isLogin")) {
            map.put("IsPreLogin", "0");
        } else {
            map.put("IsPreLogin", "1");
        }
        AccountInfo user = SessionManager.getCurrentUser();
        String userId;
        // No user or no user id sends an empty Userid.
        if (user == null || (userId = user.getUserId()) == null) {
            userId = "";
        }
        map.put("Userid", userId);
        // 2040 marks the arguments that keep their default values
        ApiClient.sendRequest(client, "https://service.example/API/Billing/GetPaymentLocation", "PAYMENT_LOCATION",
                map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
