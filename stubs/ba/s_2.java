// OkHttp's MediaType under the name the code uses; hands on to okhttp3.
package ba;

import okhttp3.MediaType;

public final class s_2 {
    final MediaType type;

    private s_2(MediaType type) {
        this.type = type;
    }

    /** parse */
    public static s_2 c(String value) {
        return new s_2(MediaType.parse(value));
    }
}
