// OkHttp's RequestBody under the name the code uses; hands on to okhttp3.
package ba;

import okhttp3.RequestBody;

public final class w_2 {
    final RequestBody body;

    private w_2(RequestBody body) {
        this.body = body;
    }

    /** create(MediaType, String) */
    public static w_2 c(s_2 type, String content) {
        return new w_2(RequestBody.create(type.type, content));
    }
}
