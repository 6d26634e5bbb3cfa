/*
 * Base class for Binder client proxies. It holds the remote IBinder and the interface descriptor,
 * and builds request parcels headed by that descriptor. A request is sent either for a reply that
 * the caller then owns and recycles, or with no reply value.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxyBase implements IInterface {
    private final String descriptor;
    private final IBinder remote;

    protected RemoteProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    protected final Parcel newRequest() {
        Parcel parcel = Parcel.obtain();
        // The interface token lets the stub's enforceInterface check that the request targets the
        // same interface.
        parcel.writeInterfaceToken(this.descriptor);
        return parcel;
    }

    protected final Parcel transactForReply(int method, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(method, request, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled before the exception is rethrown. The
            // finally block recycles the request in every case.
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
        // On success the caller owns the reply and must recycle it after reading.
        return reply;
    }

    protected final void transactVoid(int method, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(method, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
