package internal;

// OkHttp's IP-literal check under the name the code uses; hands on to okhttp3.internal.Util.
public final class HostUtil {
    private HostUtil() {
    }

    public static boolean isIpAddress(String host) {
        return okhttp3.internal.Util.verifyAsIpAddress(host);
    }
}
