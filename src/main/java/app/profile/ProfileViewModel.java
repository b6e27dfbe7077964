/*
 * Builds the parameter maps for profile changes (password, contact details, app rating, username
 * and security questions) and sends each one through a lazily created ProfileController under a
 * request tag. handleResponse later routes each successful result by that tag into one LiveData
 * field for the screen to observe. Failures are posted to the inherited events stream as a
 * ResultEvent. Rating results are also saved to the session, where RatingPromptObserver reads
 * them. updateSecurityQuestion is the one request that first waits on a background lookup.
 */
package app.profile;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.billing.ui.AppUtils;
import helpers.MapUtils;
import app.common.CommonHelper;
import app.common.TokenHelper;
import app.model5.RatingConfig;
import app.response2.ResultEvent;
import app.task.QueryTask;
import app.viewmodel.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import profile2.AccountInfoResponse;
import profile2.ProfileData;
import profile2.UserDetail;
import profile3.ProfileController;
import ui.ApiResult;
import session.SessionManager;
import app.session.AccountStore;

import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONObject;

public final class ProfileViewModel extends BaseViewModel {

    /**
     * Holds the ProfileController, which is built with this view model the first time getApi is
     * called. All reads go through getApi.
     */
    public final Lazy api$delegate;

    /**
     * Set by a successful GET_USER_DETAIL_BY_ID_TAG result, but only when its data is a
     * ProfileData.
     */
    public final MutableLiveData<ProfileData> profileData;

    /**
     * Fed by USERNAME_AVAILABLE_TAG results.
     */
    public final MutableLiveData<String> usernameAvailable;

    /**
     * Fed by SET_USERNAME_TAG, the reply to updateUsername.
     */
    public final MutableLiveData<String> usernameUpdated;

    /**
     * Fed by SET_PASSWORD_TAG, the reply to changePassword.
     */
    public final MutableLiveData<String> passwordChanged;

    /**
     * Fed by SET_PHONE_EMAIL_TAG, the reply to updateContactInfo.
     */
    public final MutableLiveData<String> contactInfoUpdated;

    /**
     * Fed by UPDATE_SECURITY_QUESTION_TAG, the reply to updateSecurityQuestion.
     */
    public final MutableLiveData<String> securityQuestionUpdated;

    /**
     * Fed by SET_NAME_TAG with a Boolean result.
     */
    public final MutableLiveData<Boolean> nameUpdated;

    /**
     * Fed by UPDATE_PRIMARY_EMAIL_TAG.
     */
    public final MutableLiveData<String> primaryEmailUpdated;

    /**
     * Fed by GET_MAIL_COUNT_TAG with an Integer count.
     */
    public final MutableLiveData<Integer> mailCount;

    /**
     * Fed by SET_RATING_TAG, the reply to submitAppRating, after the config JSON has been saved to
     * the session.
     */
    public final MutableLiveData<RatingConfig> ratingSaved;

    /**
     * Fed by GET_RATING_TAG with the fetched config as JSON text, which is also saved to the
     * session.
     */
    public final MutableLiveData<String> ratingData;

    /**
     * Fed by TAG_PERSONAL_INFO when the data is an AccountInfoResponse.
     */
    public final MutableLiveData<AccountInfoResponse> personalInfo;

    /**
     * Fed by TAG_FORGET_ME when the data is a JSONObject.
     */
    public final MutableLiveData<JSONObject> forgetMeResult;

    /**
     * Fed by SET_DELETE_PROFILE when the data is a String.
     */
    public final MutableLiveData<String> deleteProfileResult;

    public ProfileViewModel() {
        // The factory captures this view model, so the controller is only created when getApi
        // first needs it.
        final class RepositoryFactory extends Lambda<ProfileController> implements Function0<ProfileController> {
            public RepositoryFactory() {
                super(0);
            }

            @Override
            public final ProfileController invoke() {
                return new ProfileController(ProfileViewModel.this);
            }
        }
        this.api$delegate = LazyKt.lazy(new RepositoryFactory());
        this.profileData = new MutableLiveData<>();
        this.usernameAvailable = new MutableLiveData<>();
        this.usernameUpdated = new MutableLiveData<>();
        this.passwordChanged = new MutableLiveData<>();
        this.contactInfoUpdated = new MutableLiveData<>();
        this.securityQuestionUpdated = new MutableLiveData<>();
        this.nameUpdated = new MutableLiveData<>();
        this.primaryEmailUpdated = new MutableLiveData<>();
        this.mailCount = new MutableLiveData<>();
        this.ratingSaved = new MutableLiveData<>();
        this.ratingData = new MutableLiveData<>();
        this.personalInfo = new MutableLiveData<>();
        this.forgetMeResult = new MutableLiveData<>();
        this.deleteProfileResult = new MutableLiveData<>();
    }

