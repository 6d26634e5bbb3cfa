package app.perf.di;

import com.google.firebase.perf.session.SessionManager;

public final class SessionManagerProvider implements na.a_2 {
    private final PerfModule module;

    public SessionManagerProvider(PerfModule module) {
        this.module = module;
    }

    public static SessionManagerProvider create(PerfModule module) {
        return new SessionManagerProvider(module);
    }

    public static SessionManager provideSessionManager(PerfModule module) {
        return ja.b_2.c(module.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get() {
        return provideSessionManager(this.module);
    }
}
