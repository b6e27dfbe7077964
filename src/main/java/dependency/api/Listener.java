/*
 * Callback that takes one Event whose payload type matches the subscription.
 */
package dependency.api;

import com.google.firebase.events.Event;

public interface Listener<T> {
    void onEvent(Event<T> event);
}
