/*
 * Wraps an OutputStream and records the request body size in a MetricBuilder. Each successful
 * write adds to bytesWritten and pushes the total. close reports the count and the request end
 * time before closing the wrapped stream. An IOException sets the response end time, aborts the
 * metric through MetricUtils and is rethrown.
 */
package network.metrics;

import java.io.IOException;
import java.io.OutputStream;

import perf.MetricBuilder;

import clock.PerfMetric;

public final class CountingOutputStream extends OutputStream {

    private final PerfMetric timer;
    MetricBuilder metricBuilder;
    /**
     * -1 until the first write; Math.max turns it into 0 before adding.
     */
    long bytesWritten = -1L;
    private final OutputStream outputStream;

    public CountingOutputStream(OutputStream outputStream, MetricBuilder metricBuilder, PerfMetric timer) {

        this.outputStream = outputStream;
        this.metricBuilder = metricBuilder;
        this.timer = timer;

    }

    @Override
    public void close() throws IOException {

        // Recorded before the wrapped stream closes, so the request end time is set even when the
        // close then fails.
        if (bytesWritten != -1L)
            metricBuilder.setBytesWritten(bytesWritten);

        metricBuilder.setRequestEndTime(timer.now());

        try {

            outputStream.close();

        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public void flush() throws IOException {

        try {
            outputStream.flush();

        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public void write(int i) throws IOException {

        try {
            outputStream.write(i);
            // Counted only after write returns, so a failed write adds nothing.
            bytesWritten = Math.max(bytesWritten, 0L) + 1;
            metricBuilder.setBytesWritten(bytesWritten);

        } catch (IOException e) {

            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);

            throw e;
        }
    }

    @Override
    public void write(byte[] array) throws IOException {

        try {
            outputStream.write(array);
            bytesWritten = Math.max(bytesWritten, 0L) + array.length;
            metricBuilder.setBytesWritten(bytesWritten);

        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public void write(byte[] array, int pos, int len) throws IOException {

        try {
            outputStream.write(array, pos, len);
            // Adds len, not pos + len: write(buf, 10, 100) counts 100 bytes.
            bytesWritten = Math.max(bytesWritten, 0L) + len;
            metricBuilder.setBytesWritten(bytesWritten);

        } catch (IOException e) {

            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);

            throw e;
        }
    }
}
