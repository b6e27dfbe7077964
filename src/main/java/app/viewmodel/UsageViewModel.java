/*
 * Holds one LiveData per request tag and fills it from onResponse, which the client calls with
 * each parsed result. A screen starts a request such as loadUsage, observes the LiveData that
 * matches that tag, and watches the inherited events for failures. RepositoryProvider builds the
 * client with this view model as its receiver, which is how every answer comes back here.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.response2.ResultEvent;
import app.usage.MeterInfo;
import app.usage.RateTier;
import app.usage.ServiceData;
import app.usage.UsageSummary;
import app.usage.WeatherDay;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import response.ParserHolder;
import session.SessionManager;
import strings.StringResolver;
import ui.ApiResult;

/**
 * View model of the usage screens (overview, history, high-usage alerts): their requests go
 * through one client whose ResponseParser parses each tag, and each tag's result reaches its
 * LiveData; failures reach events.
 */
public final class UsageViewModel extends BaseViewModel {
    /** The client is created on first use and reports back to this view model. */
    public final Lazy repositoryLazy = StringResolver.lazy(new RepositoryProvider());

    /** GET_USAGE: the usage chart's data. */
    public final MutableLiveData<UsageSummary> usageResult = new MutableLiveData<>();
    /** GET_USAGE_RATES: the rate tiers. */
    public final MutableLiveData<ArrayList<RateTier>> rateResult = new MutableLiveData<>();
    /** GET_WEATHER_DATA: the weather days of the chart's period. */
    public final MutableLiveData<ArrayList<WeatherDay>> errorResult = new MutableLiveData<>();
    /** GET_USAGE_METER: the meters of the selected utility. */
    public final MutableLiveData<ArrayList<MeterInfo>> filterResult = new MutableLiveData<>();
    /** GET_HIGH_USAGE_DATA: the meters' alert limits and units. */
    public final MutableLiveData<ServiceData> highUsageData = new MutableLiveData<>();
    /** SET_HIGH_USAGE_DATA: the server's message after saving the limits. */
    public final MutableLiveData<String> highUsageUpdate = new MutableLiveData<>();

    /**
     * The cast holds because RepositoryProvider, the lazy's initializer, returns a ParserHolder.
     */
    public ParserHolder getRepository() {
        return (ParserHolder) repositoryLazy.getValue();
    }

    /**
     * Loads the meters of one utility (E, W, G or PV) of the current account; the usage follows
     * once a meter is chosen.
     */
    public void loadUsage(String usageType) {
        HashMap<String, Object> params = new HashMap<>();
        AccountInfo account = SessionManager.getCurrentAccount();
        // With no current account, or no number on it, AccountNumber is sent as "" rather than
        // leaving the key out.
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("UsageType", usageType);
        // The tag GET_USAGE_METER is what routes the answer to filterResult in onResponse.
        ApiClient.post$default(getRepository(), "https://service.example/API/Usage/GetMeterDetails", "GET_USAGE_METER", params,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * LiveData.setValue must run on the main thread, so the client must deliver results here on
     * that thread.
     */
    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success) result).data;
            // A success without a tag has nowhere to go and is dropped, as is one whose tag
            // matches no case.
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "GET_USAGE":
                    // The UsageSummary, ServiceData and String casts throw ClassCastException on a
                    // different type; the list casts are unchecked and fail only where an element
                    // is read.
                    usageResult.setValue((UsageSummary) data);
                    break;
                case "GET_USAGE_RATES":
                    rateResult.setValue((ArrayList<RateTier>) data);
                    break;
                case "GET_WEATHER_DATA":
                    errorResult.setValue((ArrayList<WeatherDay>) data);
                    break;
                case "GET_USAGE_METER":
                    filterResult.setValue((ArrayList<MeterInfo>) data);
                    break;
                case "GET_HIGH_USAGE_DATA":
                    highUsageData.setValue((ServiceData) data);
                    break;
                case "SET_HIGH_USAGE_DATA":
                    highUsageUpdate.setValue((String) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // Failures are reported even with a null tag, carrying the message and code; a result
            // that is neither Success nor Failure is ignored.
            ApiResult.Failure failure = (ApiResult.Failure) result;
            events.setValue(new ResultEvent(tag, failure.errMessage, failure.code));
        }
    }

    /**
     * Zero-argument Kotlin function, hence super(0); each invoke builds a new ParserHolder bound
     * to this view model.
     */
    public final class RepositoryProvider extends Lambda implements Function0 {
        public RepositoryProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ParserHolder(UsageViewModel.this);
        }
    }
}
