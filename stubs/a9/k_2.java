package a9;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Stand-in for Firebase Performance's PerfSession proto: a session id and its verbosities.
public final class k_2 {
    private final String sessionId;
    private final List<l_2> verbosity;

    private k_2(String sessionId, List<l_2> verbosity) {
        this.sessionId = sessionId;
        this.verbosity = Collections.unmodifiableList(verbosity);
    }

    public static c_2 V() {
        return new c_2();
    }

    public String getSessionId() {
        return sessionId;
    }

    public List<l_2> getSessionVerbosityList() {
        return verbosity;
    }

    // The proto's builder.
    public static final class c_2 {
        private String sessionId = "";
        private final List<l_2> verbosity = new ArrayList<>();

        public c_2 H(String id) {
            sessionId = id;
            return this;
        }

        public c_2 G(l_2 value) {
            verbosity.add(value);
            return this;
        }

        public k_2 build() {
            return new k_2(sessionId, new ArrayList<>(verbosity));
        }
    }
}
