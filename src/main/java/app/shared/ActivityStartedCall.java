/*
 * Carries an activity-started event to the observer's service: the constructor ties the call to
 * the owning callbacks' observer, and execute forwards the activity, wrapped in an ObjectWrapper,
 * together with the call's inherited callElapsedTime.
 */
package app.shared;

import android.app.Activity;
import android.os.RemoteException;

import app.wrapper.ObjectWrapper;

public final class ActivityStartedCall extends OutageStatusObserver.ServiceCall {
    /**
     * The lifecycle callbacks that created this call.
     */
    public final OutageStatusObserver.LifecycleCallbacks owner;

    /**
     * The activity that was started.
     */
    public final Activity activity;

    public ActivityStartedCall(final OutageStatusObserver.LifecycleCallbacks o, final Activity activity) {
        // ServiceCall is an inner class, so the owning callbacks' observer has to be given as its
        // enclosing instance before the fields are set.
        o.observer.super(true);
        this.owner = o;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        this.owner.observer.service.onActivityStarted(new ObjectWrapper<>(this.activity), this.callElapsedTime);
    }
}
