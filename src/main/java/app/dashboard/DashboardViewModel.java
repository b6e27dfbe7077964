package app.dashboard;

import androidx.lifecycle.MutableLiveData;

import app.billing2.BillingApiClient;
import functions.Function0;
import common.value.Lazy;
import app.model5.Banner;
import app.model5.RoutePoint;
import app.network.ApiCallbacks;
import app.response2.ResultEvent;
import ui.ApiResult;
import strings.StringResolver;
import checks.Preconditions;
import app.viewmodel.BaseViewModel;

import lambdas.LambdaBase;

import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Turns API results keyed by request type into LiveData updates, and sends every failure to the
 * shared events stream.
 */
public final class DashboardViewModel extends BaseViewModel implements ApiCallbacks.ComparisonViewModel {

    public final MutableLiveData<ArrayList<Banner>> bannerLiveData;
    public final MutableLiveData<RoutePoint> comparisonLiveData;
    public final MutableLiveData<UtilityBillingResponse> currentBillLiveData;

    /**
     * Holds the billing client; it is built on first access so that it can take this view model as
     * its callback target.
     */
    public final Lazy helperLazy;

    public final MutableLiveData<String> invoiceLiveData = new MutableLiveData<>();

    public final MutableLiveData<JSONObject> billPdfLiveData = new MutableLiveData<>();

    public DashboardViewModel() {
        // Builds the billing client on first access
        final class HelperFactory extends LambdaBase implements Function0 {
            @Override
            public Object invoke() {
                return new BillingApiClient(DashboardViewModel.this);
            }

            HelperFactory() {
                super(0);
            }
        }
        helperLazy = StringResolver.lazy(new HelperFactory());
        this.comparisonLiveData = new MutableLiveData<>();
        this.currentBillLiveData = new MutableLiveData<>();
        this.bannerLiveData = new MutableLiveData<>();
    }

    /**
     * Each call returns the one client the lazy holder built, not a fresh one.
     */
    public final BillingApiClient getDashboardHelper() {
        return (BillingApiClient) helperLazy.getValue();
    }

    @Override
    public void handleResult(String requestType, ApiResult<? extends Object> result) {

        if (result instanceof ApiResult.Success) {
            // A null request type is mapped to the empty string so the switch cannot throw; it
            // then matches no case and is ignored.
            switch (requestType != null ? requestType : "") {
                case "GET_CURRENT_BILL":
                    currentBillLiveData.j((UtilityBillingResponse) ((ApiResult.Success<?>) result).data);
                    break;
                case "DASHBOARD_BILL_COMPARISION":

                    // The comparison payload is type-checked before posting; any other type is
                    // dropped without an error.
                    Object comparisonResponse = ((ApiResult.Success<?>) result).data;
                    if (comparisonResponse instanceof RoutePoint) {
                        comparisonLiveData.j((RoutePoint) comparisonResponse);
                    }
                    break;
                case "GET_INVOICE":
                    invoiceLiveData.j((String) ((ApiResult.Success<?>) result).data);
                    break;
                case "GET_BILL_PDF":
                    billPdfLiveData.j((JSONObject) ((ApiResult.Success<?>) result).data);
                    break;
                case "GET_BANNER_DATA":
                    // Unchecked cast: a payload that is not an ArrayList fails here, but a list
                    // holding other element types gets through to observers.
                    bannerLiveData.j((ArrayList<Banner>) ((ApiResult.Success<?>) result).data);
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            if (Preconditions.areEqual(requestType, "DASHBOARD_BILL_COMPARISION")) {
                // On a failed comparison an empty RoutePoint is still posted, so comparison
                // observers get a value on failure as well as on success.
                comparisonLiveData.j(new RoutePoint());
            }
            events.j(new ResultEvent(requestType, ((ApiResult.Failure) result).errMessage, ((ApiResult.Failure) result).code));
        }
    }
}
