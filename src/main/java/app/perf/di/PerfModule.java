/*
 * Holds the Firebase objects that this package's factory classes hand out. The app, installations
 * API and both providers come from the constructor and are returned as stored. The config
 * resolver, remote config manager and session manager are fetched from their library singletons on
 * each call.
 */
package app.perf.di;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class PerfModule {
    private final FirebaseApp app;
    private final FirebaseInstallationsApi installations;
    private final Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> remoteConfigProvider;
    /**
     * The transport factory provider passed to the constructor; getSessionProvider returns it for
     * SessionProvider.
     */
    private final Provider<TransportFactory> sessionProvider;

    public PerfModule(FirebaseApp firebaseApp, FirebaseInstallationsApi firebaseInstallationsApi, Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> remoteConfigProvider, Provider<TransportFactory> transportFactoryProvider) {
        this.app = firebaseApp;
        this.installations = firebaseInstallationsApi;
        this.remoteConfigProvider = remoteConfigProvider;
        this.sessionProvider = transportFactoryProvider;
    }

    /**
     * These package-private accessors are read by the factories in this package, such as
     * PerfConfigProvider for this one.
     */
    ConfigResolver getPerfConfig() {
        return ConfigResolver.getInstance();
    }

    FirebaseApp getFirebaseApp() {
        return this.app;
    }

    FirebaseInstallationsApi getInstallations() {
        return this.installations;
    }

    Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> getRemoteConfigProvider() {
        return this.remoteConfigProvider;
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    Provider<TransportFactory> getSessionProvider() {
        return this.sessionProvider;
    }
}
