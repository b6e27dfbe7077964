/*
 * Builds request maps for service topics, submitted and saved forms, one request's tracking
 * detail, a saved template and form deletion. Each map is sent through BaseApiClient.sendRequest
 * with a tag that handleApiResponse uses to route the result. Every map carries LanguageCode, read
 * from preferences with "EN" as the default, plus a pre-login flag. Methods with a logged-in
 * branch add the current account number (empty when missing) and user ID, while several logged-out
 * branches send "0" instead. Most results land in a MutableLiveData that is also exposed as a
 * read-only LiveData alias, and failures go to the inherited events field with their tag.
 */
package app.service.tracking;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;

import com.google.gson.Gson;
import com.pelnelio.scm.module.services.model.TrackDetailResponse;
import com.pelnelio.scm.module.services.model.TrackRequestResponse;

import common.StringUtils;
import app.common.UserSession;

import app.auth.BaseApiClient;

import strings.StringResolver;

import app.response2.ResultEvent;

import common.value.Lazy;

import maintenance.UserAccount;

import service.ServiceClient;

import app.reason.ReasonCatalog;
import app.reason.SavedItem;
import app.reason.SavedItemList;

import session.SessionManager;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Objects;

public final class ServiceTrackingViewModel extends BaseViewModel {

    /**
     * Created with this view model as its argument. getApiClient casts its value to ServiceClient
     * for every request method below.
     */
    public final Lazy apiClient = StringResolver.lazy(() -> new ServiceClient(this));

    /**
     * Both names refer to the same object. Outside code observes through the LiveData alias, whose
     * setValue is not public, while handleApiResponse writes through the mutable one.
     */
    public final MutableLiveData<ReasonCatalog> topicsData = new MutableLiveData<>();
    public final LiveData<ReasonCatalog> topics = topicsData;

    public final MutableLiveData<TrackRequestResponse> trackRequestData = new MutableLiveData<>();
    public final LiveData<TrackRequestResponse> trackRequest = trackRequestData;

    public final MutableLiveData<TrackDetailResponse> trackDetailData = new MutableLiveData<>();
    public final LiveData<TrackDetailResponse> trackDetail = trackDetailData;

    public final MutableLiveData<SavedItem> savedFormsData = new MutableLiveData<>();
    public final LiveData<SavedItem> savedForms = savedFormsData;

    public final MutableLiveData<SavedItemList> savedFormDetailData = new MutableLiveData<>();
    public final LiveData<SavedItemList> savedFormDetail = savedFormDetailData;

    /**
     * Unlike the other results, this one has no read-only alias and is observed directly.
     */
    public final MutableLiveData<String> deletedFormData = new MutableLiveData<>();

    public final ServiceClient getApiClient() {
        return (ServiceClient) apiClient.getValue();
    }

