package x4;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

// Stand-in for the binder stub of t_2 (ILocationListener): an in-process one is found by its
// descriptor, a remote one is wrapped so that it hands its binder back.
public abstract class u_2 extends Binder implements t_2 {
    static final String DESCRIPTOR = "com.google.android.gms.location.ILocationListener";

    public u_2() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static t_2 w0(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        return local instanceof t_2 ? (t_2) local : () -> binder;
    }
}
