// OkHttp's internal Util under the name the code uses; hands on to okhttp3.internal.Util.
package ca;

import java.util.List;

import okhttp3.internal.Util;

public final class h_2 {
    private h_2() {
    }

    /** immutableList */
    @SafeVarargs
    public static <T> List<T> k(T... elements) {
        return Util.immutableList(elements);
    }
}
