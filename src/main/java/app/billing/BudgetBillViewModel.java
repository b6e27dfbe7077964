/*
 * Reads and sets the budget-bill amount for the current account. requestBudgetBill and
 * setBudgetBill each post a map built from the session account and are told apart by their tags.
 * onResult sends a GET reply to budgetBill and a SET reply to budgetBillData, and passes failures
 * to the inherited events stream.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import app.account.model.BillingBudget;
import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import checks.Preconditions;
import strings.StringResolver;
import common.value.Lazy;
import session.SessionManager;
import ui.ApiResult;

import java.util.HashMap;
import java.util.Objects;

public final class BudgetBillViewModel extends BaseViewModel {

    /**
     * Created on the first request and shared by both request methods.
     */
    public final Lazy apiClient = StringResolver.lazy(() -> new BillingApiClient(this));

    public final MutableLiveData<String> budgetBillData = new MutableLiveData();

    public final MutableLiveData<BillingBudget> budgetBill = new MutableLiveData();

    /**
     * Success replies with any other tag are ignored, and a Failure is always forwarded with its
     * tag, message and code.
     */
    @Override
    public void onResult(String requestTag, ApiResult<? extends Object> response) {
        String requestTag2 = requestTag;
        ApiResult response2 = response;
        if (response2 instanceof ApiResult.Success) {
            if (Preconditions.areEqual(requestTag2, "SET_BUDGET_MY_BILL_DATA")) {
                budgetBillData.setValue((String) ((ApiResult.Success) response2).data);
            } else if (Preconditions.areEqual(requestTag2, "GET_BUDGET_MY_BILL_DATA")) {
                budgetBill.setValue((BillingBudget) ((ApiResult.Success) response2).data);
            }
        } else if (response2 instanceof ApiResult.Failure) {
            events.setValue(new ResultEvent(requestTag2, ((ApiResult.Failure) response2).message,
                    ((ApiResult.Failure) response2).code));
        }
    }

    /**
     * Sends the account number, user id and utility account number, each empty when the session
     * has no account or no value, plus the language code, which defaults to "EN". The
     * BillingBudget reply fills budgetBill.
     */
    public final void requestBudgetBill() {
        BillingApiClient billingApi = (BillingApiClient) apiClient.getValue();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String utilityAccountNumber = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        hashMap.put("LanguageCode",
                (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo account2 = SessionManager.getCurrentAccount();
        String userId;
        if (account2 == null || (userId = account2.getUserId()) == null) {
            userId = "";
        }
        hashMap.put("UserID", userId);
        AccountInfo account3 = SessionManager.getCurrentAccount();
        if (account3 != null) {
            String value = account3.getUtilityAccountNumber();
            if (value != null) {
                utilityAccountNumber = value;
            }
        }
        hashMap.put("UtilityAccountNumber", utilityAccountNumber);
        SessionManager.getCurrentAccount();
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Billing/GetMyBudgetBill", "GET_BUDGET_MY_BILL_DATA", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Stores a new budget amount along with the notify flag, which is sent as an Integer. The
     * string reply fills budgetBillData.
     */
    public final void setBudgetBill(String amount, int notify) {
        BillingApiClient billingApi = (BillingApiClient) apiClient.getValue();
        Objects.requireNonNull(billingApi);
        HashMap hashMap = new HashMap();
        AccountInfo account = SessionManager.getCurrentAccount();
        String userId = "";
        String accountNumber;
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        hashMap.put("AccountNumber", accountNumber);
        // Concatenating with an empty string turns a null amount into the text "null".
        hashMap.put("Amount", "" + amount);
        hashMap.put("Notify", Integer.valueOf(notify));
        AccountInfo account2 = SessionManager.getCurrentAccount();
        if (account2 != null) {
            String value = account2.getUserId();
            if (value != null) {
                userId = value;
            }
        }
        hashMap.put("UserID", userId);
        ApiClient.post$default((ApiClient)billingApi, "https://api.utility-portal.example/API/Billing/SetBudgetBill", "SET_BUDGET_MY_BILL_DATA", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