    /**
     * Bits 32 and 64 set the phone types to 1. With bit 128 the password becomes "", otherwise the
     * given one is passed.
     */
    public static void updateContactInfo$default(ProfileViewModel profileViewModel, UserDetail userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail, int mobilePhoneType, int homePhoneType, String password, int mask) {
        // Example: mask 96 (32 plus 64) sets both phone types to 1 and passes the password
        // through. Mask 128 alone keeps the given types and sends an empty password, which
        // updateContactInfo then leaves out of the request.
        int mobileType = (mask & 32) != 0 ? 1 : mobilePhoneType;
        int homeType = (mask & 64) != 0 ? 1 : homePhoneType;
        String passwordValue = (mask & 128) != 0 ? "" : password;
        profileViewModel.updateContactInfo(userDetail, primaryPhone, secondaryPhone, email, altEmail, mobileType, homeType, passwordValue);
    }

    /**
     * Routes each result by its request tag. A Success with a null or unknown tag is dropped. The
     * direct-cast branches throw ClassCastException if the data has another type, while the
     * instanceof branches skip such data silently. A Failure becomes a ResultEvent carrying the
     * tag, message and code, and any other result kind is ignored.
     */
    @Override
    public void handleResponse(String tag, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (tag != null) {
                switch (tag) {
                    case "GET_MAIL_COUNT_TAG":
                        this.mailCount.setValue((Integer) ((ApiResult.Success) apiResult).data);
                        break;
                    case "GET_RATING_TAG":
                        ApiResult.Success success = (ApiResult.Success) apiResult;
                        // Both rating tags write the config JSON under the session key that
                        // RatingPromptObserver reads to decide whether to prompt, and they do so
                        // before notifying observers.
                        SessionManager.putString$default("com.pelnelio.scm_mobile.APP_RATING_DATA", ((RatingConfig) success.data).json.toString(), null, 4);
                        this.ratingData.setValue(((RatingConfig) success.data).json.toString());
                        break;
                    case "GET_USER_DETAIL_BY_ID_TAG":
                        Object data = ((ApiResult.Success) apiResult).data;
                        if (data instanceof ProfileData) {
                            this.profileData.setValue((ProfileData) data);
                            break;
                        }
                        break;
                    case "SET_DELETE_PROFILE":
                        Object data2 = ((ApiResult.Success) apiResult).data;
                        if (data2 instanceof String) {
                            this.deleteProfileResult.setValue((String) data2);
                            break;
                        }
                        break;
                    case "SET_NAME_TAG":
                        this.nameUpdated.setValue((Boolean) ((ApiResult.Success) apiResult).data);
                        break;
                    case "SET_PASSWORD_TAG":
                        this.passwordChanged.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "SET_PHONE_EMAIL_TAG":
                        this.contactInfoUpdated.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "SET_RATING_TAG":
                        ApiResult.Success success2 = (ApiResult.Success) apiResult;
                        SessionManager.putString$default("com.pelnelio.scm_mobile.APP_RATING_DATA", ((RatingConfig) success2.data).json.toString(), null, 4);
                        this.ratingSaved.setValue((RatingConfig) success2.data);
                        break;
                    case "SET_USERNAME_TAG":
                        this.usernameUpdated.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "TAG_FORGET_ME":
                        Object data3 = ((ApiResult.Success) apiResult).data;
                        if (data3 instanceof JSONObject) {
                            this.forgetMeResult.setValue((JSONObject) data3);
                            break;
                        }
                        break;
                    case "TAG_PERSONAL_INFO":
                        Object data4 = ((ApiResult.Success) apiResult).data;
                        if (data4 instanceof AccountInfoResponse) {
                            this.personalInfo.setValue((AccountInfoResponse) data4);
                            break;
                        }
                        break;
                    case "UPDATE_PRIMARY_EMAIL_TAG":
                        this.primaryEmailUpdated.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "UPDATE_SECURITY_QUESTION_TAG":
                        this.securityQuestionUpdated.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                    case "USERNAME_AVAILABLE_TAG":
                        this.usernameAvailable.setValue((String) ((ApiResult.Success) apiResult).data);
                        break;
                }
                return;
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            MutableLiveData<ResultEvent> mutableLiveData = this.events;
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            mutableLiveData.setValue(new ResultEvent(tag, failure.message, failure.code));
        }
    }

