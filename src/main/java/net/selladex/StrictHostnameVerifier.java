/*
 * Checks that a TLS peer's certificate names the host being connected to, using only subject
 * alternative names. The leaf certificate from the session goes to verifyCertificate. IP-literal
 * hosts are then matched exactly against iPAddress entries, and all other hosts are matched
 * against dNSName entries, allowing at most one leading wildcard label. Any certificate-reading
 * failure counts as a mismatch.
 */
package net.selladex;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import okhttp3.internal.Util;

public final class StrictHostnameVerifier implements HostnameVerifier {
    /**
     * The private constructor makes this shared instance the only one.
     */
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    private StrictHostnameVerifier() {
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        try {
            // Index 0 is the peer's own certificate. An SSLException while reading the chain,
            // including an unverified peer, yields false.
            return verifyCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyCertificate(String host, X509Certificate certificate) {
        // okhttp's Util decides whether the host is an IP literal, so IP hosts never go through
        // DNS-name matching.
        if (Util.verifyAsIpAddress(host)) {
            return verifyIpAddresses(host, certificate);
        }
        return verifyDnsNames(host, certificate);
    }

    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        // 7 = iPAddress, 2 = dNSName
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        // IP entries come first in the combined list, then DNS names.
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        int size = ipAddresses.size() + dnsNames.size();
        List<String> names = new ArrayList<>(size);
        names.addAll(ipAddresses);
        names.addAll(dnsNames);
        return names;
    }

    private static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                // A certificate with no alternative names gives an empty list, so verification
                // fails.
                return Collections.emptyList();
            }
            for (List<?> subjectAltName : subjectAltNames) {
                if (subjectAltName != null) {
                    // Each entry is a type code followed by its value. Entries that are null, too
                    // short, or have a null type or value are skipped.
                    if (subjectAltName.size() >= 2) {
                        Integer altNameType = (Integer) subjectAltName.get(0);
                        if (altNameType != null) {
                            if (altNameType.intValue() == type) {
                                String altName = (String) subjectAltName.get(1);
                                if (altName != null) {
                                    result.add(altName);
                                }
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // A parse failure is treated the same as having no names.
            return Collections.emptyList();
        }
    }

    private boolean verifyIpAddresses(String ipAddress, X509Certificate certificate) {
        List<String> altNames = getSubjectAltNamesOfType(certificate, 7);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            // IP addresses must match an entry exactly, apart from letter case.
            if (ipAddress.equalsIgnoreCase((String) altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyDnsNames(String host, X509Certificate certificate) {
        // The host is lowercased with a fixed locale so that matching does not depend on the
        // device language.
        host = host.toLowerCase(Locale.US);
        for (String altName : getSubjectAltNamesOfType(certificate, 2)) {
            if (matchesHostName(host, altName)) {
                return true;
            }
        }
        return false;
    }

    public boolean matchesHostName(String host, String altNameWithWildcards) {
        // Empty names, names with a leading dot and names ending in ".." are rejected on both
        // sides.
        if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")) {
            return false;
        }
        if (altNameWithWildcards == null || altNameWithWildcards.length() == 0 || altNameWithWildcards.startsWith(".") || altNameWithWildcards.endsWith("..")) {
            return false;
        }
        // A trailing dot is added to both names so that "example.com" and "example.com." compare
        // as equal.
        if (!host.endsWith(".")) {
            host = host + ".";
        }
        if (!altNameWithWildcards.endsWith(".")) {
            altNameWithWildcards = altNameWithWildcards + ".";
        }
        altNameWithWildcards = altNameWithWildcards.toLowerCase(Locale.US);
        if (!altNameWithWildcards.contains("*")) {
            return host.equals(altNameWithWildcards);
        }
        // only a single leading "*." wildcard label is accepted
        if (!altNameWithWildcards.startsWith("*.") || altNameWithWildcards.indexOf(42, 1) != -1 || host.length() < altNameWithWildcards.length() || "*.".equals(altNameWithWildcards)) {
            return false;
        }
        String suffix = altNameWithWildcards.substring(1);
        if (host.endsWith(suffix)) {
            int prefixLength = host.length() - suffix.length();
            // the wildcard must not span more than one label
            return prefixLength <= 0 || host.lastIndexOf(46, prefixLength - 1) == -1;
        } else {
            return false;
        }
    }
}
