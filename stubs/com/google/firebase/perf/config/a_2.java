package com.google.firebase.perf.config;

// Stand-in for Firebase Performance's ConfigResolver: the SDK's default settings.
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 g() {
        return INSTANCE;
    }

    // performance monitoring enabled
    public boolean K() {
        return true;
    }

    // sessions sampling rate
    public double D() {
        return 0.01;
    }

    // sessions max duration, in minutes
    public long A() {
        return 240L;
    }
}
