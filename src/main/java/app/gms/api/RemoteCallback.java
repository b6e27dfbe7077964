/*
 * Callback taking a client and a result that may throw RemoteException.
 */
package app.gms.api;

import android.os.RemoteException;

public interface RemoteCallback<T, U> {
    void accept(T client, U result) throws RemoteException;
}
