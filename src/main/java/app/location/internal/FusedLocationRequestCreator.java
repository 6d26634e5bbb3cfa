package app.location.internal;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reverse of FusedLocationRequest.writeToParcel. The case numbers must stay in step with the ids
 * written there.
 */
public final class FusedLocationRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = c4.b_2.A(parcel);
        LocationSettingsRequest locationSettingsRequest = null;
        IBinder locationCallbackBinder = null;
        PendingIntent pendingIntent = null;
        IBinder listenerBinder = null;
        IBinder callbackBinder = null;
        // A parcel without field 1 yields version 1, while the factory methods always write 2.
        int versionCode = 1;
        while (parcel.dataPosition() < end) {
            int header = c4.b_2.t(parcel);
            switch (c4.b_2.l(header)) {
                case 1:
                    versionCode = c4.b_2.v(parcel, header);
                    break;
                case 2:
                    locationSettingsRequest = c4.b_2.e(parcel, header, LocationSettingsRequest.CREATOR);
                    break;
                case 3:
                    locationCallbackBinder = c4.b_2.u(parcel, header);
                    break;
                case 4:
                    pendingIntent = c4.b_2.e(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    listenerBinder = c4.b_2.u(parcel, header);
                    break;
                case 6:
                    callbackBinder = c4.b_2.u(parcel, header);
                    break;
                // Ids other than 1 to 6 go to c4.b_2.z and set no value.
                default:
                    c4.b_2.z(parcel, header);
                    break;
            }
        }
        c4.b_2.k(parcel, end);
        return new FusedLocationRequest(versionCode, locationSettingsRequest, locationCallbackBinder, pendingIntent, listenerBinder, callbackBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new FusedLocationRequest[i];
    }
}
