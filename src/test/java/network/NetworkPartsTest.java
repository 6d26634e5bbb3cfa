/*
 * Tests three network parts. StrictHostnameVerifier checks a host against the peer certificate a
 * session gives it. The counting streams log how many bytes went through them under the
 * FirebasePerformance tag. NetworkResponseHandler returns its wrapped handler's result and logs
 * the response's code, byte counts and content type. lastMetric() reads the newest of those log
 * lines, so each check depends on the call made just before it.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import clock.PerfMetric;
import net.selladex.StrictHostnameVerifier;
import network.metrics.CountingInputStream;
import network.metrics.CountingOutputStream;
import network.metrics.NetworkResponseHandler;
import perf.MetricBuilder;

@RunWith(RobolectricTestRunner.class)
public class NetworkPartsTest {
    // a certificate for CN=other.test with the names example.com, *.example.org and 127.0.0.1
    private static final String CERT = "-----BEGIN CERTIFICATE-----\n"
            + "MIIBrjCCAVWgAwIBAgIUIUzyeMhcBkClLVO9ov6lzus0ho0wCgYIKoZIzj0EAwIw\n"
            + "FTETMBEGA1UEAwwKb3RoZXIudGVzdDAgFw0yNjEyMTYxNTQ5MzdaGA8yMTI2MTEy\n"
            + "MjE1NDkzN1owFTETMBEGA1UEAwwKb3RoZXIudGVzdDBZMBMGByqGSM49AgEGCCqG\n"
            + "SM49AwEHA0IABIVzi/UTGB0cbW/ipufkgjuB07FXlT1x4MH1C6A3dwR1vVmv1e7F\n"
            + "OjddaQMcUem/k6LGa1/ZoWkWZ8Qv424KiWujgYAwfjAdBgNVHQ4EFgQUfYaIW1rH\n"
            + "nfbFmJ2NPqn+z9JOqc4wHwYDVR0jBBgwFoAUfYaIW1rHnfbFmJ2NPqn+z9JOqc4w\n"
            + "DwYDVR0TAQH/BAUwAwEB/zArBgNVHREEJDAiggtleGFtcGxlLmNvbYINKi5leGFt\n"
            + "cGxlLm9yZ4cEfwAAATAKBggqhkjOPQQDAgNHADBEAiBN72GoP74JxAaFtfK+Ihvm\n"
            + "tb49ZurlaHW5bTA+0yFGhwIgLR7L+nXRsw3D4QU151+L180mRuSiLWWKUcA7Vjkf\n"
            + "Dr4=\n"
            + "-----END CERTIFICATE-----\n";

    /**
     * Builds a proxy SSLSession whose every method returns a one-element array holding
     * certificate, or throws SSLPeerUnverifiedException when certificate is null, so the
     * verifier's peer-certificate lookup sees either that certificate or that failure.
     */
    private static SSLSession session(Certificate certificate) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> {
                    if (certificate == null) {
                        throw new SSLPeerUnverifiedException("no peer");
                    }
                    return new Certificate[] {certificate};
                });
    }

    @Test
    public void hostnameVerifierMatchesHostsAgainstTheCertificateNames() throws Exception {
        // Parses the PEM text above into an X.509 certificate.
        Certificate cert = CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(CERT.getBytes(StandardCharsets.US_ASCII)));
        SSLSession session = session(cert);
        StrictHostnameVerifier verifier = StrictHostnameVerifier.INSTANCE;

        // Names match regardless of case.
        assertTrue(verifier.verify("Example.COM", session));
        assertTrue(verifier.verify("www.example.org", session));
        assertTrue(verifier.verify("127.0.0.1", session));
        // The subject CN, other.test, is not accepted alongside the listed names.
        assertFalse(verifier.verify("other.test", session));
        // There is no wildcard for example.com, so a subdomain of it fails.
        assertFalse(verifier.verify("www.example.com", session));
        assertFalse(verifier.verify("a.b.example.org", session));
        assertFalse(verifier.verify("example.org", session));
        assertFalse(verifier.verify("127.0.0.2", session));
        // A session that cannot give its peer certificate makes verification return false rather
        // than throw.
        assertFalse(verifier.verify("example.com", session(null)));
    }

    private static String lastMetric() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebasePerformance");
        // This is the newest message under the tag; it is also passed as the assertion message, so
        // a failure shows the logged line.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void countingStreamsAndHandlerReportTheBytesThatWentThrough() throws Exception {
        // Ten zero bytes are read as 1, then as 9 when 16 are asked for, then -1 at the end.
        InputStream in = new CountingInputStream(new ByteArrayInputStream(new byte[10]), new MetricBuilder(), new PerfMetric());
        assertEquals(1, in.read(new byte[1]));
        assertEquals(9, in.read(new byte[16], 0, 16));
        assertEquals(-1, in.read(new byte[4]));
        in.close();
        // On close the total read is reported: 1 + 9 = 10.
        assertTrue(lastMetric(), lastMetric().contains(" 10 bytes read"));

        ByteArrayOutputStream sink = new ByteArrayOutputStream();
        MetricBuilder written = new MetricBuilder();
        OutputStream out = new CountingOutputStream(sink, written, new PerfMetric());
        // One single-byte write and one 4-byte write leave 5 bytes in the sink.
        out.write(7);
        out.write(new byte[4]);
        out.close();
        // The builder is stopped after close, and the last log then reports 5 bytes written.
        written.stop();
        assertEquals(5, sink.size());
        assertTrue(lastMetric(), lastMetric().contains(" 5 bytes written"));

        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 404, "Not Found");
        response.addHeader("Content-Length", "42");
        response.addHeader("Content-Type", "text/plain");
        NetworkResponseHandler<Integer> handler = new NetworkResponseHandler<>(
                r -> r.getStatusLine().getStatusCode() + 1, new PerfMetric(), new MetricBuilder());
        assertEquals(Integer.valueOf(405), handler.handleResponse(response));
        // The log reports code 404, -1 for bytes written, 42 bytes read taken from Content-Length,
        // and the Content-Type.
        assertTrue(lastMetric(), lastMetric().startsWith("network request: code 404, -1 bytes written, 42 bytes read, type text/plain"));
    }
}
