package app.location.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

// Stand-in for Play services' internal location request: a LocationRequest with its clients, tag
// and flags, written with the field ids that LocationSettingsRequestCreator reads.
public final class LocationSettingsRequest extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new LocationSettingsRequestCreator();
    static final List<ClientIdentity> EMPTY_CLIENTS = Collections.emptyList();

    private final LocationRequest request;
    private final List<ClientIdentity> clients;
    private final String tag;
    private final boolean hideAppOps;
    private final boolean forceCoarseLocation;
    private final boolean exemptFromBackgroundThrottle;
    private final String moduleId;

    LocationSettingsRequest(LocationRequest request, List<ClientIdentity> clients, String tag, boolean hideAppOps,
            boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId) {
        this.request = request;
        this.clients = clients;
        this.tag = tag;
        this.hideAppOps = hideAppOps;
        this.forceCoarseLocation = forceCoarseLocation;
        this.exemptFromBackgroundThrottle = exemptFromBackgroundThrottle;
        this.moduleId = moduleId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, request, flags, false);
        SafeParcelWriter.writeTypedList(parcel, 5, clients, false);
        SafeParcelWriter.writeString(parcel, 6, tag, false);
        SafeParcelWriter.writeBoolean(parcel, 7, hideAppOps);
        SafeParcelWriter.writeBoolean(parcel, 8, forceCoarseLocation);
        SafeParcelWriter.writeBoolean(parcel, 9, exemptFromBackgroundThrottle);
        SafeParcelWriter.writeString(parcel, 10, moduleId, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
