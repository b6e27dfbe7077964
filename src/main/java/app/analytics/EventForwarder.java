/*
 * Receives events from the interceptor and checks each name against the owning EventFilter's set.
 * For a name in the set, it dispatches a bundle with code 2 to the filter's listener; the bundle
 * carries the name after mapping through EventNames.
 */
package app.analytics;

import android.os.Bundle;

import java.util.Set;

import app.events.EventNames;
import app.events.OnEventListener;
import app.relay.ListenerRelay;

public final class EventForwarder implements OnEventListener {
    public final EventFilter filter;

    public EventForwarder(EventFilter eventFilter) {
        this.filter = eventFilter;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestampMillis) {
        if (this.filter.eventNames.contains(name)) {
            Bundle bundle = new Bundle();
            Set<String> reserved = ErrorHandler.reservedEvents;
            // Falls back to the raw name when mapName yields null, so the "events" entry is never
            // null; params and timestamp are not forwarded.
            String mappedName = EventNames.mapName(name, EventNames.fromNames, EventNames.toNames);
            if (mappedName == null) {
                mappedName = name;
            }
            bundle.putString("events", mappedName);
            ((ListenerRelay) this.filter.listener).dispatch(2, bundle);
        }
    }
}
