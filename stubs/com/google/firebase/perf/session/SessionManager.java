package com.google.firebase.perf.session;

// Stands for Firebase Performance's SessionManager: the one instance the perf module hands out.
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    public static SessionManager getInstance() {
        return INSTANCE;
    }
}
