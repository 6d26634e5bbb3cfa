// OkHttp's Request and Request.Builder under the names the code uses; hands on to okhttp3.
package ba;

import okhttp3.Request;

public final class v_2 {
    final Request request;

    private v_2(Request request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return request.toString();
    }

    public static class b_2 {
        private final Request.Builder builder = new Request.Builder();

        /** url */
        public b_2 m(String url) {
            builder.url(url);
            return this;
        }

        /** post */
        public b_2 j(w_2 body) {
            builder.post(body.body);
            return this;
        }

        /** header */
        public b_2 f(String name, String value) {
            builder.header(name, value);
            return this;
        }

        /** build */
        public v_2 g() {
            return new v_2(builder.build());
        }
    }
}
