/*
 * Injection factory for the performance SessionManager. PerfModule returns the library's shared
 * instance, so every get yields the same object, and a null result throws a NullPointerException.
 */
package app.perf.di;

import com.google.firebase.perf.session.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerProvider implements Factory<SessionManager> {
    private final PerfModule module;

    public SessionManagerProvider(PerfModule module) {
        this.module = module;
    }

    public static SessionManagerProvider create(PerfModule module) {
        return new SessionManagerProvider(module);
    }

    /**
     * Static form of the same lookup.
     */
    public static SessionManager provideSessionManager(PerfModule module) {
        return Preconditions.checkNotNull(module.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SessionManager get() {
        return provideSessionManager(this.module);
    }
}
