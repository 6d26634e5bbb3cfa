package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.List;

/**
 * Rebuilds a LocationSettingsRequest from a parcel by field id. Any field the parcel lacks keeps
 * the default set below.
 */
public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = c4.b_2.A(parcel);
        // Stays LocationSettingsRequest.EMPTY_CLIENTS when the parcel has no field 5.
        List list = LocationSettingsRequest.EMPTY_CLIENTS;
        LocationRequest locationRequest = null;
        String stringField6 = null;
        String stringField10 = null;
        boolean boolField7 = false;
        boolean boolField8 = false;
        boolean boolField9 = false;
        while (parcel.dataPosition() < end) {
            int header = c4.b_2.t(parcel);
            int fieldId = c4.b_2.l(header);
            if (fieldId == 1) {
                locationRequest = c4.b_2.e(parcel, header, LocationRequest.CREATOR);
            } else if (fieldId == 5) {
                list = c4.b_2.j(parcel, header, b4.d_2.CREATOR);
            } else if (fieldId == 6) {
                stringField6 = c4.b_2.f(parcel, header);
            } else if (fieldId == 7) {
                boolField7 = c4.b_2.m(parcel, header);
            } else if (fieldId == 8) {
                boolField8 = c4.b_2.m(parcel, header);
            } else if (fieldId == 9) {
                boolField9 = c4.b_2.m(parcel, header);
            } else if (fieldId != 10) {
                c4.b_2.z(parcel, header);
            } else {
                stringField10 = c4.b_2.f(parcel, header);
            }
        }
        c4.b_2.k(parcel, end);
        // The argument order differs from the field order: field 10 is passed last, after the
        // three booleans.
        return new LocationSettingsRequest(locationRequest, list, stringField6, boolField7, boolField8, boolField9, stringField10);
    }

    @Override
    public final Object[] newArray(int i) {
        return new LocationSettingsRequest[i];
    }
}
