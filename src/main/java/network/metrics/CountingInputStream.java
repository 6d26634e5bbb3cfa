/*
 * Wraps an InputStream and feeds a MetricBuilder with the bytes read and response timing while
 * delegating each overridden call. Each read adds to a running count. The first end of stream
 * records the end time and stops the metric, and close records whatever is still missing before
 * stopping it. An IOException from the wrapped stream sets the response end time, aborts the
 * metric through MetricUtils and is rethrown unchanged. The PerfMetric supplies all timestamps.
 */
package network.metrics;

import java.io.IOException;
import java.io.InputStream;

import perf.MetricBuilder;

import clock.PerfMetric;

public final class CountingInputStream extends InputStream {


    private final InputStream inputStream;
    private final MetricBuilder metricBuilder;
    private final PerfMetric timer;

    /**
     * -1 means nothing has been counted yet. Updates take Math.max(bytesRead, 0) first, so a first
     * 512-byte read gives 0 + 512 = 512, not 511.
     */
    private long bytesRead = -1L;
    private long startTime;
    /**
     * -1 until the stream ends or closes; once set, later end-of-stream or close calls keep the
     * first time.
     */
    private long endTime = -1L;

    public CountingInputStream(InputStream inputStream, MetricBuilder metricBuilder, PerfMetric timer) {

        this.timer = timer;
        this.inputStream = inputStream;
        this.metricBuilder = metricBuilder;
        // Starts from the builder's own start time; if that is -1, the time of the first read or
        // skip replaces it.
        this.startTime = metricBuilder.getStartTime();
    }

    @Override
    public int available() throws IOException {

        try {
            return inputStream.available();

        } catch (IOException e) {

            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public void close() throws IOException {

        long current = timer.now();

        // An end time already set by reaching end of stream is kept; otherwise the close time
        // counts as the end.
        if (endTime == -1L)
            endTime = current;

        try {

            inputStream.close();
            // Bytes and start time are written only when known, so an unread stream leaves the
            // builder's values as they were.
            if (bytesRead != -1L)
                metricBuilder.setBytesRead(bytesRead);

            if (startTime != -1L)
                metricBuilder.setStartTime(startTime);

            metricBuilder.setResponseEndTime(endTime);

            metricBuilder.stop();

        } catch (IOException e) {

            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }


    }

    @Override
    public void mark(int readLimit) {
        // mark and markSupported declare no IOException, so they pass straight through without
        // metric handling.
        inputStream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }


    @Override
    public int read() throws IOException {
        try {
            int i = inputStream.read();
            long currentTime = timer.now();
            if (startTime == -1L)
                startTime = currentTime;


            // First end of stream: the end is recorded and the metric stopped once.
            if (i == -1 && endTime == -1L) {
                endTime = currentTime;
                metricBuilder.setResponseEndTime(endTime);
                metricBuilder.stop();
            } else {

                bytesRead = Math.max(bytesRead, 0L) + 1;
                metricBuilder.setBytesRead(bytesRead);
            }
            return i;
        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public int read(byte[] bytes) throws IOException {

        try {
            int i = inputStream.read(bytes);
            long currentTime = timer.now();
            if (startTime == -1L)
                startTime = currentTime;


            if (i == -1 && endTime == -1L) {

                endTime = currentTime;
                metricBuilder.setResponseEndTime(endTime);
                metricBuilder.stop();

            } else {

                // The count moves by i, the number of bytes actually returned, which may be fewer
                // than the buffer holds.
                bytesRead = Math.max(bytesRead, 0L) + i;
                metricBuilder.setBytesRead(bytesRead);
            }

            return i;
        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }

    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {

        try {
            int i = inputStream.read(bytes, offset, length);
            long currentTime = timer.now();
            if (startTime == -1L)
                startTime = currentTime;


            if (i == -1 && endTime == -1L) {

                endTime = currentTime;
                metricBuilder.setResponseEndTime(endTime);
                metricBuilder.stop();

            } else {

                bytesRead = Math.max(bytesRead, 0L) + i;
                metricBuilder.setBytesRead(bytesRead);
            }

            return i;
        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public void reset() throws IOException {
        try {
            inputStream.reset();

        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }

    @Override
    public long skip(long n) throws IOException {
        try {
            long size = inputStream.skip(n);
            long currentTime = timer.now();
            if (startTime == -1L)
                startTime = currentTime;


            // Unlike read, skip never stops the metric; skipped bytes count as read.
            if (size == -1L && endTime == -1L) {
                endTime = currentTime;
                metricBuilder.setResponseEndTime(currentTime);

            } else {
                bytesRead = Math.max(bytesRead, 0L) + size;

                metricBuilder.setBytesRead(bytesRead);
            }

            return size;
        } catch (IOException e) {
            metricBuilder.setResponseEndTime(timer.now());
            MetricUtils.abort(metricBuilder);
            throw e;
        }
    }
}
