package app.viewmodel;

import androidx.lifecycle.p_2;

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
    public final p_2<UsageSummary> usageResult = new p_2<>();
    /** GET_USAGE_RATES: the rate tiers. */
    public final p_2<ArrayList<RateTier>> rateResult = new p_2<>();
    /** GET_WEATHER_DATA: the weather days of the chart's period. */
    public final p_2<ArrayList<WeatherDay>> errorResult = new p_2<>();
    /** GET_USAGE_METER: the meters of the selected utility. */
    public final p_2<ArrayList<MeterInfo>> filterResult = new p_2<>();
    /** GET_HIGH_USAGE_DATA: the meters' alert limits and units. */
    public final p_2<ServiceData> highUsageData = new p_2<>();
    /** SET_HIGH_USAGE_DATA: the server's message after saving the limits. */
    public final p_2<String> highUsageUpdate = new p_2<>();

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
        params.put("AccountNumber", account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "");
        params.put("UsageType", usageType);
        ApiClient.post$default(getRepository(), "https://service.example/API/Usage/GetMeterDetails", "GET_USAGE_METER", params,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success) result).data;
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "GET_USAGE":
                    usageResult.j((UsageSummary) data);
                    break;
                case "GET_USAGE_RATES":
                    rateResult.j((ArrayList<RateTier>) data);
                    break;
                case "GET_WEATHER_DATA":
                    errorResult.j((ArrayList<WeatherDay>) data);
                    break;
                case "GET_USAGE_METER":
                    filterResult.j((ArrayList<MeterInfo>) data);
                    break;
                case "GET_HIGH_USAGE_DATA":
                    highUsageData.j((ServiceData) data);
                    break;
                case "SET_HIGH_USAGE_DATA":
                    highUsageUpdate.j((String) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            events.j(new ResultEvent(tag, failure.errMessage, failure.code));
        }
    }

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
