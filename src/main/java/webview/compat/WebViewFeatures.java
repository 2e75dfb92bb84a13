/*
 * Finds the installed WebView provider's support library glue and caches an adapter to it.
 * getFactory loads a glue class through the WebView class loader, asks it for a factory handler,
 * wraps that handler in a proxy of the boundary interface, and keeps the result in a static field
 * guarded by the class lock. If any step fails, a fallback that reports no features is cached
 * instead, so the lookup is never retried.
 */
package webview.compat;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

import proxy.ProxyUtils;

/**
 * Reaches the support library glue of the installed WebView provider; a provider without it
 * reports no features.
 */
final class WebViewFeatures {
    private static WebViewProviderFactory factory;

    static synchronized WebViewProviderFactory getFactory() {
        if (factory == null) {
            try {
                // Passing false for initialize postpones the glue class's static initializer until
                // its method is actually invoked.
                Class<?> glue = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil",
                        false, WebView.getWebViewClassLoader());
                InvocationHandler handler =
                        (InvocationHandler) glue.getDeclaredMethod("createWebViewProviderFactory").invoke(null);
                factory = new WebViewProviderFactoryAdapter(
                        ProxyUtils.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
            } catch (Throwable e) {
                // Any Throwable selects this fallback, including a missing class or method or a
                // failing invocation. getFeatures on the fallback returns an empty array, while
                // createWebView and getStatics throw.
                factory = new WebViewProviderFactory() {
                    @Override
                    public String[] getFeatures() {
                        return new String[0];
                    }

                    @Override
                    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
                        throw new UnsupportedOperationException("WebView provider has no support library glue");
                    }

                    @Override
                    public StaticsBoundaryInterface getStatics() {
                        throw new UnsupportedOperationException("WebView provider has no support library glue");
                    }
                };
            }
        }
        return factory;
    }
}
