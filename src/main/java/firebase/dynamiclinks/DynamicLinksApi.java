/*
 * Declares the Google Play services Api descriptor for Dynamic Links and a GoogleApi bound to it.
 * The static clientBuilder creates a DynamicLinksClient when the framework needs a connection, and
 * clientKey identifies that client. api ties both to the name "DynamicLinks.API", and the
 * constructor passes api with no options and default settings.
 */
package firebase.dynamiclinks;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.GoogleApiClient;

public class DynamicLinksApi extends GoogleApi<Api.ApiOptions.NoOptions> {

   private static final Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions> clientBuilder =
           new Api.AbstractClientBuilder<DynamicLinksClient, Api.ApiOptions.NoOptions>() {
               @Override
               public DynamicLinksClient buildClient(Context context,
                                                     Looper looper,
                                                     ClientSettings clientSettings,
                                                     Api.ApiOptions.NoOptions options,
                                                     GoogleApiClient.ConnectionCallbacks callbacks,
                                                     GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {

                   return new DynamicLinksClient(context, looper, clientSettings, callbacks,
                           onConnectionFailedListener);

               }
           };
   /**
    * Static fields initialize in source order. clientBuilder and clientKey must stay above api,
    * which reads them; below it they would still be null when api is built.
    */
   private final static Api.ClientKey<DynamicLinksClient> clientKey = new Api.ClientKey<>();
   // An instance of the entry point to the Dynamic Links API.
   static final Api<Api.ApiOptions.NoOptions> api = new Api<>("DynamicLinks.API",
           DynamicLinksApi.clientBuilder, DynamicLinksApi.clientKey);


    public DynamicLinksApi(Context context) {
        super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
