/*
 * Binder stub that unmarshals incoming event-handling calls and forwards them to itself. Dispatch
 * casts this to EventInterceptor.EventListenerProxy, so every subclass must be one.
 */
package app.shared;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class EventHandlerStub extends RemoteInterfaceStub implements PhenotypeCallback {

    public EventHandlerStub() {
        super("com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final boolean dispatchTransaction(int opcode, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (opcode) {
            case 1: {
                // Arguments are read in a fixed order (two strings, a typed Bundle, then a long),
                // which must match how the caller wrote them.
                String arg1 = data.readString();
                String arg2 = data.readString();
                Bundle bundle = ParcelReader.readTyped(data, Bundle.CREATOR);
                long arg4 = data.readLong();
                ((EventInterceptor.EventListenerProxy) this).logEvent(arg1, arg2, bundle, arg4);
                reply.writeNoException();
                return true;
            }
            case 2: {
                int arg1 = ((EventInterceptor.EventListenerProxy) this).getId();
                reply.writeNoException();
                reply.writeInt(arg1);
                return true;
            }
            default:
                // Unknown opcodes return false, so the transaction is reported unhandled.
                return false;
        }
    }
}
