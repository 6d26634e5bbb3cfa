/*
 * Marker operations callable across Binder. Each one may throw RemoteException when the remote
 * call fails.
 */
package maps.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface MarkerDelegate extends IInterface {
    boolean isSameMarker(MarkerDelegate markerDelegate) throws RemoteException;

    void remove() throws RemoteException;

    int getZIndex() throws RemoteException;
}
