/*
 * Binder interface for logging an event with params and expiration, and for reading an id.
 */
package app.shared;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface PhenotypeCallback extends IInterface {
    void logEvent(String origin, String name, Bundle params, long expiration) throws RemoteException;

    int getId() throws RemoteException;
}
