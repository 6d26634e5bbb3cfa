package z8;

import android.os.Parcel;
import android.os.Parcelable;

import clock.PerfMetric;

// Stand-in for Firebase Performance's Timer under the name PerfSession uses: the clock.PerfMetric
// timer as a Parcelable.
public final class l_2 extends PerfMetric implements Parcelable {
    public static final Creator<l_2> CREATOR = new Creator<l_2>() {
        @Override
        public l_2 createFromParcel(Parcel in) {
            return new l_2(in.readLong());
        }

        @Override
        public l_2[] newArray(int size) {
            return new l_2[size];
        }
    };

    public l_2() {
    }

    private l_2(long startNanos) {
        super(startNanos);
    }

    public long c() {
        return now();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startNanos);
    }
}
