/*
 * Checks that a TLS peer's leaf certificate covers the requested host; it is a HostnameVerifier
 * used through the shared INSTANCE. verify takes the first peer certificate, and verifyHost
 * chooses IP or name matching with okhttp's verifyAsIpAddress. Both paths read subject alternative
 * names through getSubjectAltNames, and the subject common name is never consulted. Name matching
 * compares absolute, lowercased forms and allows one leading wildcard label.
 */
package net.ralmero;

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

public final class HostnameMatcher implements HostnameVerifier {
    public static final HostnameMatcher INSTANCE = new HostnameMatcher();

    private HostnameMatcher() {
    }

    // Subject alternative name types: 2 = DNS name, 7 = IP address
    public static List<String> getHostnames(X509Certificate x509Certificate) {
        // IP address entries come first in the returned list, followed by DNS names.
        List ipAddresses = getSubjectAltNames(x509Certificate, 7);
        List dnsNames = getSubjectAltNames(x509Certificate, 2);
        List<String> arrayList = new ArrayList(ipAddresses.size() + dnsNames.size());
        arrayList.addAll(ipAddresses);
        arrayList.addAll(dnsNames);
        return arrayList;
    }

    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        List arrayList = new ArrayList();
        try {
            Collection subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            // Each entry is a list whose first item is the Integer type and whose second is the
            // value. Entries that are null or shorter than two items are skipped.
            for (List next : (Collection<List>) subjectAlternativeNames) {
                if (!(next == null || next.size() < 2)) {
                    Object obj = next.get(0);
                    if (!(obj == null || ((Integer) obj).intValue() != i || next.get(1) == null)) {
                        arrayList.add((String) next.get(1));
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            // An unparsable extension counts as having no names, so the host then fails to verify.
            return Collections.emptyList();
        }
    }

    private boolean verifyHostname(String str, X509Certificate x509Certificate) {
        str = str.toLowerCase(Locale.US);
        for (String pattern : getSubjectAltNames(x509Certificate, 2)) {
            if (matchHostname(str, pattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String str, X509Certificate x509Certificate) {
        List ipAddresses = getSubjectAltNames(x509Certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // Addresses are compared as text, ignoring case, so hex digits in IPv6 forms match in
            // either case.
            if (str.equalsIgnoreCase((String) ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHost(String str, X509Certificate x509Certificate) {
        return okhttp3.internal.Util.verifyAsIpAddress(str) ? verifyIpAddress(str, x509Certificate) : verifyHostname(str, x509Certificate);
    }

    public boolean matchHostname(String str, String str2) {
        if (str == null || str.length() == 0 || str.startsWith(".") || str.endsWith("..")) {
            return false;
        }
        if (str2 == null || str2.length() == 0 || str2.startsWith(".") || str2.endsWith("..")) {
            return false;
        }
        // A trailing dot is added to both, so "example.com" and "example.com." compare equal.
        if (!str.endsWith(".")) {
            str = str + '.';
        }
        if (!str2.endsWith(".")) {
            str2 = str2 + '.';
        }
        // Only the pattern is lowercased here. verifyHostname lowercases the host before calling.
        str2 = str2.toLowerCase(Locale.US);
        if (!str2.contains("*")) {
            return str.equals(str2);
        }
        // Only a "*." prefix with no further '*' (char 42) is accepted, so a pattern like
        // "w*.example.com" never matches.
        if (str2.startsWith("*.") && str2.indexOf(42, 1) == -1) {
            if (str.length() < str2.length() || "*.".equals(str2)) {
                return false;
            }
            str2 = str2.substring(1);
            if (!str.endsWith(str2)) {
                return false;
            }
            int length = str.length() - str2.length();
            return length <= 0 || str.lastIndexOf(46, length - 1) == -1;
        } else {
            return false;
        }
    }

    @Override
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            // getPeerCertificates throws SSLPeerUnverifiedException, an SSLException, for an
            // unverified peer, and that case returns false here.
            return verifyHost(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }
}
