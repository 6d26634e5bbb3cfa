/*
 * Server side of MarkerDelegate. As a Binder it receives transactions, and dispatchTransaction
 * maps codes 1, 16 and 17 to remove, isSameMarker and getZIndex, writing any result into the reply
 * parcel. These are the same codes MarkerProxy sends.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MarkerStub extends StubBase implements MarkerDelegate {
    public static MarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
        if (iInterfaceQueryLocalInterface instanceof MarkerDelegate) {
            return (MarkerDelegate) iInterfaceQueryLocalInterface;
        }
        return new MarkerProxy(binder);
    }

    protected MarkerStub() {
        super("com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override // maps.remote.StubBase
    protected boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        if (code == 1) {
            remove();
            // writeNoException comes first in every branch because the proxy calls readException
            // before it reads any value.
            out.writeNoException();
        } else if (code == 16) {
            // The incoming binder is wrapped with asInterface, so a marker from this process is
            // compared as its local object and a marker from elsewhere as a MarkerProxy.
            boolean same = isSameMarker(asInterface(in.readStrongBinder()));
            out.writeNoException();
            // The boolean travels as an int: 1 for true and 0 for false.
            out.writeInt(same ? 1 : 0);
        } else if (code == 17) {
            out.writeNoException();
            out.writeInt(getZIndex());
        } else {
            // Returning false for an unknown code tells onTransact that the call was not handled.
            return false;
        }
        return true;
    }
}
