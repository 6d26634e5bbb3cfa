package app.location.internal;

import android.os.IBinder;

// Stand-in for the proxy of a remote IFusedLocationProviderCallback: it holds the binder.
final class FusedLocationCallbackProxy implements FusedLocationProviderCallback {
    private final IBinder remote;

    FusedLocationCallbackProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
