/*
 * Sends energy-efficiency, saving-tip and demand-response requests and turns their answers into
 * LiveData values for the screen. Each request method builds a parameter map from its arguments,
 * the signed-in account and the stored language preference. It then posts that map through the
 * lazily created ParserHolder under a request tag. Answers come back through onResponse, which
 * uses the same tag to choose the LiveData to set on success, or posts a ResultEvent to the
 * inherited events stream on failure. The tag given to each post call must match a case in
 * onResponse, or a successful result is silently dropped.
 */
package app.efficiency3;

import androidx.lifecycle.MutableLiveData;

import app.account3.AccountDetails;
import app.account3.AccountInfo;

import app.auth.ApiClient;


import kotlin.jvm.functions.Function0;

import checks.Preconditions;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import app.log.ErrorLogger;

import app.model.BudgetData;
import app.model.EnergyReport;
import app.model.EnergySummary;
import app.model.NeighbourReport;
import app.model.PromotionDetail;
import app.model.PromotionSummary;
import app.model.PromotionUserState;
import app.model.QuestionList;
import app.model.TagList;
import app.model.UtilityOptions;

import strings.StringResolver;

import app.response2.ResultEvent;

import ui.ApiResult;

import session.SessionManager;

import app.survey.ParserHolder;

import app.task.AccountFetchTask;

