package app.shared;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventCall extends OutageStatusObserver.ServiceCall {
    /**
     * Observer whose service receives the event.
     */
    public final OutageStatusObserver outer;

    /**
     * Event timestamp; when null, the timestamp of this call is used.
     */
    public final Long timestampMillis;

    /**
     * Name of the origin of the event.
     */
    public final String origin;

    /**
     * Name of the event.
     */
    public final String eventName;

    /**
     * Params of the event.
     */
    public final Bundle eventParams;

    public final boolean clearOnRecord;

    public final boolean deferred;

    public LogEventCall(final OutageStatusObserver observer, final Long timestampMillis, final String origin, final String eventName, final Bundle eventParams,
                 boolean clearOnRecord, boolean deferred) {
        observer.super(true);
        this.outer = observer;
        this.timestampMillis = timestampMillis;
        this.origin = origin;
        this.eventName = eventName;
        this.eventParams = eventParams;
        this.clearOnRecord = clearOnRecord;
        this.deferred = deferred;

    }

    @Override
    public final void execute() throws RemoteException {
        long timestamp = this.timestampMillis == null ? callTimestamp : this.timestampMillis.longValue();
        this.outer.service.logEvent(this.origin, this.eventName, this.eventParams, this.clearOnRecord, this.deferred, timestamp);
    }
}
