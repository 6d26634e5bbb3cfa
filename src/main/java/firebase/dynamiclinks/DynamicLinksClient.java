/*
 * Play services client that binds to the Dynamic Links service and exposes it as
 * IDynamicLinksService. GmsClient calls these overrides to find the service by its start action,
 * name its interface descriptor, require Play services with a minimum version, and wrap the
 * returned binder.
 */
package firebase.dynamiclinks;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import com.google.android.gms.common.api.GoogleApiClient;

public class DynamicLinksClient extends GmsClient<IDynamicLinksService> {

    public DynamicLinksClient(Context context,
                              Looper looper,
                              ClientSettings clientSettings,
                              GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                              GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {

        super(context, looper, 131, clientSettings, connectionCallbacks, onConnectionFailedListener);

    }

    @Override
    protected String getServiceDescriptor() {
        // The same descriptor string that IDynamicLinksService.Stub uses, so both sides name one
        // interface.
        return "com.google.firebase.dynamiclinks.internal.IDynamicLinksService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.firebase.dynamiclinks.service.START";
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected IDynamicLinksService createServiceInterface(IBinder iBinder) {
        // A null binder gives null; see Stub.asInterface.
        return IDynamicLinksService.Stub.asInterface(iBinder);
    }
}
