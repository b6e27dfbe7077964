/*
 * Holds the dashboard's billing data for the UI and routes network results into it. Requests go
 * through a BillingApiClient that is built lazily on the first call to getDashboardHelper, and
 * each request carries a tag. handleResult matches that tag and posts a successful payload into
 * the matching LiveData. Failures post a ResultEvent to the base class's events, and a failed
 * comparison also posts an empty RoutePoint.
 */
package app.dashboard;

import androidx.lifecycle.MutableLiveData;

import app.billing2.BillingApiClient;
import kotlin.jvm.functions.Function0;
import common.value.Lazy;
import app.model5.Banner;
import app.model5.RoutePoint;
import app.auth.ApiClient;
import bill.comparison.BillComparisonDelegate;
import session.SessionManager;
import app.response2.ResultEvent;
import ui.ApiResult;
import strings.StringResolver;
import checks.Preconditions;
import app.viewmodel.BaseViewModel;

import kotlin.jvm.internal.Lambda;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class DashboardViewModel extends BaseViewModel implements BillComparisonDelegate.ComparisonViewModel {

    /**
     * These and the two LiveData fields below each receive the success payload of one request tag
     * in handleResult: GET_BANNER_DATA, DASHBOARD_BILL_COMPARISION, GET_CURRENT_BILL, GET_INVOICE
     * and GET_BILL_PDF.
     */
    public final MutableLiveData<ArrayList<Banner>> bannerLiveData;
    public final MutableLiveData<RoutePoint> comparisonLiveData;
    public final MutableLiveData<UtilityBillingResponse> currentBillLiveData;

    /**
     * Built on the first getValue, so the client, which is given this view model, exists only once
     * a request needs it.
     */
    public final Lazy helperLazy;

    public final MutableLiveData<String> invoiceLiveData = new MutableLiveData<>();

    public final MutableLiveData<JSONObject> billPdfLiveData = new MutableLiveData<>();

    public DashboardViewModel() {
        // Builds the billing client on first access
        final class HelperFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new BillingApiClient(DashboardViewModel.this);
            }

            HelperFactory() {
                // The arity 0 matches Function0, whose invoke takes no arguments.
                super(0);
            }
        }
        helperLazy = StringResolver.lazy(new HelperFactory());
        this.comparisonLiveData = new MutableLiveData<>();
        this.currentBillLiveData = new MutableLiveData<>();
        this.bannerLiveData = new MutableLiveData<>();
    }

    public final BillingApiClient getDashboardHelper() {
        // Every call reads the same lazy holder, so all requests share one client.
        return (BillingApiClient) helperLazy.getValue();
    }

    /**
     * Asks for the figures of the home "how am I doing" card of the given account (usage so far,
     * expected usage, last bill, the same bill a year ago); the answer comes back to handleResult
     * under DASHBOARD_BILL_COMPARISION. A missing value is sent as an empty string.
     */
    public final void notifyUsageComparision(String utilityAccountNumber, String accountNumber, String userId, String meterNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UtilityAccountNumber", utilityAccountNumber != null ? utilityAccountNumber : "");
        params.put("AccountNumber", accountNumber != null ? accountNumber : "");
        params.put("UserID", userId != null ? userId : "");
        params.put("MeterNumber", meterNumber != null ? meterNumber : "");
        // The language defaults to EN when no language code is stored.
        params.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN"));
        // The answer reaches handleResult under the tag DASHBOARD_BILL_COMPARISION.
        ApiClient.post$default(getDashboardHelper(), "https://billing-api.example/API/Billing/GetDashboardBillComparision", "DASHBOARD_BILL_COMPARISION", params, null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void handleResult(String requestType, ApiResult<? extends Object> result) {

        // setValue must run on the main thread, so handleResult has to be called there.
        if (result instanceof ApiResult.Success) {
            // A null tag becomes an empty string, which matches no case, so the result is dropped
            // instead of the switch throwing on null.
            switch (requestType != null ? requestType : "") {
                case "GET_CURRENT_BILL":
                    // Each case casts the payload to its LiveData's type, so a payload of another
                    // class throws ClassCastException.
                    currentBillLiveData.setValue((UtilityBillingResponse) ((ApiResult.Success<?>) result).data);
                    break;
                case "DASHBOARD_BILL_COMPARISION":

                    Object comparisonResponse = ((ApiResult.Success<?>) result).data;
                    // Only this case checks the type; a payload that is not a RoutePoint, null
                    // included, is ignored and the card keeps its previous value.
                    if (comparisonResponse instanceof RoutePoint) {
                        comparisonLiveData.setValue((RoutePoint) comparisonResponse);
                    }
                    break;
                case "GET_INVOICE":
                    invoiceLiveData.setValue((String) ((ApiResult.Success<?>) result).data);
                    break;
                case "GET_BILL_PDF":
                    billPdfLiveData.setValue((JSONObject) ((ApiResult.Success<?>) result).data);
                    break;
                case "GET_BANNER_DATA":
                    bannerLiveData.setValue((ArrayList<Banner>) ((ApiResult.Success<?>) result).data);
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            if (Preconditions.areEqual(requestType, "DASHBOARD_BILL_COMPARISION")) {
                // An empty RoutePoint gives comparison observers a value to react to even when the
                // request fails.
                comparisonLiveData.setValue(new RoutePoint());
            }
            // Every failure, whatever its tag, is also published to events with its tag, message
            // and code.
            events.setValue(new ResultEvent(requestType, ((ApiResult.Failure) result).errMessage, ((ApiResult.Failure) result).code));
        }
    }
}
