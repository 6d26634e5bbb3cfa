/*
 * Extends FirebaseDynamicLinks, holding the API client, the FirebaseApp and a provider of the
 * analytics connector. The two-argument constructor builds a DynamicLinksApi from the app's
 * context and passes everything to the main constructor. The main constructor stores the three
 * values and logs a warning when the provider yields no AnalyticsConnector.
 */
package firebase.dynamiclinks;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

import com.google.firebase.inject.Provider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

public class DynamicLinkReporter extends FirebaseDynamicLinks {

    private final GoogleApi<Api.ApiOptions.NoOptions> apiClient;


    private final Provider<AnalyticsConnector> analyticsProvider;

    private final FirebaseApp firebaseApp;


    /**
     * analyticsProvider must be non-null because get() is called immediately. Only firebaseApp
     * is null-checked.
     */
    public DynamicLinkReporter(GoogleApi<Api.ApiOptions.NoOptions> apiClient, FirebaseApp firebaseApp, Provider<AnalyticsConnector> analyticsProvider) {
        this.apiClient = apiClient;
        // Preconditions.checkNotNull throws on a null firebaseApp and otherwise returns it.
        this.firebaseApp = Preconditions.checkNotNull(firebaseApp);
        this.analyticsProvider = analyticsProvider;

        if (this.analyticsProvider.get() == null)
            Log.w("FDL", "FDL logging failed. Add a dependency for Firebase Analytics to your app to enable logging of Dynamic Link events.");

    }

    public DynamicLinkReporter(FirebaseApp firebaseApp, Provider<AnalyticsConnector> analyticsProvider) {
        this(new DynamicLinksApi(firebaseApp.getApplicationContext()), firebaseApp, analyticsProvider);
    }


}
