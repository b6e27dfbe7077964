/*
 * Binder-backed interface whose one call takes a Bundle and returns a Bundle.
 */
package app.shared;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleExchange extends IInterface {
    Bundle exchangeBundle(Bundle bundle) throws RemoteException;
}
