// OkHttp's Response and ResponseBody under the names the code uses; hands on to okhttp3.
package ba;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

public final class x_2 {
    private final Response response;

    x_2(Response response) {
        this.response = response;
    }

    /** isSuccessful */
    public boolean s() {
        return response.isSuccessful();
    }

    /** code */
    public int n() {
        return response.code();
    }

    /** body */
    public Body k() {
        return new Body(response.body());
    }

    @Override
    public String toString() {
        return response.toString();
    }

    public static final class Body {
        private final ResponseBody body;

        Body(ResponseBody body) {
            this.body = body;
        }

        /** bytes */
        public byte[] f() throws IOException {
            return body.bytes();
        }

        /** string */
        public String V() throws IOException {
            return body.string();
        }
    }
}
