/*
 * Implements WebViewProviderFactory on top of the provider's factory boundary. Feature names pass
 * through as they are, while created WebView providers and statics are wrapped as typed proxies
 * with ProxyUtils.createProxy.
 */
package webview.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import proxy.ProxyUtils;

public class WebViewProviderFactoryAdapter implements WebViewProviderFactory {

    final WebViewProviderFactoryBoundaryInterface boundary;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    /**
     * The array is returned as the provider gives it; WebFeature builds its supported-name set
     * from the getFeatures of WebViewFeatures.getFactory().
     */
    @Override
    public String[] getFeatures() {
        return boundary.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return ProxyUtils.createProxy(WebViewProviderBoundaryInterface.class, boundary.createWebView(webView));
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return ProxyUtils.createProxy(StaticsBoundaryInterface.class, boundary.getStatics());
    }
}
