package maps.remote;

import android.os.IInterface;
import android.os.Parcel;

// Stand-in for the maps SDK's parcel helper: binder interfaces and booleans as AIDL writes them.
final class ParcelHelper {
    private ParcelHelper() {
    }

    static void writeMarker(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
