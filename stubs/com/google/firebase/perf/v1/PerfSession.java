package com.google.firebase.perf.v1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for Firebase Performance's PerfSession proto: a session id and its verbosities.
public final class PerfSession {
    private final String sessionId;
    private final List<SessionVerbosity> verbosity;

    private PerfSession(String sessionId, List<SessionVerbosity> verbosity) {
        this.sessionId = sessionId;
        this.verbosity = Collections.unmodifiableList(verbosity);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<SessionVerbosity> getSessionVerbosityList() {
        return verbosity;
    }

    // The proto's builder.
    public static final class Builder {
        private String sessionId = "";
        private final List<SessionVerbosity> verbosity = new ArrayList<>();

        /**
         * Null is accepted here and in addSessionVerbosity; the generated protobuf builder throws
         * NullPointerException for both.
         */
        public Builder setSessionId(String id) {
            sessionId = id;
            return this;
        }

        public Builder addSessionVerbosity(SessionVerbosity value) {
            verbosity.add(value);
            return this;
        }

        public PerfSession build() {
            return new PerfSession(sessionId, new ArrayList<>(verbosity));
        }
    }
}
