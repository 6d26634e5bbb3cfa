/*
 * A parcelable request that carries a version, an optional LocationSettingsRequest, a
 * PendingIntent and up to three binder callbacks across process boundaries. The constructor turns
 * raw IBinders into interfaces, and writeToParcel turns them back into binders under field ids 1
 * to 6. FusedLocationRequestCreator reads those same ids, so both sides must change together.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class FusedLocationRequest extends AbstractSafeParcelable {
    /**
     * Parcels of this type are rebuilt through FusedLocationRequestCreator.
     */
    public static final Parcelable.Creator<FusedLocationRequest> CREATOR = new FusedLocationRequestCreator();

    private int versionCode;

    private LocationSettingsRequest request;

    private x4.w_2 locationCallback;

    private PendingIntent pendingIntent;

    private x4.t_2 listener;

    private FusedLocationProviderCallback callback;

    FusedLocationRequest(int version, LocationSettingsRequest request, IBinder locationCallback, PendingIntent pendingIntent, IBinder listener, IBinder callback) {
        this.versionCode = version;
        this.request = request;
        FusedLocationProviderCallback providerCallback = null;
        this.locationCallback = locationCallback == null ? null : x4.x_2.w0(locationCallback);
        this.pendingIntent = pendingIntent;
        this.listener = listener == null ? null : x4.u_2.w0(listener);
        // A null binder leaves its interface null, and only a non-null callback binder is checked
        // for a local implementation.
        if (callback != null) {
            // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy
            IInterface localInterface = callback.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            providerCallback = localInterface instanceof FusedLocationProviderCallback ? (FusedLocationProviderCallback) localInterface : new FusedLocationCallbackProxy(callback);
        }
        this.callback = providerCallback;
    }

    /**
     * Both factories use version 2 and fill only one of the location callback or listener slots.
     * The argument for that slot must be non-null, because asBinder is called on it, while
     * callback may be null.
     */
    public static FusedLocationRequest createForListener(x4.t_2 locationListener, FusedLocationProviderCallback callback) {
        return new FusedLocationRequest(2, null, null, null, locationListener.asBinder(), callback != null ? callback.asBinder() : null);
    }

    public static FusedLocationRequest createForCallback(x4.w_2 locationCallback, FusedLocationProviderCallback callback) {
        return new FusedLocationRequest(2, null, locationCallback.asBinder(), null, null, callback != null ? callback.asBinder() : null);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the start position that finishObjectHeader needs to write the
        // object's length at the end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // With writeNull set to false, null fields are left out of the parcel, so the creator
        // keeps its null defaults for them.
        SafeParcelWriter.writeParcelable(parcel, 2, this.request, i, false);
        IInterface locationCallbackInterface = this.locationCallback;
        SafeParcelWriter.writeIBinder(parcel, 3, locationCallbackInterface == null ? null : locationCallbackInterface.asBinder(), false);
        SafeParcelWriter.writeParcelable(parcel, 4, this.pendingIntent, i, false);
        IInterface listenerInterface = this.listener;
        SafeParcelWriter.writeIBinder(parcel, 5, listenerInterface == null ? null : listenerInterface.asBinder(), false);
        IInterface callbackInterface = this.callback;
        SafeParcelWriter.writeIBinder(parcel, 6, callbackInterface != null ? callbackInterface.asBinder() : null, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
