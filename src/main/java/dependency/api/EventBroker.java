/*
 * Lets subscribers register for events of a given class, either on a supplied Executor or without
 * one.
 */
package dependency.api;

import java.util.concurrent.Executor;

public interface EventBroker {
    <T> void subscribe(Class<T> type, Executor executor, Listener<? super T> subscriber);

    <T> void subscribe(Class<T> type, Listener<? super T> subscriber);
}
