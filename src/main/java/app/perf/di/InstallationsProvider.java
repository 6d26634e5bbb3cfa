package app.perf.di;

public final class InstallationsProvider implements na.a_2 {
    private final PerfModule module;

    public InstallationsProvider(PerfModule module) {
        this.module = module;
    }

    public static InstallationsProvider create(PerfModule module) {
        return new InstallationsProvider(module);
    }

    public static h8.e_2 provideInstallations(PerfModule module) {
        return ja.b_2.c(module.getInstallations(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public h8.e_2 get() {
        return provideInstallations(this.module);
    }
}
