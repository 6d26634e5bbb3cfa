package maps.remote;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerStub extends StubBase implements MarkerDelegate {
    /**
     * A null binder stays null, a local MarkerDelegate is returned directly, and anything else is
     * wrapped in MarkerProxy.
     */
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
}
