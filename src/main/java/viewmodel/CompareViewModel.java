/*
 * Sends the current account's usage comparison and meter requests and publishes their parsed
 * answers. Each request method builds a parameter map, turning missing values into empty strings,
 * and posts it with a tag through the lazily built ParserHolder. onResponse, the BaseViewModel
 * callback, switches on that tag: a success's data goes to that tag's LiveData, and any failure
 * becomes a ResultEvent on events. The tag strings therefore tie each request to its LiveData, so
 * a new request kind needs a matching case in onResponse.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.response2.ResultEvent;
import app.usage.CampaignSummary;
import app.usage.FilterOption;
import app.usage.MeterInfo;
import app.usage.UsageData;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import response.ParserHolder;
import session.SessionManager;
import strings.StringResolver;
import ui.ApiResult;

/**
 * View model of the compare, demand-response and Green Button screens: requests go through one
 * client whose ResponseParser parses each tag, and each tag's result reaches its LiveData;
 * failures reach events.
 */
public final class CompareViewModel extends BaseViewModel {
    /**
     * RepositoryProvider builds the value when the lazy holder is first read, not when the view
     * model is constructed.
     */
    public final Lazy repositoryLazy = StringResolver.lazy(new RepositoryProvider());

    /** Utility code (E, W, G or PV) of the comparison. */
    public String meterType = "E";

    /** GET_COMPARE: the comparison series. */
    public final MutableLiveData<UsageData> usageResult = new MutableLiveData<>();
    /** GET_USAGE_METER: the meters of the utility, for the compare screen. */
    public final MutableLiveData<ArrayList<MeterInfo>> settingsLiveData = new MutableLiveData<>();
    /** GET_USAGE_METER: the meters of the service type, for the Green Button download. */
    public final MutableLiveData<ArrayList<MeterInfo>> compareResult = new MutableLiveData<>();
    /** GET_OPT_IN_CAMPAIGN: the demand-response campaigns. */
    public final MutableLiveData<ArrayList<FilterOption>> campaignsResponse = new MutableLiveData<>();
    /** GET_DEMAND_RESPONSE: actual against expected usage of a campaign. */
    public final MutableLiveData<CampaignSummary> usageResponse = new MutableLiveData<>();

    public ParserHolder getRepository() {
        // The cast is needed because the Lazy field is raw; RepositoryProvider is what builds the
        // value.
        return (ParserHolder) repositoryLazy.getValue();
    }

    /**
     * Performs the same lookup as getRepository, under another name.
     */
    public ParserHolder getParserHolder() {
        return getRepository();
    }

    /** Loads the meters of one service type (E, W or G) of the current account. */
    public void loadServiceType(String serviceCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber());
        // A null service code is sent as an empty UsageType instead of being left out of the map.
        params.put("UsageType", serviceCode == null ? "" : serviceCode);
        // Answered under GET_USAGE_METER, which onResponse delivers to both meter LiveData at
        // once.
        ApiClient.post$default(getRepository(), "https://service.example/API/Usage/GetMeterDetails", "GET_USAGE_METER", params,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Asks for the comparison of the current account's usage: utility (1 power, 2 water, 3 gas,
     * 4 solar), bi-monthly or not, comparison kind ("1" last year, "2" me, "3" zip, "4" utility),
     * meter ("" for all) and unit code (K, C, R or G).
     */
    public void requestCompareUsage(int utilityType, boolean biMonthly, String compareType, String meterNumber, String unit) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber());
        // UsageType comes from the meterType field, not from a parameter, so set meterType before
        // calling; it starts as E.
        params.put("UsageType", meterType);
        // The numeric utility is sent as text; for example, gas, 3, becomes "3".
        params.put("UtilityType", String.valueOf(utilityType));
        // IsBiMonthly stays a Boolean in the map, unlike the text fields around it.
        params.put("IsBiMonthly", biMonthly);
        params.put("CompareType", compareType == null ? "" : compareType);
        params.put("MeterNumber", meterNumber == null ? "" : meterNumber);
        // Like the compare type and meter, a null unit is sent as an empty string.
        params.put("Type", unit == null ? "" : unit);
        ApiClient.post$default(getRepository(), "https://service.example/API/Usage/GetCompareUsage", "GET_COMPARE", params,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Returns the current account's number, or "" when there is no current account or the account
     * has no number, so requests never carry null.
     */
    private static String accountNumber() {
        AccountInfo account = SessionManager.getCurrentAccount();
        return account != null && account.getAccountNumber() != null ? account.getAccountNumber() : "";
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        // Success and failure are told apart by type; any other ApiResult subclass is ignored.
        if (result instanceof ApiResult.Success) {
            Object data = ((ApiResult.Success) result).data;
            // A success without a tag cannot be routed to any LiveData, so its data is dropped.
            if (tag == null) {
                return;
            }
            // Each case matches the tag its request method passed to post; unknown tags fall to
            // default and change nothing.
            switch (tag) {
                case "GET_COMPARE":
                    // The casts are unchecked, so each tag's data must have the type the parser
                    // produces for it; setValue also requires the main thread.
                    usageResult.setValue((UsageData) data);
                    break;
                case "GET_USAGE_METER":
                    // The same meter list feeds both the compare screen's and the download's
                    // LiveData, whichever screen sent the request.
                    settingsLiveData.setValue((ArrayList<MeterInfo>) data);
                    compareResult.setValue((ArrayList<MeterInfo>) data);
                    break;
                case "GET_OPT_IN_CAMPAIGN":
                    campaignsResponse.setValue((ArrayList<FilterOption>) data);
                    break;
                case "GET_DEMAND_RESPONSE":
                    usageResponse.setValue((CampaignSummary) data);
                    break;
                default:
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // Failures of every tag, even a null one, go to the shared events LiveData with the
            // server's message and code.
            events.setValue(new ResultEvent(tag, failure.errMessage, failure.code));
        }
    }

    /**
     * The zero-argument function passed to the lazy holder; as an inner class, it reaches the
     * enclosing view model.
     */
    public final class RepositoryProvider extends Lambda implements Function0 {
        public RepositoryProvider() {
            // super(0) gives the function's arity: it takes no arguments.
            super(0);
        }

        @Override
        public Object invoke() {
            // Each call builds a new ParserHolder bound to this view model.
            return new ParserHolder(CompareViewModel.this);
        }
    }
}
