/*
 * Binder stub base for a BitmapDescriptorFactoryDelegate. Its asInterface turns any IBinder into
 * that interface, either as a local object or as a proxy.
 */
package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class BitmapDescriptorFactoryStub extends StubBase implements BitmapDescriptorFactoryDelegate {
    public static BitmapDescriptorFactoryDelegate asInterface(IBinder binder) {
        // A null binder gives null rather than a proxy.
        if (binder == null) {
            return null;
        }
        // queryLocalInterface returns the attached object only when the binder lives in this
        // process with this descriptor. Otherwise a proxy forwards the calls through the binder.
        IInterface iInterfaceQueryLocalInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
        if (iInterfaceQueryLocalInterface instanceof BitmapDescriptorFactoryDelegate) {
            return (BitmapDescriptorFactoryDelegate) iInterfaceQueryLocalInterface;
        }
        return new BitmapDescriptorFactoryProxy(binder);
    }

    protected BitmapDescriptorFactoryStub() {
        super("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
