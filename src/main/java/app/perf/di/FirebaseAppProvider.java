/*
 * Injection factory that hands out the FirebaseApp held by a PerfModule. get asks the module on
 * every call and throws a NullPointerException if it returns null.
 */
package app.perf.di;

import com.google.firebase.FirebaseApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseAppProvider implements Factory<FirebaseApp> {
    private final PerfModule module;

    public FirebaseAppProvider(PerfModule module) {
        this.module = module;
    }

    public static FirebaseAppProvider create(PerfModule module) {
        return new FirebaseAppProvider(module);
    }

    /**
     * Static form for callers without a factory instance.
     */
    public static FirebaseApp provideFirebaseApp(PerfModule module) {
        return Preconditions.checkNotNull(module.getFirebaseApp(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseApp get() {
        return provideFirebaseApp(this.module);
    }
}
