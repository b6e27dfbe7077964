/*
 * Holds the outcomes of bill-history and bill-summary requests made through the public apiService
 * client. onResult puts a BillingHistory from GET_BILL_HISTORY and a String from GET_BILL_SUMMERY
 * into their LiveData fields, and turns any failure into a ResultEvent on events.
 */
package app.billing;

import androidx.lifecycle.MutableLiveData;

import app.account.model.BillingHistory;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.functions.Function0;
import common.value.Lazy;
import strings.StringResolver;
import checks.Preconditions;
import ui.ApiResult;

public final class BillHistoryViewModel extends BaseViewModel {
    public final MutableLiveData<BillingHistory> billHistory = new MutableLiveData<>();
    public final MutableLiveData<String> billSummary = new MutableLiveData<>();
    /**
     * Built by this Function0 with the view model as its argument; callers read it through
     * getValue.
     */
    public final Lazy apiService = StringResolver.lazy(new Function0() {
        @Override
        public final BillingApiClient invoke() {
            return new BillingApiClient(BillHistoryViewModel.this);
        }
    });

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // The tags must match exactly. A success under any other tag, or under a null tag,
            // sets nothing.
            if (Preconditions.areEqual(str, "GET_BILL_HISTORY")) {
                this.billHistory.setValue((BillingHistory) ((ApiResult.Success) apiResult).data);
                return;
            }
            if (Preconditions.areEqual(str, "GET_BILL_SUMMERY")) {
                this.billSummary.setValue((String) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            this.events.setValue(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }
}
