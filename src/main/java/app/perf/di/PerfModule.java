package app.perf.di;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.SessionManager;

public class PerfModule {
    private final h6.f_2 app;
    private final h8.e_2 installations;
    private final g8.b_2<com.google.firebase.remoteconfig.RemoteConfigComponent> remoteConfigProvider;
    private final g8.b_2<i2.g_2> sessionProvider;

    public PerfModule(h6.f_2 firebaseApp, h8.e_2 firebaseInstallationsApi, g8.b_2<com.google.firebase.remoteconfig.RemoteConfigComponent> transportFactoryProvider, g8.b_2<i2.g_2> firebaseRemoteConfigProvider) {
        this.app = firebaseApp;
        this.installations = firebaseInstallationsApi;
        this.remoteConfigProvider = transportFactoryProvider;
        this.sessionProvider = firebaseRemoteConfigProvider;
    }

    com.google.firebase.perf.config.a_2 getPerfConfig() {
        return com.google.firebase.perf.config.a_2.g();
    }

    h6.f_2 getFirebaseApp() {
        return this.app;
    }

    h8.e_2 getInstallations() {
        return this.installations;
    }

    g8.b_2<com.google.firebase.remoteconfig.RemoteConfigComponent> getRemoteConfigProvider() {
        return this.remoteConfigProvider;
    }

    RemoteConfigManager getRemoteConfigManager() {
        return RemoteConfigManager.getInstance();
    }

    SessionManager getSessionManager() {
        return SessionManager.getInstance();
    }

    g8.b_2<i2.g_2> getSessionProvider() {
        return this.sessionProvider;
    }
}
