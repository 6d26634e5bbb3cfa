package app.location.internal;

import android.os.IInterface;

// Stand-in for Play services' IFusedLocationProviderCallback binder interface; only asBinder is
// called.
public interface FusedLocationProviderCallback extends IInterface {
}
