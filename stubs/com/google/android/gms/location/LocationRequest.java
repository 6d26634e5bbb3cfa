package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

// Stand-in for Play services' LocationRequest (a device service): the project only passes it on
// inside location parcels, so it keeps the defaults of its priority and interval.
public final class LocationRequest implements Parcelable {
    public static final Creator<LocationRequest> CREATOR = new Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel in) {
            return new LocationRequest(in.readInt(), in.readLong());
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };

    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private final int priority;
    private final long intervalMillis;

    public LocationRequest() {
        this(PRIORITY_BALANCED_POWER_ACCURACY, 3600000L);
    }

    private LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(priority);
        dest.writeLong(intervalMillis);
    }
}
