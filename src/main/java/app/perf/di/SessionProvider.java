package app.perf.di;

public final class SessionProvider implements na.a_2 {
    private final PerfModule module;

    public SessionProvider(PerfModule module) {
        this.module = module;
    }

    public static SessionProvider create(PerfModule module) {
        return new SessionProvider(module);
    }

    public static g8.b_2<i2.g_2> provideSessionProvider(PerfModule module) {
        return ja.b_2.c(module.getSessionProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public g8.b_2<i2.g_2> get() {
        return provideSessionProvider(this.module);
    }
}
