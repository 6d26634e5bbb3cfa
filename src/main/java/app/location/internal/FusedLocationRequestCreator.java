/*
 * Rebuilds a FusedLocationRequest from a safe parcel by reading field headers until the object's
 * end, matching ids 1 to 6 as FusedLocationRequest.writeToParcel writes them.
 */
package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FusedLocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end offset that bounds the loop and that ensureAtEnd
        // checks again.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        LocationSettingsRequest locationSettingsRequest = null;
        IBinder locationCallbackBinder = null;
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        // Fields absent from the parcel keep these defaults: null for objects and binders, and
        // version 1.
        int versionCode = 1;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Nested parcelables are built with their own CREATOR, so the settings request
                    // and the PendingIntent are read through those creators.
                    locationSettingsRequest = SafeParcelReader.createParcelable(parcel, header, LocationSettingsRequest.CREATOR);
                    break;
                case 3:
                    locationCallbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                // Ids other than 1 to 6 go to SafeParcelReader.skipUnknownField and set no value.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading did not stop exactly at the object's end, so a misread length is not
        // accepted.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FusedLocationRequest(versionCode, locationSettingsRequest, locationCallbackBinder, pendingIntent, listenerBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as FusedLocationRequest[] so callers get an array of the right element type.
        return new FusedLocationRequest[i];
    }
}
