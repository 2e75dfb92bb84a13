package platform;

import javax.net.ssl.X509TrustManager;

import net.ralmero.ChainCleaner;
import net.ralmero.TrustAnchorChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;

/**
 * Platform hook that builds the certificate chain cleaner, rooted in the trust manager's issuers.
 */
public class PlatformSupport {
    /**
     * One shared instance for the whole process; get() always returns it.
     */
    private static final PlatformSupport PLATFORM = new PlatformSupport();

    public static PlatformSupport get() {
        return PLATFORM;
    }

    public ChainCleaner buildChainCleaner(X509TrustManager trustManager) {
        // The cleaner's roots are the issuers the trust manager accepts at the moment of this
        // call.
        return new TrustAnchorChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }
}
