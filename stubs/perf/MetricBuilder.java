package perf;

import android.util.Log;

// Stand-in for Firebase Performance's NetworkRequestMetricBuilder: collects one request's metric
// and, on stop, logs it once, as the SDK's logger does, instead of sending it to a backend.
public class MetricBuilder {
    private long startTime = -1L;
    private long requestEndTime = -1L;
    private long responseEndTime = -1L;
    private long bytesRead = -1L;
    private long bytesWritten = -1L;
    private int responseCode = -1;
    private String contentType;
    private boolean failed;
    private boolean reported;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long micros) {
        startTime = micros;
    }

    public void setRequestEndTime(long micros) {
        requestEndTime = micros;
    }

    public void setResponseEndTime(long micros) {
        responseEndTime = micros;
    }

    public void setBytesRead(long bytes) {
        bytesRead = bytes;
    }

    public void setBytesWritten(long bytes) {
        bytesWritten = bytes;
    }

    public void setResponseCode(int code) {
        responseCode = code;
    }

    public void setResponseContentType(String type) {
        contentType = type;
    }

    /** Marks the request as failed on the client side, as the SDK does when it has no response code. */
    public void setClientError() {
        failed = responseCode == -1;
    }

    public void stop() {
        if (reported) {
            return;
        }
        reported = true;
        Log.i("FirebasePerformance", "network request: code " + responseCode + (failed ? " (client error)" : "")
                + ", " + bytesWritten + " bytes written, " + bytesRead + " bytes read, type " + contentType
                + ", times " + startTime + "/" + requestEndTime + "/" + responseEndTime);
    }
}
