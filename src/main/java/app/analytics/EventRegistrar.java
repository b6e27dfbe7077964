/*
 * Registers a ParamEventForwarder with the measurement client's interceptor, on that interceptor's
 * executor. Events then reach the given bridge listener; unlike EventFilter, no name set limits
 * which ones.
 */
package app.analytics;

import java.util.Objects;

import app.connector.AnalyticsBridge;
import app.measurement.MeasurementClient;
import app.shared.EventInterceptor;
import app.shared.ListenerRegistrationTask;

public final class EventRegistrar {

    public AnalyticsBridge.Listener listener;

    public EventRegistrar(MeasurementClient client, AnalyticsBridge.Listener bridgeListener) {
        this.listener = bridgeListener;
        ParamEventForwarder forwarder = new ParamEventForwarder(this);
        EventInterceptor interceptor = client.interceptor;
        // Throws before anything is registered if the client has no interceptor.
        Objects.requireNonNull(interceptor);
        interceptor.executor.execute(new ListenerRegistrationTask(interceptor, forwarder));
    }
}
