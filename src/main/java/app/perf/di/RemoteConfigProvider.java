/*
 * Injection factory that hands out the remote config component provider given to PerfModule's
 * constructor, not a component itself. get asks the module each time, and a null throws a
 * NullPointerException.
 */
package app.perf.di;

import com.google.firebase.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigProvider implements Factory<Provider<com.google.firebase.remoteconfig.RemoteConfigComponent>> {
    private final PerfModule module;

    public RemoteConfigProvider(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigProvider create(PerfModule module) {
        return new RemoteConfigProvider(module);
    }

    /**
     * Static form; callers must call get on the returned provider to obtain the component.
     */
    public static Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> provideRemoteConfigProvider(PerfModule module) {
        return Preconditions.checkNotNull(module.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> get() {
        return provideRemoteConfigProvider(this.module);
    }
}
