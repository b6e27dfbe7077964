/*
 * Looks up direct-debit details before login and exposes the results to observers.
 * requestDirectDebit posts the customer's identifying fields under the GET_E_BILL tag, and
 * onResult puts that reply into eBills. It also puts any SET_BILLING_INFO reply into billingInfo.
 * Failures go to the inherited events stream.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.account.model.PaymentBase;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import strings.StringResolver;
import common.value.Lazy;
import session.SessionManager;
import ui.ApiResult;

public final class EBillViewModel extends BaseViewModel {

    public final Lazy apiClient = StringResolver.lazy(() -> new BillingApiClient(this));

    public final MutableLiveData<ArrayList<PaymentBase>> eBills = new MutableLiveData();

    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> response) {
        String requestTag2 = requestTag;
        ApiResult response2 = response;
        // The payload is cast to the field's type, so a mismatched payload throws
        // ClassCastException.
        if (response2 instanceof ApiResult.Success) {
            if (Preconditions.areEqual(requestTag2, "GET_E_BILL")) {
                eBills.setValue((ArrayList) ((ApiResult.Success) response2).data);
            } else if (Preconditions.areEqual(requestTag2, "SET_BILLING_INFO")) {
                billingInfo.setValue((String) ((ApiResult.Success) response2).data);
            }
        } else if (response2 instanceof ApiResult.Failure) {
            events.setValue(new ResultEvent(requestTag2, ((ApiResult.Failure) response2).message,
                    ((ApiResult.Failure) response2).code));
        }
    }

    /**
     * Declared after onResult but initialized when the object is constructed, so it exists before
     * any reply can arrive.
     */
    public final MutableLiveData<String> billingInfo = new MutableLiveData();

    /**
     * All five arguments must be non-null, or Preconditions throws before posting. The request is
     * marked as pre-login with an empty utility account number, and only the language code comes
     * from stored preferences.
     */
    public final void requestDirectDebit(String customerNumber, String postCode, String customerType, String dateOfBirth, String abnNumber) {
        Preconditions.checkNotNullParameter(customerNumber, "customerNumber");
        Preconditions.checkNotNullParameter(postCode, "postCode");
        Preconditions.checkNotNullParameter(customerType, "customerType");
        Preconditions.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Preconditions.checkNotNullParameter(abnNumber, "abnNumber");
        BillingApiClient billingApi = (BillingApiClient) apiClient.getValue();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        hashMap.put("CustomerNo", customerNumber);
        hashMap.put("PostalCode", postCode);
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        hashMap.put("CustomerType", customerType);
        hashMap.put("DOB", dateOfBirth);
        hashMap.put("ABN", abnNumber);
        hashMap.put("IsPreLogin", "1");
        hashMap.put("UtilityAccountNumber", "");
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Account/GetDirectDebit", "GET_E_BILL", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
