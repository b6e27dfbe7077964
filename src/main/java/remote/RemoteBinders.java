/*
 * asInterface returns the binder it receives unchanged, so the caller gets the IBinder itself, and
 * null for null.
 */
package remote;

import android.os.IBinder;

/**
 * Binder to service interface: the client talks to the bound service through its binder.
 */
public final class RemoteBinders {
    private RemoteBinders() {
    }

    public static Object asInterface(IBinder binder) {
        return binder;
    }
}
