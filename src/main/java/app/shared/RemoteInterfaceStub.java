/*
 * Base Binder stub for an AIDL-style interface. onTransact sends codes above LAST_CALL_TRANSACTION
 * to Binder first. Other codes must carry this interface's descriptor, and then any code not yet
 * handled goes to dispatchTransaction.
 */
package app.shared;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterfaceStub extends Binder implements IInterface {
    public RemoteInterfaceStub(String paramString) {
        // Registers this object under the descriptor, so an in-process queryLocalInterface returns
        // it directly.
        this.attachInterface(this, paramString);
    }

    // Concrete stubs override this to handle their transaction codes.
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        throw null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        boolean atEnd = true;
        boolean handled = false;
        // 16777215 is LAST_CALL_TRANSACTION. Codes above it are system transactions that Binder
        // handles itself.
        if (code > 16777215) {
            handled = super.onTransact(code, data, reply, flags);
        } else {
            // User codes must start with the matching interface token, or enforceInterface throws
            // before any dispatch happens.
            data.enforceInterface(this.getInterfaceDescriptor());
        }

        if (handled) {
            return atEnd;
        } else {
            // Reached both for user codes and for system codes Binder did not handle. It returns
            // false only when dispatchTransaction also declines, e.g. for an unknown code 1.
            handled = this.dispatchTransaction(code, data, reply, flags);
            if (handled) {
                return atEnd;
            } else {
                atEnd = false;
            }

            return atEnd;
        }
    }
}
