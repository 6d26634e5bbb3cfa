package com.google.firebase.perf.config;

// Stands for Firebase Performance's RemoteConfigManager: the one instance the perf module hands out.
public final class RemoteConfigManager {
    private static final RemoteConfigManager INSTANCE = new RemoteConfigManager();

    public static RemoteConfigManager getInstance() {
        return INSTANCE;
    }
}
