/*
 * Exercises PerfSession creation, parceling and proto conversion, then the three module providers.
 * A gauged session is round-tripped through a Parcel, and its copy is placed after a plain session
 * to check that conversion moves the gauged one to the front. The providers must return exactly
 * the objects PerfModule was built with, or the SessionManager singleton.
 */
package app.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.util.Clock;
import com.google.firebase.perf.v1.SessionVerbosity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.perf.di.FirebaseAppProvider;
import app.perf.di.PerfModule;
import app.perf.di.RemoteConfigProvider;
import app.perf.di.SessionManagerProvider;

@RunWith(RobolectricTestRunner.class)
public class PerfSessionTest {
    @Test
    public void sessionsAndProvidersHandOutWhatTheyHold() {
        PerfSession plain = new PerfSession("first", new Clock());
        PerfSession gauged = PerfSession.create();
        gauged.setGaugesEnabled(true);
        // A created session's trace id is 32 characters long, and a new session is not over its
        // limit.
        assertEquals(32, gauged.getTraceId().length());
        assertFalse(gauged.isOverLimit());

        Parcel parcel = Parcel.obtain();
        gauged.writeToParcel(parcel, 0);
        // Rewinding to 0 lets the CREATOR read from the first byte written.
        parcel.setDataPosition(0);
        PerfSession copy = PerfSession.CREATOR.createFromParcel(parcel);
        assertEquals(gauged.getTraceId(), copy.getTraceId());
        // The gauges flag survives the parcel round trip along with the trace id.
        assertTrue(copy.isGaugeEnabled());

        // the first session with gauges goes to the front
        com.google.firebase.perf.v1.PerfSession[] protos = PerfSession.toProtoArray(Arrays.asList(plain, copy));
        // Though given second, the gauged copy comes out first with the gauges verbosity. The
        // plain session keeps its id and an empty verbosity list.
        assertEquals(gauged.getTraceId(), protos[0].getSessionId());
        assertEquals(Collections.singletonList(SessionVerbosity.GAUGES_AND_SYSTEM_EVENTS), protos[0].getSessionVerbosityList());
        assertEquals("first", protos[1].getSessionId());
        assertTrue(protos[1].getSessionVerbosityList().isEmpty());

        FirebaseApp app = new FirebaseApp(RuntimeEnvironment.getApplication());
        Provider<com.google.firebase.remoteconfig.RemoteConfigComponent> remoteConfig = com.google.firebase.remoteconfig.RemoteConfigComponent::new;
        // The installations API and the last provider are left empty, because only the app, the
        // remote config provider and the session manager are checked.
        PerfModule module = new PerfModule(app, new FirebaseInstallationsApi() {
        }, remoteConfig, () -> null);
        assertSame(app, FirebaseAppProvider.create(module).get());
        assertSame(remoteConfig, RemoteConfigProvider.create(module).get());
        assertSame(SessionManager.getInstance(), SessionManagerProvider.create(module).get());
    }
}
