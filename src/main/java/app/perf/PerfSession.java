package app.perf;

import a9.k_2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import z8.a_2;
import z8.l_2;

/**
 * A parcelable session with an id, a start metric and a flag for gauge collection.
 */
public class PerfSession implements Parcelable {

  /**
   * Needed by Android to rebuild sessions; the private Parcel constructor it calls must read
   * fields in the order writeToParcel writes them.
   */
  public static final Creator<PerfSession> CREATOR =
      new Creator<PerfSession>() {
        @Override
        public PerfSession createFromParcel(Parcel src) {
          return new PerfSession(src);
        }

        @Override
        public PerfSession[] newArray(int size) {
          return new PerfSession[size];
        }
      };

  private final String traceId;
  private boolean gaugesEnabled = false;
  private final l_2 metric;

  private PerfSession(Parcel in) {
    traceId = in.readString();
    gaugesEnabled = in.readByte() != 0;
    metric = in.readParcelable(l_2.class.getClassLoader());
  }

  public PerfSession(String traceId, a_2 metric) {
    this.traceId = traceId;
    this.metric = metric.a();
  }


  /**
   * Serializes a list of {@link PerfSession} to an array of protos. The first later session with
   * gauges enabled is swapped with the first session, so that it ends up at the front.
   */
  public static k_2[] toProtoArray(List<PerfSession> perfSessions) {
    // An empty list yields null, not an empty array, so callers must check for null.
    if (perfSessions.isEmpty()) {
      return null;
    }
    k_2[] perfMetricArray = new k_2[perfSessions.size()];
    k_2 firstMetric = perfSessions.get(0).toProto();
    boolean swapped = false;
    // Session 0's own flag is never checked. Example: [A, B with gauges, C with gauges] gives [B,
    // A, C]; C stays put because only one swap happens.
    for (int i = 1; i < perfSessions.size(); i++) {
      k_2 proto = perfSessions.get(i).toProto();
      if (!swapped
          && (perfSessions.get(i).isGaugeEnabled())) {
        perfMetricArray[0] = proto;
        perfMetricArray[i] = firstMetric;
        swapped = true;
      } else {
        perfMetricArray[i] = proto;
      }
    }
    // With no gauge-enabled later session the original order is kept.
    if (!swapped) {
      perfMetricArray[0] = firstMetric;
    }
    return perfMetricArray;
  }

  public static PerfSession create() {
    // Random UUID with the hyphens removed, leaving 32 hex characters.
    final String sessionId = UUID.randomUUID().toString().replace("-", "");
    PerfSession session = new PerfSession(sessionId, new a_2());

    session.setGaugesEnabled(
        shouldSample());

    return session;
  }

  public static boolean shouldSample() {
    com.google.firebase.perf.config.a_2 config = com.google.firebase.perf.config.a_2.g();

    // Math.random() is in [0, 1), so when K() holds, a D() of 0 or less never samples and 1 or
    // more always does.
    return config.K()
        && config.D() > Math.random();
  }

  /**
   * Builds the proto representation of this session.
   *
   * @return the serialized representation of this session.
   */
  public k_2 toProto() {
    k_2.c_2 perfMetric =
        k_2.V().H(traceId);

    // Only gauge-enabled sessions get GAUGES_AND_SYSTEM_EVENTS; others carry the trace id alone.
    if (gaugesEnabled) {
      perfMetric.G(a9.l_2.GAUGES_AND_SYSTEM_EVENTS);
    }

    return perfMetric.build();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Order is string, byte, parcelable, matching the Parcel constructor; change both together.
    dest.writeString(traceId);
    dest.writeByte((byte) (gaugesEnabled ? 1 : 0));
    dest.writeParcelable(metric, 0);
  }

  public l_2 getMetric() {
    return metric;
  }

  /**
   * Returns true if the session has been running for longer than the maximum allowed, false
   * otherwise.
   */
  public boolean isOverLimit() {
    // metric.c() is taken as microseconds and truncated to whole minutes before the strict
    // comparison, so 599,999,999 counts as 9 minutes.
    return TimeUnit.MICROSECONDS.toMinutes(metric.c())
        > com.google.firebase.perf.config.a_2.g().A();
  }

  /**
   * Returns the same flag as isGaugeEnabled.
   */
  public boolean isGaugeCollected() {
    return gaugesEnabled;
  }

  public boolean isGaugeEnabled() {
    return gaugesEnabled;
  }

  public String getTraceId() {
    return traceId;
  }

  public void setGaugesEnabled(boolean enabled) {
    gaugesEnabled = enabled;
  }

}
