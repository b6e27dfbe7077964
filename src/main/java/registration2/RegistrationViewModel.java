/*
 * Holds the registration screen's state: the fetch and submit methods send tagged requests through
 * a lazily built RegistrationRepository, and onApiResult routes each result back by the same tag.
 * A successful result goes into the LiveData field that matches its tag, and a failure for any tag
 * becomes a ResultEvent on the inherited events stream. A caller must trigger a request before the
 * matching LiveData gets a value.
 */
package registration2;

import app.billing.ui.AutoPayUtils;

import androidx.lifecycle.MutableLiveData;

import bh.CustomerDetails;
import bh.RegistrationFormData;

import registration.RegistrationRepository;

import java.util.HashMap;
import java.util.Map;

import session.SessionManager;

import app.common.CommonHelper;

import common.value.Lazy;

import app.viewmodel.BaseViewModel;

import app.auth.ApiClient;

import profile3.ProfileController;

import strings.StringResolver;

import ui.ApiResult;

import app.response2.ResultEvent;

public final class RegistrationViewModel extends BaseViewModel {
    /**
     * Built on first getValue, which getRepository calls, so no repository exists until the first
     * request; it is constructed with this view model.
     */
    public final Lazy apiRepository = StringResolver.lazy(() -> new RegistrationRepository(this));
    /**
     * Each of these LiveData fields is set only from onApiResult, one per success tag, and stays
     * empty until that tag succeeds.
     */
    public final MutableLiveData<String> addNewAccountUrl = new MutableLiveData();
    public final Lazy accountRepository = StringResolver.lazy(() -> new ProfileController(this));
    public final MutableLiveData<String> customerRegistration = new MutableLiveData();
    public final MutableLiveData<RegistrationFormData> registrationForm = new MutableLiveData();
    public final MutableLiveData<Boolean> usernameAvailable = new MutableLiveData();
    public final MutableLiveData<CustomerDetails> validateUserAccount = new MutableLiveData();

    @Override
    public void onApiResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                // Switches on the tag's hash and then confirms with equals, because equal hashes
                // alone do not prove the strings match; an unknown tag or a null tag falls through
                // and changes nothing.
                switch (str.hashCode()) {
                    case 130110401:
                        if (str.equals("GET_REGISTRATION_FORM")) {
                            Object obj = ((ApiResult.Success) apiResult).data;
                            // The form is published only when the payload really is
                            // RegistrationFormData; any other payload is dropped without touching
                            // registrationForm.
                            if (obj instanceof RegistrationFormData) {
                                this.registrationForm.setValue((RegistrationFormData) obj);
                                return;
                            }
                            return;
                        }
                        break;
                    case 1885355040:
                        if (str.equals("ADD_NEW_ACCOUNT_URL")) {
                            // Unlike the form case, this tag and the ones below cast the payload
                            // straight to the field's type.
                            this.addNewAccountUrl.setValue((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        break;
                    case 2039940925:
                        if (str.equals("SET_CUSTOMER_REGISTRATION")) {
                            this.customerRegistration.setValue((String) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        break;
                    case 2056039739:
                        if (str.equals("USERNAME_AVAILABLE_TAG")) {
                            this.usernameAvailable.setValue((Boolean) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        break;
                    case 1430125090:
                        if (str.equals("VALIDATE_USER_ACCOUNT")) {
                            this.validateUserAccount.setValue((CustomerDetails) ((ApiResult.Success) apiResult).data);
                            return;
                        }
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Failures are not split by tag; the tag goes into the event with the message and code
            // so observers can tell which request failed.
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }

    public final RegistrationRepository getRepository() {
        // The cast works because the Lazy supplier above always builds a RegistrationRepository.
        return (RegistrationRepository) this.apiRepository.getValue();
    }

    /**
     * Sends the customer type as a string, the session's language preference, and an IsAccount
     * flag under the GET_REGISTRATION_FORM tag, whose success fills registrationForm.
     */
    public final void fetchRegistrationForm(int customerType, int isAccount) {
        RegistrationRepository repository = getRepository();
        HashMap hashMap = new HashMap();
        hashMap.put("CustomerType", String.valueOf(customerType));
        hashMap.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Reduces isAccount to a 0/1 flag: 0 is sent as 0, and any other value, such as 5 or -1,
        // is sent as 1.
        if (isAccount == 0) {
            hashMap.put("IsAccount", Integer.valueOf(isAccount));
        } else {
            hashMap.put("IsAccount", 1);
        }
        // The mask picks which optional request arguments keep their defaults
        ApiClient.makeRequest$default(repository, "https://portal.example/API/Registration/GetRegistrationForm",
                "GET_REGISTRATION_FORM", hashMap, null, null, false, false, 0, null, false, false, 2040, null);
    }

    /**
     * Merges fixed fields, the caller's form values and app extras into one parameter map, then
     * sends it under SET_CUSTOMER_REGISTRATION, whose success fills customerRegistration.
     */
    public final void submitCustomerRegistration(HashMap<String, Object> formValues, int customerType) {
        RegistrationRepository repository = getRepository();
        HashMap params = new HashMap();
        HashMap headers = new HashMap();
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        // The same helper call supplies both the forwarded-for header and the IPAddress parameter.
        headers.put("X_FORWARDED_FOR", CommonHelper.AppHelper.getIpAddress$default(appHelper, false, 1));
        params.put("CustomerType", String.valueOf(customerType));
        params.put("IPAddress", CommonHelper.AppHelper.getIpAddress$default(appHelper, false, 1));
        // Form values are copied after CustomerType and IPAddress, so a form entry with either key
        // replaces the value set above.
        for (Map.Entry<String, Object> entry : formValues.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        HashMap<String, Object> extraParams = AutoPayUtils.mapOfPairs("OSType", "Android", "IsVerfication", "1");
        extraParams.put("IsCSRUser", 0);
        extraParams.put("ExternalLoginId", "");
        extraParams.put("LanguageCode", SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // The extras go in last and override any form entry with the same key; for example, a
        // LanguageCode in formValues is replaced by the session's value.
        params.putAll(extraParams);
        // Only an empty ContactType becomes 0. A missing key turns into the text "null" (length
        // 4), so it is left absent.
        if (String.valueOf(params.get("ContactType")).length() == 0) {
            params.put("ContactType", 0);
        }
        ApiClient.makeRequest$default(repository, "https://portal.example/API/Registration/SetCustomerRegistration",
                "SET_CUSTOMER_REGISTRATION", params, null, null, false, false, 0, headers, false, false, 1784, null);
    }
}
