// OkHttp's OkHttpClient under the name the code uses; hands on to okhttp3.
package ba;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class t_2 {
    private OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request r = chain.request();
        // Setting: system property fcm.endpoint, when set, takes requests for fcm.googleapis.com (the push-server stand-in).
        String endpoint = System.getProperty("fcm.endpoint");
        if (endpoint != null && r.url().host().equals("fcm.googleapis.com")) r = r.newBuilder().url(endpoint).build();
        return chain.proceed(r);
    }).build();

    /** setProtocols */
    public void E(List<u_2> protocols) {
        List<Protocol> list = new ArrayList<>();
        for (u_2 p : protocols) list.add(Protocol.valueOf(p.name()));
        client = client.newBuilder().protocols(list).build();
    }

    /** newCall */
    public PendingCall D(v_2 request) {
        return new PendingCall(client.newCall(request.request), request);
    }

    /** OkHttp's Call: d = enqueue, with the callback taking the request on failure. */
    public static final class PendingCall {
        private final Call call;
        private final v_2 request;

        PendingCall(Call call, v_2 request) {
            this.call = call;
            this.request = request;
        }

        public void d(final e_2 callback) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    callback.b(request, e);
                }

                @Override
                public void onResponse(Call c, Response response) throws IOException {
                    callback.a(new x_2(response));
                }
            });
        }
    }
}
