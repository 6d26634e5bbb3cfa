/*
 * Client side of MarkerDelegate. Each method writes a request parcel and sends it with the
 * transaction code that MarkerStub dispatches on.
 */
package maps.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MarkerProxy extends RemoteProxyBase implements MarkerDelegate {
    MarkerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IMarkerDelegate");
    }

    @Override // maps.remote.MarkerDelegate
    public final void remove() throws RemoteException {
        Parcel parcel = newRequest();
        // Code 1 maps to remove in MarkerStub. No reply value is read, and transactVoid recycles
        // both parcels.
        transactVoid(1, parcel);
    }

    @Override // maps.remote.MarkerDelegate
    public final boolean isSameMarker(MarkerDelegate other) throws RemoteException {
        Parcel parcel = newRequest();
        // MarkerStub reads this argument back with readStrongBinder and asInterface.
        ParcelHelper.writeMarker(parcel, other);
        Parcel reply = transactForReply(16, parcel);
        boolean val = ParcelHelper.readBoolean(reply);
        // transactForReply hands the reply to the caller, so it is recycled here once the value
        // has been read.
        reply.recycle();
        return val;
    }

    @Override // maps.remote.MarkerDelegate
    public final int getZIndex() throws RemoteException {
        Parcel parcel = newRequest();
        Parcel reply = transactForReply(17, parcel);
        int val = reply.readInt();
        reply.recycle();
        return val;
    }
}
