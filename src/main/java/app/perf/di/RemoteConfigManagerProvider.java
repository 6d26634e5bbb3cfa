package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;

public final class RemoteConfigManagerProvider implements na.a_2 {
    private final PerfModule module;

    public RemoteConfigManagerProvider(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigManagerProvider create(PerfModule module) {
        return new RemoteConfigManagerProvider(module);
    }

    public static RemoteConfigManager provideRemoteConfigManager(PerfModule module) {
        return ja.b_2.c(module.getRemoteConfigManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public RemoteConfigManager get() {
        return provideRemoteConfigManager(this.module);
    }
}
