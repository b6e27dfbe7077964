package app.billing;

import androidx.lifecycle.p_2;

import app.account.model.BillingHistory;
import app.billing2.BillingApiClient;
import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;
import kotlin.jvm.functions.Function0;
import common.value.Lazy;
import strings.StringResolver;
import checks.Preconditions;
import ui.ApiResult;

/**
 * Only two tags are published. A success with any other tag is ignored, and a failure with any tag
 * goes to events.
 */
public final class BillHistoryViewModel extends BaseViewModel {
    public final p_2<BillingHistory> billHistory = new p_2<>();
    public final p_2<String> billSummary = new p_2<>();
    public final Lazy apiService = StringResolver.lazy(new Function0() {
        @Override
        public final BillingApiClient invoke() {
            return new BillingApiClient(BillHistoryViewModel.this);
        }
    });

    @Override
    public void onResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            if (Preconditions.areEqual(str, "GET_BILL_HISTORY")) {
                // The cast is unchecked, so a payload of another type throws ClassCastException.
                this.billHistory.j((BillingHistory) ((ApiResult.Success) apiResult).data);
                return;
            }
            // This tag must match the one the request is sent with exactly, spelling included.
            if (Preconditions.areEqual(str, "GET_BILL_SUMMERY")) {
                this.billSummary.j((String) ((ApiResult.Success) apiResult).data);
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            this.events.j(new ResultEvent(str, failure.errMessage, failure.code));
        }
    }
}
