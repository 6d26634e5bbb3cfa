package maps.remote;

import android.os.IBinder;

// Stand-in for the proxy of a remote IBitmapDescriptorFactoryDelegate.
final class BitmapDescriptorFactoryProxy extends RemoteProxyBase implements BitmapDescriptorFactoryDelegate {
    BitmapDescriptorFactoryProxy(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
