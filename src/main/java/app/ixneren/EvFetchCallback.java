/*
 * Retry hook for the no-connection dialog. onRetry replays the failed result's request tag into
 * the container's onEventReceived, so only a GET_ELECTRIC_VEHICLE tag reloads stations.
 */
package app.ixneren;

import maintenance2.NoConnectionDialog;
import app.response2.ResultEvent;

public final class EvFetchCallback implements NoConnectionDialog.RetryListener {
    public final ChargingStationContainerFragment container;
    public final ResultEvent resultEvent;

    public EvFetchCallback(ChargingStationContainerFragment container, ResultEvent resultEvent) {
        this.container = container;
        this.resultEvent = resultEvent;
    }

    @Override
    public void onRetry() {
        container.onEventReceived(resultEvent.requestTag);
    }
}
