/*
 * Retries the home report fetch from a no-connection dialog: onRetry calls fragment.fetchReport
 * only when the stored response's tag is GET_ENERGY_EFFICIENCY_REPORT, the tag that fetchReport
 * sends. Responses with any other tag are ignored.
 */
package efficiency;

import checks.Preconditions;
import app.response2.ResultEvent;
import maintenance2.NoConnectionDialog;

public final class EfficiencyReloadListener implements NoConnectionDialog.RetryListener {

    public final MyHomeReportFragment fragment;
    public final ResultEvent apiResponse;

    public EfficiencyReloadListener(
            MyHomeReportFragment fragment,
            ResultEvent apiResponse
    ) {
        this.fragment = fragment;
        this.apiResponse = apiResponse;
    }

    @Override
    public void onRetry() {

        MyHomeReportFragment homeFragment =
                fragment;

        String tag =
                apiResponse.tag;

        if (Preconditions.areEqual(
                tag,
                "GET_ENERGY_EFFICIENCY_REPORT")) {

            homeFragment.fetchReport();
        }
    }
}
