/*
 * Packages a package name and a value into a task bound to an OutageStatusObserver. When executed,
 * it passes them to that observer's measurementService.logHealthData with the code 5, the value
 * wrapped, and two empty wrappers.
 */
package app.shared;

import android.os.RemoteException;
import wrapping.ValueWrapper;

public final class HealthDataCallback extends OutageStatusObserver.Task {
    public final OutageStatusObserver service;
    public final String packageName;
    public final Object value;

    public HealthDataCallback(OutageStatusObserver outageStatusObserver, String packageName, Object value) {
        // This qualified super call binds the inner Task to this observer instance and passes
        // false to its constructor.
        outageStatusObserver.super(false);
        this.service = outageStatusObserver;
        this.packageName = packageName;
        this.value = value;
    }

    @Override
    public final void execute() throws RemoteException {
        MeasurementService measurementService = this.service.measurementService;
        String name = this.packageName;
        Object obj = this.value;
        ValueWrapper valueWrapper = new ValueWrapper<>(obj);
        ValueWrapper emptyWrapper = new ValueWrapper<>(null);
        // Fresh wrappers are built on each call. Because execute declares RemoteException,
        // failures from the call are left to the caller.
        measurementService.logHealthData(5, name, valueWrapper, emptyWrapper, new ValueWrapper<>(null));
    }
}
