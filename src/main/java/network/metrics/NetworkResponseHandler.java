/*
 * Wraps an Apache HttpClient ResponseHandler and fills a MetricBuilder from the response before
 * handing it on. handleResponse records the end time and status code, adds content length and type
 * when present, stops the metric, then returns the delegate's result.
 */
package network.metrics;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ResponseHandler;

import perf.MetricBuilder;

import clock.PerfMetric;

public class NetworkResponseHandler<T> implements ResponseHandler<T> {

    private final PerfMetric timer;
    private final MetricBuilder metricBuilder;
    private final ResponseHandler<? extends T> delegate;


    public NetworkResponseHandler(ResponseHandler<? extends T> delegate, PerfMetric timer, MetricBuilder metricBuilder) {

        this.delegate = delegate;
        this.timer = timer;
        this.metricBuilder = metricBuilder;

    }

    @Override
    public T handleResponse(HttpResponse httpResponse) throws IOException {

        metricBuilder.setResponseEndTime(timer.now());
        StatusLine statusLine = httpResponse.getStatusLine();
        metricBuilder.setResponseCode(statusLine.getStatusCode());

        Long contentLength = MetricUtils.getContentLength(httpResponse);

        if (contentLength != null)
            metricBuilder.setBytesRead(contentLength);

        String contentType = MetricUtils.getContentType(httpResponse);

        if (contentType != null)
            metricBuilder.setResponseContentType(contentType);

        // The metric stops before the delegate runs, so time spent handling the body is not
        // included. An exception from the delegate propagates after the metric is already stopped.
        metricBuilder.stop();
        return (T) delegate.handleResponse(httpResponse);
    }
}
