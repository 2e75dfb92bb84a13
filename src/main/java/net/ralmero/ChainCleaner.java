/*
 * Abstract step that turns a presented certificate list and a host string into a cleaned chain.
 * get asks the current PlatformSupport to build the implementation for a trust manager.
 */
package net.ralmero;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import platform.PlatformSupport;

public abstract class ChainCleaner {
    public static ChainCleaner get(X509TrustManager x509TrustManager) {
        return PlatformSupport.get().buildChainCleaner(x509TrustManager);
    }

    public abstract List<Certificate> clean(List<Certificate> list, String str) throws SSLPeerUnverifiedException;
}
