/*
 * Rebuilds a LocationSettingsRequest from a safe parcel, reading a LocationRequest, a list of
 * client identities, two strings and three booleans by field id until the object's end.
 */
package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.LocationRequest;

import java.util.List;

public final class LocationSettingsRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults when a field is absent: EMPTY_CLIENTS for the list, null for the request and
        // both strings, and false for the booleans.
        List list = LocationSettingsRequest.EMPTY_CLIENTS;
        LocationRequest locationRequest = null;
        String stringField6 = null;
        String stringField10 = null;
        boolean boolField7 = false;
        boolean boolField8 = false;
        boolean boolField9 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                locationRequest = SafeParcelReader.createParcelable(parcel, header, LocationRequest.CREATOR);
            } else if (fieldId == 5) {
                list = SafeParcelReader.createTypedList(parcel, header, ClientIdentity.CREATOR);
            } else if (fieldId == 6) {
                stringField6 = SafeParcelReader.createString(parcel, header);
            } else if (fieldId == 7) {
                boolField7 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 8) {
                boolField8 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 9) {
                boolField9 = SafeParcelReader.readBoolean(parcel, header);
            } else if (fieldId != 10) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                stringField10 = SafeParcelReader.createString(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Constructor arguments follow field id order: 1, 5, 6, 7, 8, 9, 10.
        return new LocationSettingsRequest(locationRequest, list, stringField6, boolField7, boolField8, boolField9, stringField10);
    }

    @Override
    public final Object[] newArray(int i) {
        // Typed as LocationSettingsRequest[] to match the element type.
        return new LocationSettingsRequest[i];
    }
}
