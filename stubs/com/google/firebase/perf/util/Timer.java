package com.google.firebase.perf.util;

import android.os.Parcel;
import android.os.Parcelable;

import clock.PerfMetric;

// Stand-in for Firebase Performance's Timer: the clock.PerfMetric timer as a Parcelable.
public final class Timer extends PerfMetric implements Parcelable {
    public static final Creator<Timer> CREATOR = new Creator<Timer>() {
        @Override
        public Timer createFromParcel(Parcel in) {
            return new Timer(in.readLong());
        }

        @Override
        public Timer[] newArray(int size) {
            return new Timer[size];
        }
    };

    public Timer() {
    }

    private Timer(long startNanos) {
        super(startNanos);
    }

    public long getDurationMicros() {
        return now();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one long; the real Timer parcels two, its wall-clock and high-resolution start
        // times.
        dest.writeLong(startNanos);
    }
}