import text.StringUtils;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EnergyEfficiencyViewModel extends BaseViewModel {
    /**
     * Set from the String result of the AddDeleteSavingTips tag sent by addOrDeleteSavingTip;
     * addSavingTip calls the same endpoint, but its ADD_SAVING_TIP tag lands in savingTipAdded
     * instead.
     */
    public final MutableLiveData<String> addTipResult;
    public final MutableLiveData<String> campaignResult;
    public final MutableLiveData<String> statusData;
    public final MutableLiveData<NeighbourReport> recommendationsResult;
    /**
     * Set by the GetMyYearlyGoal tag; goalResult below holds the same BudgetData type for the
     * GET_GOAL tag, so the two must not be confused.
     */
    public final MutableLiveData<BudgetData> yearlyGoalResult;
    /**
     * Read only through getApiService.
     */
    public final Lazy apiService;
    /**
     * Set from the GET_EFFICIENCY response to fetchEnergyEfficiency.
     */
    public final MutableLiveData<ArrayList<PromotionDetail>> efficiencyList = new MutableLiveData<>();
    /**
     * Set from VIEW_EFFICIENCY, the tag viewSavingTip sends.
     */
    public final MutableLiveData<PromotionSummary> viewEfficiencyResult = new MutableLiveData<>();
    /**
     * Set from LIKE_EFFICIENCY, the tag likeSavingTip sends.
     */
    public final MutableLiveData<PromotionUserState> likeResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> unenrollResult = new MutableLiveData<>();
    /**
     * Set from ADD_SAVING_TIP, the tag addSavingTip sends.
     */
    public final MutableLiveData<Boolean> savingTipAdded = new MutableLiveData<>();
    public final MutableLiveData<BudgetData> goalResult = new MutableLiveData<>();
    public final MutableLiveData<EnergyReport> rankResult = new MutableLiveData<>();
    public final MutableLiveData<UtilityOptions> mastersResult = new MutableLiveData<>();
    public final MutableLiveData<String> eligibilityResult = new MutableLiveData<>();
    public final MutableLiveData<QuestionList> surveyQuestionResult = new MutableLiveData<>();
    public final MutableLiveData<String> saveSurveyResult = new MutableLiveData<>();
    public final MutableLiveData<TagList> savedSurveyResult = new MutableLiveData<>();
    /**
     * Set from GETDRDATA, the tag fetchDrGridData sends.
     */
    public final MutableLiveData<EnergySummary> drDataResult = new MutableLiveData<>();

    public EnergyEfficiencyViewModel() {
        // Creates the request client on first use, reporting back to this view model
        final class ApiServiceInitializer extends Lambda implements Function0 {
            public ApiServiceInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new ParserHolder(EnergyEfficiencyViewModel.this);
            }
        }
        this.apiService = StringResolver.lazy(new ApiServiceInitializer());
        this.campaignResult = new MutableLiveData<>();
        this.addTipResult = new MutableLiveData<>();
        this.statusData = new MutableLiveData<>();
        this.yearlyGoalResult = new MutableLiveData<>();
        this.recommendationsResult = new MutableLiveData<>();
    }

    /**
     * The cast holds because the initializer in the constructor only ever produces ParserHolder
     * instances.
     */
    public final ParserHolder getApiService() {
        return (ParserHolder) this.apiService.getValue();
    }

    /**
     * Posts a saving-tip add or delete under the ADD_SAVING_TIP tag, so its Boolean result goes to
     * savingTipAdded. Unlike addOrDeleteSavingTip, the account number comes from the caller and
     * PromotionId is sent as an Integer. Userid falls back to "" when there is no account info or
     * no user id.
     */
    public final void addSavingTip(String accountNo, int promoId, String isDeleted) {
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        map.put("PromotionId", Integer.valueOf(promoId));
        map.put("AccountNumber", accountNo);
        map.put("IsDeleted", isDeleted);
        // The language preference defaults to "EN" when none is stored.
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String str;
        if (accountInfo == null || (str = accountInfo.getUserId()) == null) {
            str = "";
        }
        map.put("Userid", str);
        // This tag selects the onResponse branch, so changing it without changing the matching
        // case there loses the result.
        ApiClient.post$default(apiService, "https://portal.example/API/Efficiency/AddDeleteSavingTips", "ADD_SAVING_TIP", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Same endpoint as addSavingTip, but tagged AddDeleteSavingTips, so a success sets
     * addTipResult with a String. When signed in, AccountNumber and Userid each fall back to "" if
     * missing. When signed out, AccountNumber is "0" and no Userid key is sent at all.
     */
    public final void addOrDeleteSavingTip(String promoId, String isDelete) {
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        // PromotionId stays a String here, whereas addSavingTip sends an Integer.
        map.put("PromotionId", promoId);
        app.common.SessionManager loginState = app.common.SessionManager.INSTANCE;
        if (app.common.SessionManager.hasLoginData()) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            String str4 = "";
            String str2;
            if (accountInfo == null || (str2 = accountInfo.getAccountNumber()) == null) {
                str2 = "";
            }
            map.put("AccountNumber", str2);
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            String str;
            if (accountInfo2 != null && (str = accountInfo2.getUserId()) != null) {
                str4 = str;
            }
            map.put("Userid", str4);
        } else {
            map.put("AccountNumber", "0");
        }
        map.put("IsDeleted", isDelete);
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        ApiClient.post$default(apiService, "https://portal.example/API/Efficiency/AddDeleteSavingTips", "AddDeleteSavingTips", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Requests demand-response grid data for the signed-in account and the given mode, adding the
     * account's time offset fetched by AccountFetchTask. The calling thread blocks until that task
     * finishes, so a slow fetch delays the post.
     */
    public final void fetchDrGridData(String mode) {
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String str2;
        if (accountInfo == null || (str2 = accountInfo.getAccountNumber()) == null) {
            str2 = "";
        }
        map.put("AccountNumber", str2);
        map.put("Mode", mode);
        AccountFetchTask accountFetchTask = new AccountFetchTask(0);
        // A one-task executor is created for each call and shut down right after submit; shutdown
        // still lets the queued task run while get waits for it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(accountFetchTask);
        executor.shutdown();
        Object obj;
        // On interruption or task failure the error is logged and obj stays null, so offSet is
        // sent as "" and the request still goes out.
        try {
            obj = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            obj = null;
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
            obj = null;
        }
        AccountDetails accountDetails = (AccountDetails) obj;
        String str3;
        if (accountDetails == null || (str3 = accountDetails.getTimeOffset()) == null) {
            str3 = "";
        }
        map.put("offSet", str3);
        AccountInfo accountInfo2 = SessionManager.getAccountInfo();
        String str;
        // Each request uses its own spelling of the user id key: "UserID" here, "Userid" or
        // "UserId" elsewhere.
        map.put("UserID", (accountInfo2 == null || (str = accountInfo2.getUserId()) == null) ? "" : str);
        ApiClient.post$default(apiService, "https://portal.example/API/DR/GetDRGridData", "GETDRDATA", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Fetches the tip list for a category. Signed-in users send their account number and user id,
     * each "" if missing; signed-out users send "0" for both. AccountType is the account's
     * customer type, or "1" when none is known.
     */
    public final void fetchEnergyEfficiency(String catId) {
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        app.common.SessionManager loginState = app.common.SessionManager.INSTANCE;
        boolean loggedIn = app.common.SessionManager.hasLoginData();
        String notPreLogin = "0";
        if (loggedIn) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            String userId = "";
            String str4;
            if (accountInfo == null || (str4 = accountInfo.getAccountNumber()) == null) {
                str4 = "";
            }
            map.put("AccountNumber", str4);
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            String str3;
            if (accountInfo2 != null && (str3 = accountInfo2.getUserId()) != null) {
                userId = str3;
            }
            map.put("UserId", userId);
        } else {
            map.put("AccountNumber", "0");
            map.put("UserId", "0");
        }
        AccountInfo accountInfo3 = SessionManager.getAccountInfo();
        String str;
        if (accountInfo3 == null || (str = accountInfo3.getCustomerType()) == null) {
            str = "1";
        }
        map.put("AccountType", str);
        map.put("CategoryId", catId);
        AccountInfo accountInfo4 = SessionManager.getAccountInfo();
        String str5;
        map.put("AccountType", (accountInfo4 == null || (str5 = accountInfo4.getCustomerType()) == null) ? "1" : str5);
        // Category "5" is sent as category "4" with Mode "1"; any other catId goes through
        // unchanged with no Mode key. For example, catId "5" yields CategoryId "4" and Mode "1",
        // while catId "2" yields CategoryId "2".
        if (Preconditions.areEqual(catId, "5")) {
            map.put("Mode", "1");
            map.put("CategoryId", "4");
        } else {
            map.put("CategoryId", catId);
        }
        // The language is sent under the same "LanguageCode" key as the other requests.
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Both pre-login flags invert hasLoginData: signed out gives prelogin "1" and IsPreLogin
        // true, signed in gives "0" and false. prelogin is a String, while IsPreLogin is a
        // Boolean.
        map.put("prelogin", !app.common.SessionManager.hasLoginData() ? "1" : notPreLogin);
        map.put("IsPreLogin", !app.common.SessionManager.hasLoginData());
        ApiClient.post$default(apiService, "https://portal.example/API/Efficiency/GetEnergyEfficiency", "GET_EFFICIENCY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Sends a like or unlike for a tip with the caller's account number and user id; the result
     * goes to likeResult.
     */
    public final void likeSavingTip(String accountNo, int promoId, String islike, String userId) {
        Preconditions.checkNotNullParameter(islike, "islike");
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        map.put("PromotionId", Integer.valueOf(promoId));
        map.put("AccountNumber", accountNo);
        map.put("UserId", userId);
        // Only "0" means unlike; every other value, such as "1" or "", sends IsLike 1.
        if (StringUtils.equalsIgnoreCase(islike, "0", true)) {
            map.put("IsLike", 0);
        } else {
            map.put("IsLike", 1);
        }
        ApiClient.post$default(apiService, "https://portal.example/API/Efficiency/LikeSavingTip", "LIKE_EFFICIENCY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Records a view of a tip. When signed in, the account number and user id are added, each ""
     * if missing; when signed out, only PromotionId is sent.
     */
    public final void viewSavingTip(int promoId) {
        ParserHolder apiService = getApiService();
        Objects.requireNonNull(apiService);
        HashMap map = new HashMap();
        map.put("PromotionId", Integer.valueOf(promoId));
        app.common.SessionManager loginState = app.common.SessionManager.INSTANCE;
        if (app.common.SessionManager.hasLoginData()) {
            AccountInfo accountInfo = SessionManager.getAccountInfo();
            String str = "";
            String str2;
            if (accountInfo == null || (str2 = accountInfo.getAccountNumber()) == null) {
                str2 = "";
            }
            map.put("AccountNumber", str2);
            AccountInfo accountInfo2 = SessionManager.getAccountInfo();
            String str3;
            if (accountInfo2 != null && (str3 = accountInfo2.getUserId()) != null) {
                str = str3;
            }
            map.put("UserId", str);
        }
        ApiClient.post$default(apiService, "https://portal.example/API/Efficiency/ViewSavingTip", "VIEW_EFFICIENCY", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Receives the tag that was given to post. A success sets the LiveData mapped to that tag,
     * casting data to the type that LiveData holds, so non-null data of another type throws
     * ClassCastException here. A null tag or a tag with no case is ignored. LiveData.setValue must
     * run on the main thread, so this callback has to be delivered there.
     */
    @Override
    public void onResponse(String requestId, ApiResult<? extends Object> response) {
        if (response instanceof ApiResult.Success) {
            if (requestId != null) {
                switch (requestId) {
                    case "GET_SAVED_SURVEY":
                        this.savedSurveyResult.setValue((TagList) ((ApiResult.Success) response).data);
                        break;
                    case "LIKE_EFFICIENCY":
                        this.likeResult.setValue((PromotionUserState) ((ApiResult.Success) response).data);
                        break;
                    case "GET_GOAL":
                        this.goalResult.setValue((BudgetData) ((ApiResult.Success) response).data);
                        break;
                    case "GetEfficiencyRank":
                        this.rankResult.setValue((EnergyReport) ((ApiResult.Success) response).data);
                        break;
                    case "UNENROLL_EFFICIENCY":
                        this.unenrollResult.setValue((Boolean) ((ApiResult.Success) response).data);
                        break;
                    case "RECOMMENDATIONS":
                        this.recommendationsResult.setValue((NeighbourReport) ((ApiResult.Success) response).data);
                        break;
                    case "GetMyYearlyGoal":
                        this.yearlyGoalResult.setValue((BudgetData) ((ApiResult.Success) response).data);
                        break;
                    case "GETDRDATA":
                        this.drDataResult.setValue((EnergySummary) ((ApiResult.Success) response).data);
                        break;
                    case "GetAllMastersMob":
                        this.mastersResult.setValue((UtilityOptions) ((ApiResult.Success) response).data);
                        break;
                    case "GET_EFFICIENCY":
                        this.efficiencyList.setValue((ArrayList) ((ApiResult.Success) response).data);
                        break;
                    case "VIEW_EFFICIENCY":
                        this.viewEfficiencyResult.setValue((PromotionSummary) ((ApiResult.Success) response).data);
                        break;
                    case "AddDeleteSavingTips":
                        this.addTipResult.setValue((String) ((ApiResult.Success) response).data);
                        break;
                    case "ValidateEligibilityMob":
                        this.eligibilityResult.setValue((String) ((ApiResult.Success) response).data);
                        break;
                    case "GET_SURVEY_QUESTION":
                        this.surveyQuestionResult.setValue((QuestionList) ((ApiResult.Success) response).data);
                        break;
                    case "ADD_SAVING_TIP":
                        this.savingTipAdded.setValue((Boolean) ((ApiResult.Success) response).data);
                        break;
                    case "SAVE_GET_SURVEY_QUESTION":
                        this.saveSurveyResult.setValue((String) ((ApiResult.Success) response).data);
                        break;
                    case "CAMPAIGN_OPT_IN_OUT":
                        this.campaignResult.setValue((String) ((ApiResult.Success) response).data);
                        break;
                    default:
                        break;
                }
            }
        } else if (response instanceof ApiResult.Failure) {
            // Failures are not routed by tag: the tag, message and code are wrapped into one
            // ResultEvent on the shared events stream.
            MutableLiveData<ResultEvent> resultEvents = this.events;
            ApiResult.Failure failure = (ApiResult.Failure) response;
            resultEvents.setValue(new ResultEvent(requestId, failure.message, failure.code));
        }
    }
}