    /**
     * The first call builds the controller through the lazy holder, and later calls return the
     * same one.
     */
    public final ProfileController getApi() {
        return (ProfileController) this.api$delegate.getValue();
    }

    /**
     * Sends the old and new passwords with the user id and device language under SET_PASSWORD_TAG.
     * The reply lands in passwordChanged.
     */
    public final void changePassword(String userId, String newPassword, String currentPassword) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(currentPassword, "currentPassword");
        ProfileController controller = getApi();
        HashMap map = new HashMap<>();
        CommonHelper.AppHelper deviceInfo = CommonHelper.helper;
        map.put("LanguageCode", deviceInfo.getLanguageCode());
        map.put("newpassword", newPassword);
        map.put("oldpassword", currentPassword);
        map.put("UserID", userId);
        HashMap headers = new HashMap<>();
        // The device IP address goes in an X_FORWARDED_FOR header, the only extra header sent by
        // any request in this class.
        headers.put("X_FORWARDED_FOR", CommonHelper.AppHelper.getIpAddress$default(deviceInfo, false, 1));
        ApiClient.request$default(controller, "https://api.portal.example/API/UserLogin/ChangeUsersPassword", "SET_PASSWORD_TAG", map,
                null, null, false, false, 0, headers, false, false, 1784, null);
    }

    /**
     * Sends the full profile record. Contact fields come from the arguments, and the rest
     * (customer and account numbers, security questions and answers, user and utility ids) come
     * from userDetail.
     */
    public final void updateContactInfo(UserDetail userDetail, String primaryPhone, String secondaryPhone, String email, String altEmail, int mobilePhoneType, int homePhoneType, String password) {
        Intrinsics.checkNotNullParameter(userDetail, "userDetail");
        Intrinsics.checkNotNullParameter(primaryPhone, "primaryPhone");
        Intrinsics.checkNotNullParameter(secondaryPhone, "secondaryPhone");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(altEmail, "altEmail");
        Intrinsics.checkNotNullParameter(password, "password");
        ProfileController controller = getApi();
        HashMap map = MapUtils.hashMapOf("EmailId", email);
        Integer zero = 0;
        // This method always sends EmailIdUpdate and UtilityID as 0.
        map.put("EmailIdUpdate", zero);
        map.put("MobilePhoneType", mobilePhoneType);
        map.put("CustomerNo", userDetail.customerNo);
        map.put("MobilePhone", primaryPhone);
        map.put("AccountNumber", userDetail.accountNumber);
        map.put("SecurityQuestionId", userDetail.securityQuestionId);
        // The language code falls back to EN when the session has none.
        map.put("LanguageCode", (String) SessionManager.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("AlternateEmailID", altEmail);
        map.put("HomePhone", secondaryPhone);
        map.put("HintsAns", userDetail.hintsAnswer);
        map.put("HintsAns2", userDetail.hintsAnswer2);
        map.put("UserID", userDetail.userId);
        map.put("UtilityAccountNumber", userDetail.utilityAccountNumber);
        map.put("SecurityQuestionId2", userDetail.securityQuestionId2);
        map.put("HomePhoneType", homePhoneType);
        map.put("UtilityID", zero);
        AccountInfo currentAccount = AccountStore.getCurrentAccount();
        // The token is generated from the current account's user id, or from null when no account
        // is current.
        map.put("token", TokenHelper.generateToken(currentAccount != null ? currentAccount.getUserId() : null));
        // An empty password is left out, so the profile is updated without one. A non-empty
        // password is sent as Password.
        if (password.length() > 0) {
            map.put("Password", password);
        }
        // Replies arrive under SET_PHONE_EMAIL_TAG and land in contactInfoUpdated.
        ApiClient.request$default(controller, "https://api.portal.example/API/Account/SetMyAccountProfile", "SET_PHONE_EMAIL_TAG", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Submits a rating with a comment and screen name. The reply is handled under SET_RATING_TAG,
     * which saves the returned config to the session and posts it to ratingSaved.
     */
    public final void submitAppRating(String userId, String rating, String comment, String screenName) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(rating, "rating");
        Intrinsics.checkNotNullParameter(comment, "Comment");
        Intrinsics.checkNotNullParameter(screenName, "ScreenName");
        ProfileController controller = getApi();
        HashMap map = MapUtils.hashMapOf("UserId", userId, "rating", rating);
        map.put("Comment", comment);
        // DeviceName joins manufacturer and model with one space; for example, manufacturer M and
        // model X1 give "M X1".
        map.put("DeviceName", Build.MANUFACTURER + " " + Build.MODEL);
        map.put("PlatForm", "Android");
        map.put("ScreenName", screenName);
        ApiClient.request$default(controller, "https://api.portal.example/API/User/SetAppRating", "SET_RATING_TAG", map, null, null,
                false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Changes the login name from the one stored in the session to userName, sending the password,
     * BP number and utility account number with it.
     */
    public final void updateUsername(String userId, String userName, String password, String bpNumber) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(password, "password");
        ProfileController controller = getApi();
        String oldUserName = SessionManager.getString("loginid");
        // If the session holds no login id, this check throws and no request is sent.
        Intrinsics.checkNotNullParameter(oldUserName, "oldUserName");
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) SessionManager.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("NewUserId", userName);
        map.put("OldUserId", oldUserName);
        map.put("UserID", userId);
        map.put("Password", password);
        map.put("UtilityId", 0);
        map.put("BPNumber", bpNumber);
        AccountInfo account = SessionManager.getDefaultAccount();
        String utilityAccountNumber;
        // With no default account, or a default account without a utility account number, an empty
        // string is sent instead.
        if (account == null || (utilityAccountNumber = account.getUtilityAccountNumber()) == null) {
            utilityAccountNumber = "";
        }
        map.put("UtilityAccountNumber", utilityAccountNumber);
        ApiClient.request$default(controller, "https://api.portal.example/API/UserLogin/UpdateUserIdNet", "SET_USERNAME_TAG", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Resends the profile record with new security questions and answers, copying the other fields
     * from userDetail. userDetail must be non-null, because a null one throws on the first field
     * read.
     */
    public final void updateSecurityQuestion(UserDetail userDetail, String securityQuestionId, String hintAns, String securityQuestionId2, String hintAns2) {
        Intrinsics.checkNotNullParameter(securityQuestionId, "securityQuestionId");
        Intrinsics.checkNotNullParameter(hintAns, "hintAns");
        Intrinsics.checkNotNullParameter(securityQuestionId2, "securityQuestionId2");
        Intrinsics.checkNotNullParameter(hintAns2, "hintAns2");
        ProfileController controller = getApi();
        HashMap map = new HashMap<>();
        map.put("EmailId", userDetail.emailId);
        Integer zero = 0;
        map.put("EmailIdUpdate", zero);
        map.put("MobilePhoneType", userDetail.mobilePhoneType);
        map.put("CustomerNo", userDetail.customerNo);
        map.put("MobilePhone", userDetail.mobilePhone);
        map.put("AccountNumber", userDetail.accountNumber);
        map.put("SecurityQuestionId", securityQuestionId);
        Object accountResult = null;
        map.put("LanguageCode", (String) SessionManager.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("AlternateEmailID", userDetail.alternateEmailId);
        map.put("HomePhone", userDetail.homePhone);
        map.put("HintsAns", hintAns);
        map.put("HintsAns2", hintAns2);
        map.put("UserID", userDetail.userId);
        map.put("UtilityAccountNumber", userDetail.utilityAccountNumber);
        map.put("SecurityQuestionId2", securityQuestionId2);
        map.put("HomePhoneType", userDetail.homePhoneType);
        map.put("UtilityID", zero);
        AccountInfo currentAccount = AccountStore.getCurrentAccount();
        map.put("token", TokenHelper.generateToken(currentAccount != null ? currentAccount.getUserId() : null));
        // Load the account on a background thread and wait for the result
        QueryTask task = QueryTask.userInstance;
        // A single-thread executor runs the one task. Calling shutdown right after submit lets its
        // thread end once the task completes, without cancelling the task.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        service.shutdown();
        try {
            // This blocks the calling thread until the task finishes. If it is interrupted or
            // fails, the error is logged and no request is sent.
            accountResult = future.get();
        } catch (InterruptedException e) {
            // Restoring the interrupt flag lets callers higher up still see the interruption.
            Thread.currentThread().interrupt();
            ErrorLogger.log(e);
            return;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            return;
        }
        UserAccount account = (UserAccount) accountResult;
        // If the task returned null, this check throws and no request is sent.
        Intrinsics.checkNotNull(account);
        // IsCollective is the only value taken from the looked-up account. The reply lands in
        // securityQuestionUpdated under UPDATE_SECURITY_QUESTION_TAG.
        map.put("IsCollective", account.isCollective());
        ApiClient.request$default(controller, "https://api.portal.example/API/Account/SetMyAccountProfile",
                "UPDATE_SECURITY_QUESTION_TAG", map, null, null, false, false, 0, null, false, false, 2040, null);
    }
}
