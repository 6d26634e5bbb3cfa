package app.perf.di;

public final class RemoteConfigProvider implements na.a_2 {
    private final PerfModule module;

    public RemoteConfigProvider(PerfModule module) {
        this.module = module;
    }

    public static RemoteConfigProvider create(PerfModule module) {
        return new RemoteConfigProvider(module);
    }

    public static g8.b_2<com.google.firebase.remoteconfig.RemoteConfigComponent> provideRemoteConfigProvider(PerfModule module) {
        return ja.b_2.c(module.getRemoteConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public g8.b_2<com.google.firebase.remoteconfig.RemoteConfigComponent> get() {
        return provideRemoteConfigProvider(this.module);
    }
}
