package com.google.firebase.perf.config;

// Stand-in for Firebase Performance's ConfigResolver: the SDK's default settings.
public final class ConfigResolver {
    private static final ConfigResolver INSTANCE = new ConfigResolver();

    public static ConfigResolver getInstance() {
        return INSTANCE;
    }

    /**
     * Fixed values here; the real resolver reads remote config.
     */
    public boolean isPerformanceMonitoringEnabled() {
        return true;
    }

    public double getSessionsSamplingRate() {
        return 0.01;
    }

    public long getSessionsMaxDurationMinutes() {
        return 240L;
    }
}
