/*
 * Forwards web message listener registration, removal and audio muting to one WebView provider
 * boundary object.
 */
package webview.compat;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

import proxy.ProxyUtils;
import webkit.WebViewSupport;

public class WebViewProviderAdapter {

    WebViewProviderBoundaryInterface boundary;

    public WebViewProviderAdapter(WebViewProviderBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    public void addListener(String objectName, String[] allowedOrigins, WebViewSupport.MessageListener listener) {
        // The listener is wrapped in WebMessageListenerAdapter and then in a delegating handler
        // before being handed across the boundary.
        boundary.addWebMessageListener(objectName, allowedOrigins,
                ProxyUtils.delegatingHandler(new WebMessageListenerAdapter(listener)));
    }

    public void removeListener(String objectName) {
        boundary.removeWebMessageListener(objectName);
    }

    public void setMuted(boolean muted) {
        boundary.setAudioMuted(muted);
    }
}
