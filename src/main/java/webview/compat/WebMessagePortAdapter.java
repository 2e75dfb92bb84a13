/*
 * Exposes a provider message port handler as a library MessagePort by holding it behind a typed
 * proxy; no MessagePort methods are overridden here.
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

import proxy.ProxyUtils;
import webkit.MessagePort;

public class WebMessagePortAdapter extends MessagePort {

    private WebMessagePortBoundaryInterface port;

    public WebMessagePortAdapter(InvocationHandler handler) {
        port = ProxyUtils.createProxy(WebMessagePortBoundaryInterface.class, handler);
    }
}
