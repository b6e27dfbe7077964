/*
 * Collects the results of two-factor authentication requests and account address tag requests, and
 * publishes each kind through its own LiveData for observers. Requests go through the handler and
 * client held in the Lazy fields, each built with this view model as its argument. Outcomes arrive
 * in onApiResult, which routes successes by tag and forwards failures to the inherited events
 * stream.
 */
package auth;

import androidx.lifecycle.MutableLiveData;

import app.account3.AccountInfo;
import app.login.UserApiClient;
import app.model3.ContactInfo;
import app.response2.ResultEvent;
import app.twofactor.TwoFactorRequestHandler;
import app.viewmodel.BaseViewModel;
import common.value.Lazy;
import maintenance.UserAccount;
import ui.ApiResult;
import strings.StringResolver;

import java.util.ArrayList;

public final class TwoFactorViewModel extends BaseViewModel {
    /**
     * Both objects are created inside lambdas passed to StringResolver.lazy, so construction sits
     * in the lambda rather than running when the view model is built.
     */
    public final Lazy<TwoFactorRequestHandler> lazyAccount = StringResolver.lazy(() -> new TwoFactorRequestHandler(this));
    public final Lazy<UserApiClient> lazyVerification = StringResolver.lazy(() -> new UserApiClient(this));
    /**
     * twoFactorResult, resendResult and verifyResult change only when the success data has the
     * expected type. Otherwise they keep their previous value.
     */
    public final MutableLiveData<ContactInfo> twoFactorResult = new MutableLiveData<>();
    public final MutableLiveData<ContactInfo> resendResult = new MutableLiveData<>();
    public final MutableLiveData<UserAccount> verifyResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<AccountInfo>> addressTags = new MutableLiveData<>();

    public TwoFactorViewModel() {

    }

    @Override
    public void onApiResult(String tag, ApiResult<? extends Object> result) {
        // Results that are neither Success nor Failure are ignored, as are successes with a null
        // tag or a tag not listed below.
        if (result instanceof ApiResult.Success) {

            if (tag != null) {
                switch (tag) {
                    case "GetUserTwoFactorAuthentication":
                        ApiResult.Success success = (ApiResult.Success) result;
                        if (success.data instanceof ContactInfo) {
                            twoFactorResult.setValue((ContactInfo) success.data);
                        }

                        break;

                    // creating and resending a token both report through resendResult
                    case "CreateUserTwoFactorAuthenticationToken":
                    case "ResentUserTwoFactorAuthenticationToken":
                        ApiResult.Success success1 = (ApiResult.Success) result;
                        if (success1.data instanceof ContactInfo) {
                            resendResult.setValue((ContactInfo) success1.data);
                        }
                        break;

                    case "VerifyUserTwoFactorAuthenticationTokenAsync":
                        ApiResult.Success success2 = (ApiResult.Success) result;
                        if (success2.data instanceof UserAccount) {
                            verifyResult.setValue((UserAccount) success2.data);
                        }
                        break;

                    case "GET_ACCOUNT_ADDRESS_TAG":
                        ApiResult.Success success3 = (ApiResult.Success) result;
                        // Unlike the other cases, this one stores the data without an instanceof
                        // check, so a null data value sets addressTags to null.
                        addressTags.setValue((ArrayList<AccountInfo>) success3.data);
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {

            // The event carries the request tag along with the message and code, so observers can
            // tell which call failed.
            ApiResult.Failure failureError = (ApiResult.Failure) result;

            // failures with code 106 are not forwarded as events
            if (failureError.code != 106)
                events.setValue(new ResultEvent(tag, failureError.message, failureError.code));
        }
    }

    /**
     * Returns the handler held by lazyAccount. lazyVerification has no matching getter and is
     * reached through its public field.
     */
    public final TwoFactorRequestHandler getAccount() {
        return lazyAccount.getValue();
    }
}
