/*
 * Injection factory that hands out the TransportFactory provider given to PerfModule's
 * constructor, read through getSessionProvider. A null result throws a NullPointerException.
 */
package app.perf.di;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProvider implements Factory<Provider<TransportFactory>> {
    private final PerfModule module;

    public SessionProvider(PerfModule module) {
        this.module = module;
    }

    public static SessionProvider create(PerfModule module) {
        return new SessionProvider(module);
    }

    /**
     * Static form; the returned provider supplies the TransportFactory when its get is called.
     */
    public static Provider<TransportFactory> provideSessionProvider(PerfModule module) {
        return Preconditions.checkNotNull(module.getSessionProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Provider<TransportFactory> get() {
        return provideSessionProvider(this.module);
    }
}