    @Override
    public void handleApiResponse(String type, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            // Both topic tags write the same field. A service-topic reply and a connect-me-topic
            // reply therefore overwrite each other, and observers cannot tell which arrived last.
            if (Objects.equals(type, "GET_SERVICE_TOPIC") || Objects.equals(type, "GET_CONNECT_ME_TOPIC")) {
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof ReasonCatalog) {
                    topicsData.setValue((ReasonCatalog) data);
                }
            } else if (Objects.equals(type, "SERVICE_TRCKING_TAG")) {
                // These two tags carry a JSON string rather than a typed object, and Gson parses
                // it into the response class. Malformed JSON makes fromJson throw
                // JsonSyntaxException, which propagates out of this method.
                TrackRequestResponse response = new Gson().fromJson((String) ((ApiResult.Success) result).data, TrackRequestResponse.class);
                trackRequestData.setValue(response);
            } else if (Objects.equals(type, "SERVICE_TRACKING_DETAILS_TAG")) {
                TrackDetailResponse response = new Gson().fromJson((String) ((ApiResult.Success) result).data, TrackDetailResponse.class);
                trackDetailData.setValue(response);
            } else if (Objects.equals(type, "SERVICE_GET_SAVED_FORM_TAG")) {
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof SavedItemList) {
                    savedFormDetailData.setValue((SavedItemList) data);
                }
            } else if (Objects.equals(type, "PRELOGIN_SERVICE_SAVED_FORMS")) {
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof SavedItem) {
                    savedFormsData.setValue((SavedItem) data);
                }
            } else if (Objects.equals(type, "DELETE_SAVED_FORMS_TAG")) {
                Object data = ((ApiResult.Success) result).data;
                if (data instanceof String) {
                    deletedFormData.setValue((String) data);
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            // A failure keeps its tag, message and code, so one events observer serves every
            // request in this class.
            events.setValue(new ResultEvent(type, ((ApiResult.Failure) result).message, ((ApiResult.Failure) result).code));
        }
    }

    /**
     * The reply arrives as GET_SERVICE_TOPIC and is published to topics.
     */
    public final void fetchServiceTopics() {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The flag is the inverse of the login state, so a logged-in user sends false.
        map.put("isPreLogin", !UserSession.isLoggedIn());
        if (UserSession.isLoggedIn()) {
            AccountInfo account = SessionManager.getCurrentAccount();
            String accountNumber;
            // Falls back to an empty string when there is no current account or it has no number.
            // getAccountNumber is never called on a null account.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            UserAccount user = UserSession.getCurrentUser();
            // A missing user passes null on to safeValue.
            map.put("UserID", StringUtils.safeValue(user != null ? user.getUserId() : null));
        }
        BaseApiClient.sendRequest(client, "https://service-api.example/API/Service/ServiceTopics", "GET_SERVICE_TOPIC", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    public final void fetchConnectMeTopics(String topicType) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // TopicType is added only when hasValue accepts it. Otherwise the key is left out of the
        // request rather than sent empty.
        if (StringUtils.hasValue(topicType)) {
            map.put("TopicType", topicType);
        }
        // This endpoint receives the flag under the key IsPreLogin.
        map.put("IsPreLogin", !UserSession.isLoggedIn());
        BaseApiClient.sendRequest(client, "https://service-api.example/API/ContactUs/GetAllTopics", "GET_CONNECT_ME_TOPIC", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    // Default-argument form: bit 0 of mask selects the default topic type "0".
    public static void fetchConnectMeTopics$default(ServiceTrackingViewModel viewModel, String topicType, int mask) {
        // For example, mask 1 or 3 replaces any topicType with "0", while mask 0 or 2 passes the
        // caller's topicType through unchanged.
        viewModel.fetchConnectMeTopics((mask & 1) != 0 ? "0" : topicType);
    }

    /**
     * Lists the submitted forms of one request type. The reply tag SERVICE_TRCKING_TAG carries
     * JSON that becomes trackRequest.
     */
    public final void fetchSubmittedForms(String requestType) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !UserSession.isLoggedIn());
        map.put("requestTypeId", requestType);
        if (UserSession.isLoggedIn()) {
            AccountInfo account = SessionManager.getCurrentAccount();
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            // The utility account number comes from a second getCurrentAccount call. It stays
            // empty when there is no account or the account has no such number.
            AccountInfo currentAccount = SessionManager.getCurrentAccount();
            if (currentAccount != null) {
                String value = currentAccount.getUtilityAccountNumber();
                if (value != null) {
                    utilityAccountNumber = value;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            UserAccount user = UserSession.getCurrentUser();
            map.put("UserID", StringUtils.safeValue(user != null ? user.getUserId() : null));
        } else {
            // Logged-out requests send the literal string "0" for all three identifiers instead of
            // leaving them out.
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApiClient.sendRequest(client, "https://service-api.example/API/Service/GetSubmittedForms", "SERVICE_TRCKING_TAG", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * The status thread of one submitted request, by its transaction id; the reply is handled
     * under SERVICE_TRACKING_DETAILS_TAG.
     */
    public final void fetchTrackDetail(String requestTypeId, String transactionId) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !UserSession.isLoggedIn());
        map.put("RequestTypeId", requestTypeId);
        map.put("TrasactionID", transactionId);
        BaseApiClient.sendRequest(client, "https://service-api.example/API/Service/GetTrackingDetails", "SERVICE_TRACKING_DETAILS_TAG",
                map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Builds the same map as fetchSubmittedForms but targets saved forms. The reply, a
     * SavedItemList under SERVICE_GET_SAVED_FORM_TAG, goes to savedFormDetail.
     */
    public final void fetchSavedForms(String requestTypeId) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !UserSession.isLoggedIn());
        map.put("requestTypeId", requestTypeId);
        if (UserSession.isLoggedIn()) {
            AccountInfo account = SessionManager.getCurrentAccount();
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo currentAccount = SessionManager.getCurrentAccount();
            if (currentAccount != null) {
                String value = currentAccount.getUtilityAccountNumber();
                if (value != null) {
                    utilityAccountNumber = value;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            UserAccount user = UserSession.getCurrentUser();
            map.put("UserID", StringUtils.safeValue(user != null ? user.getUserId() : null));
        } else {
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApiClient.sendRequest(client, "https://service-api.example/API/Service/GetSavedForms", "SERVICE_GET_SAVED_FORM_TAG",
                map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Fetches one saved template by its EncSaveID. AccountNumber is always "0" and no user ID is
     * sent, whatever the login state. The SavedItem reply goes to savedForms.
     */
    public final void fetchSavedTemplate(String requestTypeId, String encSaveId) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", UserSession.isLoggedIn());
        map.put("EncSaveID", encSaveId);
        map.put("AccountNumber", "0");
        map.put("RequestTypeId", requestTypeId);
        BaseApiClient.sendRequest(client, "https://service-api.example/API/AboutMyHome/GetSavedTemplateResponse",
                "PRELOGIN_SERVICE_SAVED_FORMS", map, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Deletes a saved form by SaveID. The String reply under DELETE_SAVED_FORMS_TAG is set on
     * deletedFormData.
     */
    public final void deleteSavedForms(String saveId) {
        ServiceClient client = getApiClient();
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", UserSession.isLoggedIn());
        map.put("SaveID", saveId);
        if (UserSession.isLoggedIn()) {
            AccountInfo account = SessionManager.getCurrentAccount();
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            UserAccount user = UserSession.getCurrentUser();
            map.put("UserID", StringUtils.safeValue(user != null ? user.getUserId() : null));
        } else {
            // When logged out, both identifiers are "0". Unlike the form-list requests, no
            // UtilityAccountNumber key is sent in either branch.
            map.put("AccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApiClient.sendRequest(client, "https://service-api.example/API/Service/DeleteSavedForms", "DELETE_SAVED_FORMS_TAG", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }
}
