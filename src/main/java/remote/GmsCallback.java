/*
 * The interface has one conversion, from a raw IBinder to the object the client calls.
 */
package remote;

import android.os.IBinder;

/**
 * Turns the binder of a bound service into the interface the client talks to.
 */
public interface GmsCallback {
    Object toRemoteService(IBinder binder);
}
