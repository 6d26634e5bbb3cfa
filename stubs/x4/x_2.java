package x4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

// Stand-in for the binder stub of w_2 (ILocationCallback): an in-process one is found by its
// descriptor, a remote one is wrapped so that it hands its binder back.
public abstract class x_2 extends Binder implements w_2 {
    static final String DESCRIPTOR = "com.google.android.gms.location.ILocationCallback";

    public x_2() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static w_2 w0(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof w_2 ? (w_2) local : () -> binder;
    }
}
