/*
 * Drives the account mailing-address screens. loadStateList and saveAddress build string-keyed
 * parameter maps and pass them to BaseApiClient.sendRequest, along with the lazily created
 * ApiConfig client and a tag string. handleApiResponse then routes each result by that same tag. A
 * success payload is written to the one LiveData field tied to its tag, and a failure is posted to
 * the inherited events field along with its tag. Neither request method returns anything, so
 * observers read outcomes only from these fields.
 */
package app.account.mailing;

import androidx.lifecycle.MutableLiveData;

import overview.AccountOverview;

import app.account3.AccountInfo;

import app.account.response.ApiConfig;

import app.auth.BaseApiClient;

import strings.StringResolver;

import app.response2.ResultEvent;

import common.value.Lazy;

import app.login.UserApiClient;

import model.StateInfo;

import registration.RegistrationRepository;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import model.MailingAddress;

public final class AccountAddressViewModel extends BaseViewModel {

    /**
     * Each client is built with this view model as its constructor argument. The request methods
     * below take mailingApi's value and cast it to ApiConfig.
     */
    public final Lazy mailingApi = StringResolver.lazy(() -> new ApiConfig(this));
    public final Lazy registrationRepository = StringResolver.lazy(() -> new RegistrationRepository(this));

    public final Lazy userApiClient = StringResolver.lazy(() -> new UserApiClient(this));

    /**
     * There is one output per response tag. A field is set only on a successful result for its
     * tag, so it keeps its last value when a later request fails.
     */
    public final MutableLiveData<String> nickNameResult = new MutableLiveData<>();
    public final MutableLiveData<String> defaultServiceAddressResult = new MutableLiveData<>();
    public final MutableLiveData<String> mailingAddressResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> linkAccountResult = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteAccountResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<AccountInfo>> accountAddressList = new MutableLiveData<>();
    public final MutableLiveData<String> userAccountValidation = new MutableLiveData<>();
    public final MutableLiveData<AccountOverview> accountById = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<StateInfo>> stateList = new MutableLiveData<>();

    @Override
    public void handleApiResponse(String type, ApiResult<? extends Object> result) {
        // Results that are neither Success nor Failure fall through both branches and change
        // nothing.
        if (result instanceof ApiResult.Success) {
            // A null tag is switched on as the empty string, which matches no case. Switching on a
            // null String directly would throw NullPointerException.
            switch (type != null ? type : "") {
                case "POST_NICK_NAME":
                    Object nickNameData = ((ApiResult.Success) result).data;
                    // The instanceof guard drops a payload of any other type, including null, and
                    // leaves nickNameResult unchanged. The other guarded cases work the same way.
                    if (nickNameData instanceof String) {
                        nickNameResult.setValue((String) nickNameData);
                    }
                    break;
                case "PUT_DEFAULT_SERVICE_ADDRESS":
                    Object defaultAddressData = ((ApiResult.Success) result).data;
                    if (defaultAddressData instanceof String) {
                        defaultServiceAddressResult.setValue((String) defaultAddressData);
                    }
                    break;
                case "PUT_MAILING_ADDRESS":
                    Object mailingData = ((ApiResult.Success) result).data;
                    if (mailingData instanceof String) {
                        mailingAddressResult.setValue((String) mailingData);
                    }
                    break;
                case "LINK_ACCOUNT":
                    Object linkData = ((ApiResult.Success) result).data;
                    if (linkData instanceof Boolean) {
                        linkAccountResult.setValue((Boolean) linkData);
                    }
                    break;
                case "DELETE_ACCOUNT":
                    Object deleteData = ((ApiResult.Success) result).data;
                    if (deleteData instanceof Boolean) {
                        deleteAccountResult.setValue((Boolean) deleteData);
                    }
                    break;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    Object accountAddress = ((ApiResult.Success) result).data;
                    // Only the list itself is type-checked. Its elements are treated as
                    // AccountInfo, since generic element types are erased at run time.
                    if (accountAddress instanceof ArrayList<?>) {
                        accountAddressList.setValue((ArrayList<AccountInfo>) accountAddress);
                    }
                    break;
                case "VALIDATE_USER_ACCOUNT":
                    userAccountValidation.setValue((String) ((ApiResult.Success) result).data);
                    break;
                case "GET_ACCOUNT_BY_ID":
                    Object accountByIdData = ((ApiResult.Success) result).data;
                    if (accountByIdData instanceof AccountOverview) {
                        accountById.setValue((AccountOverview) accountByIdData);
                    }
                    break;
                case "GET_STATE_LIST_FOR_MAILING":
                    stateList.setValue((ArrayList<StateInfo>) ((ApiResult.Success) result).data);
                    break;
            }
        } else if (result instanceof ApiResult.Failure) {
            // The tag travels with the failure message and code, so a single events observer can
            // tell which request failed.
            events.setValue(new ResultEvent(type, ((ApiResult.Failure) result).message, ((ApiResult.Failure) result).code));
        }
    }

    /**
     * Sends only the user ID. The resulting list of states is delivered to stateList under
     * GET_STATE_LIST_FOR_MAILING.
     */
    public final void loadStateList(String userId) {
        ApiConfig api = (ApiConfig) mailingApi.getValue();
        HashMap map = new HashMap<>();
        map.put("UserID", userId);
        BaseApiClient.sendRequest(api, "https://service-api.example/API/Account/LoadState", "GET_STATE_LIST_FOR_MAILING", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Saves the account's mailing address in the keys the profile answer gives it back in; a
     * temporary address also carries its expiry date. The answer comes back under
     * PUT_MAILING_ADDRESS and is published to mailingAddressResult.
     */
    public final void saveAddress(String accountNumber, String userId, MailingAddress address, String stateId,
                                  String stateCode, boolean isTemp, Date expiryDate) {
        ApiConfig api = (ApiConfig) mailingApi.getValue();
        HashMap map = new HashMap<>();
        map.put("AccountNumber", accountNumber);
        map.put("UserID", userId);
        map.put("CommunicationAddress1", address.communicationAddress1);
        map.put("CommunicationAddress2", address.communicationAddress2);
        map.put("CityName", address.cityName);
        map.put("StateName", address.stateName);
        map.put("StateId", stateId);
        map.put("StateCode", stateCode);
        map.put("CommunicationZipCode", address.zipCode);
        // Address fields are copied as they stand. stateId and stateCode come from the caller
        // rather than from the address object, and they are sent alongside its own stateName.
        map.put("IsPOBox", address.isPoBox);
        map.put("MailAddressType", address.mailAddressType);
        // ExpiryDate is filled only for a temporary address with a non-null date. If isTemp is
        // false, or true with a null date, an empty string is sent. The pattern gives a four-digit
        // year, two-digit month, day, hour, minute and second, a literal T and no zone suffix, in
        // the default time zone. Locale.US keeps the digits ASCII whatever the device language.
        map.put("ExpiryDate", isTemp && expiryDate != null
                ? new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(expiryDate) : "");
        BaseApiClient.sendRequest(api, "https://service-api.example/API/Account/SetMailingAddress", "PUT_MAILING_ADDRESS", map,
                null, null, false, false, 0, null, false, false, 2040, null);
    }
}
