/*
 * Rebuilds a presented certificate chain into a path from the leaf to a trust anchor. clean starts
 * at the first certificate and repeatedly extends the path. It prefers a trusted certificate from
 * rootCertFinder and otherwise uses a presented certificate that signed the current end, stopping
 * when a self-signed trusted certificate closes the path. verifySignature is the test used for the
 * presented-certificate step and for the self-signed check.
 */
package net.ralmero;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.internal.tls.TrustRootIndex;

public final class TrustAnchorChainCleaner extends ChainCleaner {
    private final TrustRootIndex rootCertFinder;

    public TrustAnchorChainCleaner(TrustRootIndex rootCertFinder) {
        this.rootCertFinder = rootCertFinder;
    }

    private boolean verifySignature(X509Certificate x509Certificate, X509Certificate signerCertificate) {
        // The cheap name comparison runs before the signature check. Any GeneralSecurityException
        // from verify counts as not signed.
        if (!x509Certificate.getIssuerDN().equals(signerCertificate.getSubjectDN())) {
            return false;
        }
        try {
            x509Certificate.verify(signerCertificate.getPublicKey());
            return true;
        } catch (GeneralSecurityException unused) {
            return false;
        }
    }

    @Override
    public List<Certificate> clean(List<Certificate> list, String str) throws SSLPeerUnverifiedException {
        // list must be non-empty, since removeFirst throws NoSuchElementException otherwise. Each
        // presented certificate can be used only once, because matches are removed from this
        // deque.
        Deque arrayDeque = new ArrayDeque(list);
        List arrayList = new ArrayList();
        arrayList.add(arrayDeque.removeFirst());
        boolean foundTrustedCert = false;
        // Follow the chain upwards, at most 9 links
        for (int i = 0; i < 9; i++) {
            X509Certificate x509Certificate = (X509Certificate) arrayList.get(arrayList.size() - 1);
            X509Certificate trustedCert = this.rootCertFinder.findByIssuerAndSignature(x509Certificate);
            if (trustedCert != null) {
                // When the leaf itself is the trusted certificate, it is not added a second time.
                if (arrayList.size() > 1 || !x509Certificate.equals(trustedCert)) {
                    arrayList.add(trustedCert);
                }
                // A trusted certificate that signed itself ends the path. Otherwise the lookup
                // continues above it.
                if (verifySignature(trustedCert, trustedCert)) {
                    return arrayList;
                }
                foundTrustedCert = true;
            } else {
                Iterator it = arrayDeque.iterator();
                X509Certificate signerCertificate = null;
                while (it.hasNext()) {
                    X509Certificate candidate = (X509Certificate) it.next();
                    if (verifySignature(x509Certificate, candidate)) {
                        signerCertificate = candidate;
                        it.remove();
                        break;
                    }
                }
                if (signerCertificate == null) {
                    // With no signer among the remaining certificates, the path is accepted only
                    // if it already reached a trusted certificate. Example: for [leaf,
                    // intermediate], where the intermediate signed the leaf and its issuer is in
                    // the index, the result is leaf, intermediate, root.
                    if (!foundTrustedCert) {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + x509Certificate);
                    }
                    return arrayList;
                }
                arrayList.add(signerCertificate);
            }
        }
        // Reached when nine steps pass without the path being closed or accepted.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + arrayList);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and the hash code depend on rootCertFinder alone.
        return obj == this || ((obj instanceof TrustAnchorChainCleaner) && ((TrustAnchorChainCleaner) obj).rootCertFinder.equals(this.rootCertFinder));
    }

    @Override
    public int hashCode() {
        return this.rootCertFinder.hashCode();
    }
}
