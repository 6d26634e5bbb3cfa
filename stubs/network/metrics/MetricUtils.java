package network.metrics;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

import perf.MetricBuilder;

// Stand-in for Firebase Performance's network instrumentation helpers: ends a failed request's
// metric, and reads the length and type headers of an Apache HttpClient response.
final class MetricUtils {
    private MetricUtils() {
    }

    static void abort(MetricBuilder builder) {
        builder.setClientError();
        builder.stop();
    }

    static Long getContentLength(HttpResponse response) {
        Header header = response.getFirstHeader("content-length");
        try {
            return header == null ? null : Long.parseLong(header.getValue());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String getContentType(HttpResponse response) {
        Header header = response.getFirstHeader("content-type");
        return header == null ? null : header.getValue();
    }
}
