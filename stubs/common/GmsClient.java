package common;

import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

// Play services' GmsClient under the package and member names the code uses; hands on to it.
public abstract class GmsClient<T extends IInterface>
        extends com.google.android.gms.common.internal.GmsClient<T> {
    protected GmsClient(Context context, Looper looper, int serviceId, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
        super(context, looper, serviceId, settings, callbacks, listener);
    }

    protected abstract String getServiceInterfaceName();

    protected abstract String getServiceAction();

    public boolean isPlayServicesRequired() {
        return super.requiresGooglePlayServices();
    }

    @Override
    protected final String getServiceDescriptor() {
        return getServiceInterfaceName();
    }

    @Override
    protected final String getStartServiceAction() {
        return getServiceAction();
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return isPlayServicesRequired();
    }
}
