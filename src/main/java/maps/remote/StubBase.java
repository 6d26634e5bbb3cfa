/*
 * Binder base class for local interface implementations. The constructor attaches the object under
 * a descriptor so that queryLocalInterface can find it. onTransact checks the incoming descriptor
 * before passing the call on to a subclass through dispatchTransaction.
 */
package maps.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class StubBase extends Binder implements IInterface {
    protected StubBase(String descriptor) {
        attachInterface(this, descriptor);
    }

    protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        throw null;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int code, Parcel data, Parcel out, int flags) throws RemoteException {
        boolean handled = false;
        // Codes above LAST_CALL_TRANSACTION are handled by Binder itself
        if (code > 16777215) {
            handled = super.onTransact(code, data, out, flags);
        } else {
            // enforceInterface throws a SecurityException when the interface token in the request
            // does not match this stub's descriptor.
            data.enforceInterface(getInterfaceDescriptor());
        }
        // When super handles a high code, dispatchTransaction is skipped. Every other call reaches
        // it, and a false result means the call was not handled.
        return handled || dispatchTransaction(code, data, out, flags);
    }
}
