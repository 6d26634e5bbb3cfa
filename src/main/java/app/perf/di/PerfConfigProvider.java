package app.perf.di;

public final class PerfConfigProvider implements na.a_2 {
    private final PerfModule module;

    public PerfConfigProvider(PerfModule module) {
        this.module = module;
    }

    public static PerfConfigProvider create(PerfModule module) {
        return new PerfConfigProvider(module);
    }

    public static com.google.firebase.perf.config.a_2 providePerfConfig(PerfModule module) {
        return ja.b_2.c(module.getPerfConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public com.google.firebase.perf.config.a_2 get() {
        return providePerfConfig(this.module);
    }
}
