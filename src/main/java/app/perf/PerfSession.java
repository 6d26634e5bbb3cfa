package app.perf;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.SessionVerbosity;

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
  private final Timer metric;

  private PerfSession(Parcel in) {
    traceId = in.readString();
    gaugesEnabled = in.readByte() != 0;
    metric = in.readParcelable(Timer.class.getClassLoader());
  }

  public PerfSession(String traceId, Clock clock) {
    this.traceId = traceId;
    this.metric = clock.getTime();
  }


  /**
   * Serializes a list of {@link PerfSession} to an array of protos. The first later session with
   * gauges enabled is swapped with the first session, so that it ends up at the front.
   */
  public static com.google.firebase.perf.v1.PerfSession[] toProtoArray(List<PerfSession> perfSessions) {
    // An empty list yields null, not an empty array, so callers must check for null.
    if (perfSessions.isEmpty()) {
      return null;
    }
    com.google.firebase.perf.v1.PerfSession[] perfMetricArray = new com.google.firebase.perf.v1.PerfSession[perfSessions.size()];
    com.google.firebase.perf.v1.PerfSession firstMetric = perfSessions.get(0).toProto();
    boolean swapped = false;
    // Session 0's own flag is never checked. Example: [A, B with gauges, C with gauges] gives [B,
    // A, C]; C stays put because only one swap happens.
    for (int i = 1; i < perfSessions.size(); i++) {
      com.google.firebase.perf.v1.PerfSession proto = perfSessions.get(i).toProto();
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
    PerfSession session = new PerfSession(sessionId, new Clock());

    session.setGaugesEnabled(
        shouldSample());

    return session;
  }

  public static boolean shouldSample() {
    ConfigResolver config = ConfigResolver.getInstance();

    // Math.random() is in [0, 1), so when enabled, a sampling rate of 0 or less never samples and 1 or
    // more always does.
    return config.isPerformanceMonitoringEnabled()
        && config.getSessionsSamplingRate() > Math.random();
  }

  /**
   * Builds the proto representation of this session.
   *
   * @return the serialized representation of this session.
   */
  public com.google.firebase.perf.v1.PerfSession toProto() {
    com.google.firebase.perf.v1.PerfSession.Builder perfMetric =
        com.google.firebase.perf.v1.PerfSession.newBuilder().setSessionId(traceId);

    // Only gauge-enabled sessions get GAUGES_AND_SYSTEM_EVENTS; others carry the trace id alone.
    if (gaugesEnabled) {
      perfMetric.addSessionVerbosity(SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS);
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

  public Timer getMetric() {
    return metric;
  }

  /**
   * Returns true if the session has been running for longer than the maximum allowed, false
   * otherwise.
   */
  public boolean isOverLimit() {
    // The duration is taken as microseconds and truncated to whole minutes before the strict
    // comparison, so 599,999,999 counts as 9 minutes.
    return TimeUnit.MICROSECONDS.toMinutes(metric.getDurationMicros())
        > ConfigResolver.getInstance().getSessionsMaxDurationMinutes();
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
