package clock;

// Stand-in for Firebase Performance's Timer: microseconds since it was started.
public class PerfMetric {
    protected final long startNanos;

    public PerfMetric() {
        this(System.nanoTime());
    }

    protected PerfMetric(long startNanos) {
        this.startNanos = startNanos;
    }

    public long now() {
        return (System.nanoTime() - startNanos) / 1000L;
    }
}
