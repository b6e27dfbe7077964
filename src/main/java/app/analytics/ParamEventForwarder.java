/*
 * Forwards interceptor events to the owning EventRegistrar's listener with code 3, as a bundle of
 * name, timestamp and the original params. Events are dropped when they have no origin, come from
 * the "crash" origin, or have a name in ErrorHandler.reservedEvents.
 */
package app.analytics;

import android.os.Bundle;

import app.events.OnEventListener;
import app.relay.ListenerRelay;

public final class ParamEventForwarder implements OnEventListener {
    public final EventRegistrar registrar;

    public ParamEventForwarder(EventRegistrar eventRegistrar) {
        this.registrar = eventRegistrar;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        // The null test comes first so equals is never called on a null origin.
        if (origin == null || origin.equals("crash") || ErrorHandler.reservedEvents.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestampMillis);
        bundle.putBundle("params", params);
        ((ListenerRelay) this.registrar.listener).dispatch(3, bundle);
    }
}
