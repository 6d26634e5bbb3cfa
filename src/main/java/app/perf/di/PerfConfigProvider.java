/*
 * Injection factory for the performance ConfigResolver. get goes through PerfModule, which returns
 * the library's shared instance, and a null result throws a NullPointerException.
 */
package app.perf.di;

import com.google.firebase.perf.config.ConfigResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PerfConfigProvider implements Factory<ConfigResolver> {
    private final PerfModule module;

    public PerfConfigProvider(PerfModule module) {
        this.module = module;
    }

    public static PerfConfigProvider create(PerfModule module) {
        return new PerfConfigProvider(module);
    }

    /**
     * Static form; every call reaches the same ConfigResolver.getInstance() singleton.
     */
    public static ConfigResolver providePerfConfig(PerfModule module) {
        return Preconditions.checkNotNull(module.getPerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ConfigResolver get() {
        return providePerfConfig(this.module);
    }
}
