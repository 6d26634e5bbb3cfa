/*
 * Injection factory that hands out the FirebaseInstallationsApi given to a PerfModule's
 * constructor. get asks the module on every call and throws a NullPointerException if it returns
 * null.
 */
package app.perf.di;

import com.google.firebase.installations.FirebaseInstallationsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InstallationsProvider implements Factory<FirebaseInstallationsApi> {
    private final PerfModule module;

    public InstallationsProvider(PerfModule module) {
        this.module = module;
    }

    public static InstallationsProvider create(PerfModule module) {
        return new InstallationsProvider(module);
    }

    public static FirebaseInstallationsApi provideInstallations(PerfModule module) {
        return Preconditions.checkNotNull(module.getInstallations(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseInstallationsApi get() {
        return provideInstallations(this.module);
    }
}
