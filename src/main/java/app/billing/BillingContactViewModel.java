/*
 * Sends a billing query to the contact endpoint and exposes the outcome as LiveData.
 * sendBillingQuery fills a map from its arguments, session account fields and fixed values, then
 * posts it under the BILLING_QUERIES tag. onResult sends that tag's String payload to
 * billingQueryResult. It sends a String payload under UPLOAD_ATTACHMENT to attachmentResult; that
 * tag is not posted here, so its request comes through the public billingService uploader.
 * Failures for any tag become ResultEvents on events.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing2.BillingApiClient;
import app.notification.NotificationAttachmentUploader;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.functions.Function0;
import common.value.Lazy;
import session.SessionManager;
import strings.StringResolver;
import checks.Preconditions;
import ui.ApiResult;

public final class BillingContactViewModel extends BaseViewModel {
    public final Lazy apiService = StringResolver.lazy(new Function0() {
        @Override
        public final BillingApiClient invoke() {
            return new BillingApiClient(BillingContactViewModel.this);
        }
    });
    public final MutableLiveData<String> attachmentResult = new MutableLiveData<>();
    /**
     * Attachment uploader, built with this view model as its argument, like apiService.
     */
    public final Lazy billingService = StringResolver.lazy(new Function0() {

        @Override
        public final NotificationAttachmentUploader invoke() {
            return new NotificationAttachmentUploader(BillingContactViewModel.this);
        }
    });
    public final MutableLiveData<String> billingQueryResult = new MutableLiveData<>();

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (Preconditions.areEqual(str, "BILLING_QUERIES")) {
                this.billingQueryResult.setValue((String) ((ApiResult.Success) apiResult).data);
                return;
            }
            // The attachment payload is checked first, and a payload that is not a String is
            // ignored.
            if (Preconditions.areEqual(str, "UPLOAD_ATTACHMENT")) {
                Object obj = ((ApiResult.Success) apiResult).data;
                if (obj instanceof String) {
                    this.attachmentResult.setValue((String) obj);
                    return;
                }
                return;
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }

    /**
     * The attachment name, attachment XML and response XML are copied into the map unchanged, even
     * when null. Account number, utility account number and user id are each read fresh from the
     * session and sent as "" when missing.
     */
    public final void sendBillingQuery(String subject, String messageBody, String attachmentName, String attachmentXml, String responseXml) {
        BillingApiClient billingApiClient = (BillingApiClient) this.apiService.getValue();
        HashMap hashMap = new HashMap();
        hashMap.put("Reason", "Billing");
        hashMap.put("Subject", subject);
        AccountInfo info = SessionManager.getAccountInfo();
        String accountNumber = info != null ? info.getAccountNumber() : null;
        hashMap.put("AccountNumber", accountNumber != null ? accountNumber : "");
        hashMap.put("MessageBody", messageBody);
        hashMap.put("TopicId", "1");
        hashMap.put("AttachmentName", attachmentName);
        // Flags sent as strings: the request is marked as post-login and as a billing query.
        hashMap.put("IsPreLogin", "false");

        info = SessionManager.getAccountInfo();
        String utilityAccountNumber = info != null ? info.getUtilityAccountNumber() : null;
        hashMap.put("UtilityAccountNumber", utilityAccountNumber != null ? utilityAccountNumber : "");
        hashMap.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));

        hashMap.put("AttachmentXML", attachmentXml);
        info = SessionManager.getAccountInfo();
        String userId = info != null ? info.getUserId() : null;
        hashMap.put("UserID", userId != null ? userId : "");
        hashMap.put("IsBillingQuery", "1");
        hashMap.put("UtilityId", "0");
        hashMap.put("ResponseXML", responseXml);
        // TemplateTypeId is stored as an Integer, unlike the string values around it.
        hashMap.put("TemplateTypeId", 252);

        ApiClient.post$default(billingApiClient, "https://service.example/API/ContactUs/SetConnectMeRequest", "BILLING_QUERIES", hashMap, null, null, false, false, 0, null, false, false, 2040, null);

    }
}
