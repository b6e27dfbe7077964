/*
 * Routes sign-in API results to observers. A success for one of three recovery tags publishes its
 * string payload on resultLiveData, and any failure becomes a ResultEvent on the inherited events
 * stream. The sign-in service holder is built through modelLazy with this view model passed in,
 * and getModel returns it cast to SignInServiceHolder.
 */
package app.login2;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import strings.StringResolver;

import app.response2.ResultEvent;

import auth.signin.SignInServiceHolder;

import ui.ApiResult;

import app.viewmodel.BaseViewModel;

public final class LoginViewModel extends BaseViewModel {
    public final Lazy modelLazy;

    public final MutableLiveData<String> resultLiveData;

    public LoginViewModel() {
        // Lazily creates the sign-in service bound to this view model
        final class ModelInitializer extends Lambda implements Function0 {
            ModelInitializer() {
                super(0);
            }

            @Override
            public final SignInServiceHolder invoke() {
                return new SignInServiceHolder(LoginViewModel.this);
            }
        }
        this.modelLazy = StringResolver.lazy(new ModelInitializer());
        this.resultLiveData = new MutableLiveData<>();
    }

    public final SignInServiceHolder getModel() {
        return (SignInServiceHolder) this.modelLazy.getValue();
    }

    @Override
    public void onEvent(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (str != null) {
                int iHashCode = str.hashCode();
                if (iHashCode != -604935897) {
                    if (iHashCode != 1368644466) {
                        if (iHashCode != 1809585197 || !str.equals("FORGOT_USERNAME_TAG")) {
                            return;
                        }
                    } else if (!str.equals("FORGOT_PASSWORD_TAG")) {
                        return;
                    }
                } else if (!str.equals("PROBLEM_SIGN_IN")) {
                    return;
                }
                // The payload is cast to String, so a success for these tags must carry string
                // data or this throws ClassCastException.
                this.resultLiveData.setValue((String) ((ApiResult.Success) apiResult).data);
                return;
            }
            return;
        }
        if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures are forwarded for every tag, including null, with the error message and
            // code.
            this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }
}
