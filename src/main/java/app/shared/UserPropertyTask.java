/*
 * Task queued on an EventInterceptor that forwards one user property to the owner's measurement
 * service. The value is wrapped in a ValueWrapper and sent with the origin, the overwrite flag and
 * the timestamp inherited from the task.
 */
package app.shared;

import android.os.RemoteException;

import wrapper.ValueWrapper;

public final class UserPropertyTask extends EventInterceptor.Task {
    public final String name;

    public final String origin;

    public final Object value;

    public final boolean overwrite;

    public final EventInterceptor owner;

    /**
     * Callers pass origin before name, the reverse of the field order.
     */
    public UserPropertyTask(EventInterceptor owner,
                            String origin, String name,
                            Object value, boolean overwrite) {
        owner.super(true);
        this.owner = owner;
        this.name=name;
        this.origin=origin;
        this.value=value;
        this.overwrite=overwrite;

    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService proxy = owner.service;
        proxy.setUserProperty(origin, name, new ValueWrapper<>(value), overwrite, timestamp);
    }
}
