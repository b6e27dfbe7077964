/*
 * Publishes FAQ results to observers: onResult casts a successful payload tagged "GET_FAQ" to an
 * item list and sets it on faqLiveData, ignores successes under any other tag, and forwards every
 * failure, whatever its tag, as a ResultEvent on the inherited events stream. The request provider
 * is built lazily and is handed this view model.
 */
package app.faq2;

import androidx.lifecycle.MutableLiveData;

import app.faq.FaqItem;
import app.response2.ResultEvent;
import app.survey.FaqRequestProvider;
import app.viewmodel.BaseViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;

import strings.StringResolver;

import checks.Preconditions;

import ui.ApiResult;

import common.value.Lazy;

public final class FaqViewModel extends BaseViewModel {
    public final MutableLiveData<ArrayList<FaqItem>> faqLiveData;

    public final Lazy repository$delegate;

    public FaqViewModel() {
        // Creates the request provider on first access.
        final class RepositoryFactory extends Lambda implements Function0 {
            public RepositoryFactory() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new FaqRequestProvider(FaqViewModel.this);
            }
        }
        this.repository$delegate = StringResolver.lazy(new RepositoryFactory());
        this.faqLiveData = new MutableLiveData<>();
    }

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (Preconditions.areEqual(str, "GET_FAQ")) {
                // LiveData.setValue must be called on the main thread; the unchecked cast throws
                // ClassCastException if the payload is not an ArrayList.
                this.faqLiveData.setValue((ArrayList) ((ApiResult.Success)apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            this.events.setValue(new ResultEvent(str, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code));
        }
    }
}
