/*
 * Injection factory that hands out RemoteConfigManager through PerfModule, which returns the
 * library's shared instance. get asks on every call, and a null result throws a
 * NullPointerException.
 */
package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigManagerProvider implements Factory<RemoteConfigManager> {
    private final PerfModule module;

    public RemoteConfigManagerProvider(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerProvider create(PerfModule module) {
        return new RemoteConfigManagerProvider(module);
    }

    /**
     * Static form; the same singleton comes back on each call.
     */
    public static RemoteConfigManager provideRemoteConfigManager(PerfModule module) {
        return Preconditions.checkNotNull(module.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(this.module);
    }
}
