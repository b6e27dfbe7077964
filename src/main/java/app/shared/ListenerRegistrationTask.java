/*
 * Task queued on an EventInterceptor that registers one OnEventListener with the measurement
 * service. If an equal listener is already recorded, execute logs a warning and stops. Otherwise
 * it wraps the listener in an EventListenerProxy, stores the pair in the owner's listeners list
 * and registers the proxy with the owner's service.
 */
package app.shared;

import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;

import java.util.Objects;

import events.OnEventListener;

public final class ListenerRegistrationTask extends EventInterceptor.Task {
    public final OnEventListener listener;

    public final EventInterceptor owner;

    public ListenerRegistrationTask(EventInterceptor owner,
                                    OnEventListener listener) {
        owner.super(true);
        this.owner = owner;
        this.listener = listener;

    }

    @Override
    public final void execute() throws RemoteException {
        for (int i = 0; i < this.owner.listeners.size(); ++i) {
            Pair<OnEventListener, EventInterceptor.EventListenerProxy> old =
                    this.owner.listeners.get(i);
            // Duplicates are found by equals against the first element of each stored pair.
            if (this.listener.equals(old.first)) {
                Objects.requireNonNull(this.owner);
                Log.w("", "OnEventListener already registered.");
                return;
            }
        }
        EventInterceptor.EventListenerProxy proxy = new EventInterceptor.EventListenerProxy(this.listener);
        this.owner.listeners.add(android.util.Pair.create(this.listener, proxy));
        this.owner.service.registerOnMeasurementEventListener(proxy);
    }
}
