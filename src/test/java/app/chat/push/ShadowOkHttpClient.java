package app.chat.push;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The one setting of the push-server stand-in, for every Robolectric run (src/test/resources/robolectric.properties):
 * each OkHttpClient's interceptors are this one, which sends requests for fcm.googleapis.com to the system property
 * fcm.endpoint when it is set (PushServer.start()), and lets all others through.
 */
@Implements(OkHttpClient.class)
public class ShadowOkHttpClient {
    private final List<Interceptor> interceptors = new ArrayList<>(Collections.singletonList(chain -> {
        Request request = chain.request();
        String endpoint = System.getProperty("fcm.endpoint");
        if (endpoint != null && request.httpUrl().host().equals("fcm.googleapis.com")) {
            request = request.newBuilder().url(endpoint).build();
        }
        return chain.proceed(request);
    }));

    @Implementation
    protected List<Interceptor> interceptors() {
        return interceptors;
    }
}
