/*
 * Keeps a bridge listener and a set of event names, and registers an EventForwarder with the
 * measurement client's interceptor. The registration runs on the interceptor's executor. After
 * that, events whose names are in the set are relayed to the listener.
 */
package app.analytics;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import app.connector.AnalyticsBridge;
import app.measurement.MeasurementClient;
import app.shared.EventInterceptor;
import app.shared.ListenerRegistrationTask;

public final class EventFilter {

    public AnalyticsBridge.Listener listener;

    public Set<String> eventNames;

    public EventFilter(MeasurementClient client, AnalyticsBridge.Listener bridgeListener) {
        this.listener = bridgeListener;
        EventForwarder forwarder = new EventForwarder(this);
        EventInterceptor interceptor = client.interceptor;
        // Fails here, before any task is submitted, when the client carries no interceptor.
        Objects.requireNonNull(interceptor);
        interceptor.executor.execute(new ListenerRegistrationTask(interceptor, forwarder));
        // The set starts empty, so nothing is forwarded until names are added to it.
        this.eventNames = new HashSet<>();
    }
}
