/*
 * Task that asks the bound app service for the current screen class and sends the answer to the
 * callback; notifyFailure sends null to the same callback instead.
 */
package app.shared;

import android.os.RemoteException;

public final class CurrentScreenClassTask extends OutageStatusObserver.Stub {
    public final OutageStatusObserver service;
    public final ResultCallback callback;

    public CurrentScreenClassTask(OutageStatusObserver service, ResultCallback cb) {
        // Stub is an inner class of OutageStatusObserver, so its enclosing instance has to be
        // given through this qualified super call.
        service.super(true);
        this.service = service;
        this.callback = cb;
    }

    @Override
    public final void execute() throws RemoteException {
        this.service.appService.getCurrentScreenClass(this.callback);
    }

    @Override
    public final void notifyFailure() {
        this.callback.onResult(null);
    }
}
