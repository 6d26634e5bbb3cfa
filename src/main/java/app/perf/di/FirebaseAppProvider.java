package app.perf.di;

public final class FirebaseAppProvider implements na.a_2 {
    private final PerfModule module;

    public FirebaseAppProvider(PerfModule module) {
        this.module = module;
    }

    public static FirebaseAppProvider create(PerfModule module) {
        return new FirebaseAppProvider(module);
    }

    public static h6.f_2 provideFirebaseApp(PerfModule module) {
        return ja.b_2.c(module.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public h6.f_2 get() {
        return provideFirebaseApp(this.module);
    }
}
