/*
 * Client-side helper for a binder interface. newParcel starts a request Parcel stamped with the
 * descriptor's interface token, and the caller writes the arguments into it. transactAndRead or
 * transact then sends it synchronously and rethrows any exception the remote side wrote into the
 * reply. Both send methods recycle the request Parcel.
 */
package app.shared;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }
    public final Parcel newParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * On success the caller owns the returned reply and must recycle it. A RuntimeException,
     * including one rethrown by readException, recycles the reply before it propagates.
     */
    public final Parcel transactAndRead(int id, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            binder.transact(id, parcel, result, 0);
            result.readException();
            return result;
        } catch (RuntimeException t) {
            result.recycle();
            throw t;
        } finally {
            parcel.recycle();
        }
    }

    public final void transact(int id, Parcel parcel) throws RemoteException {
        Parcel result = Parcel.obtain();
        try {
            binder.transact(id, parcel, result, 0);
            result.readException();
        } finally {
            parcel.recycle();
            result.recycle();
        }
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
