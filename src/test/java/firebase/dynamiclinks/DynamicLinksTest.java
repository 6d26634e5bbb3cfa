/*
 * Exercises the Firebase Dynamic Links glue. The reporter logs under FDL when its provider yields
 * no analytics connector. The client built from DynamicLinksApi's builder binds the Play services
 * dynamic-links service on connect, and both the client and the AIDL stub give back binders and
 * interfaces without wrapping.
 */
package firebase.dynamiclinks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import com.google.firebase.FirebaseApp;

@RunWith(RobolectricTestRunner.class)
public class DynamicLinksTest {
    @Test
    public void reporterAndClientRunTheirCalls() {
        Application context = RuntimeEnvironment.getApplication();
        // The provider returns null, the case that logs the missing-analytics message checked
        // next.
        new DynamicLinkReporter(new FirebaseApp(context), () -> null);
        assertEquals("FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.",
                ShadowLog.getLogsForTag("FDL").get(0).msg);

        // Cast to the concrete builder type so that buildClient returns a DynamicLinksClient.
        @SuppressWarnings("unchecked")
        Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions> builder =
                (Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions>) DynamicLinksApi.api.zaa();
        // These callbacks do nothing, since the test only looks at the bind request.
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        DynamicLinksClient client = builder.buildClient(context, Looper.getMainLooper(), ClientSettings.createDefault(context),
                Api.ApiOptions.NO_OPTIONS, callbacks, result -> { });
        // connecting binds Play services' dynamic-links service
        client.connect(result -> { });
        // The bind intent is read from Robolectric's started-service queue.
        Intent bound = Shadows.shadowOf(context).getNextStartedService();
        assertEquals("com.google.firebase.dynamiclinks.service.START", bound.getAction());
        assertEquals("com.google.android.gms", bound.getPackage());

        Binder service = new Binder();
        // createServiceInterface wraps the binder in an interface whose asBinder gives back that
        // same Binder.
        assertSame(service, client.createServiceInterface(service).asBinder());
    }

    @Test
    public void stubInProcessIsItsOwnInterface() {
        IDynamicLinksService.Stub stub = new IDynamicLinksService.Stub() {
            @Override
            public IBinder asBinder() {
                return this;
            }
        };
        // asInterface on a stub in this process returns the stub itself rather than a proxy.
        assertSame(stub, IDynamicLinksService.Stub.asInterface(stub));
    }
}
