/*
 * Lifecycle callback, registered with its host under the tag "ConnectionlessLifecycleHelper", that
 * links host lifecycle events to a GoogleApiManager. d and f enqueue it with the manager whenever
 * pendingKeys is non-empty, and f also sets started. g clears started and then, under the
 * manager's static lock, detaches this callback as currentLifecycle and clears the manager's keys.
 */
package app.gms.api;

import collection.CompactSet;

import connection.ApiAvailability;

import java.util.Objects;

public final class ConnectionlessLifecycleCallback extends LifecycleHelper {
    public final GoogleApiManager manager;
    public final CompactSet pendingKeys;


    public ConnectionlessLifecycleCallback(LifecycleHost lifecycleFragment, GoogleApiManager googleApiManager, ApiAvailability googleApiAvailability) {
        super(lifecycleFragment, googleApiAvailability);
        this.pendingKeys = new CompactSet<>();
        this.manager = googleApiManager;
        lifecycleFragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void d() {
        if (!pendingKeys.isEmpty()) {
            manager.enqueue(this);
        }
    }

    @Override
    public final void f() {
        this.started = true;
        if (!pendingKeys.isEmpty()) {
            manager.enqueue(this);
        }
    }

    @Override
    public final void g() {
        this.started = false;
        GoogleApiManager apiManager = this.manager;
        Objects.requireNonNull(apiManager);
        synchronized (GoogleApiManager.lock) {
            // The identity check means a callback that is no longer current cannot clear keys that
            // now belong to another lifecycle.
            if (apiManager.currentLifecycle == this) {
                apiManager.currentLifecycle = null;
                apiManager.keys.clear();
            }
        }
    }
}
