/*
 * Adapts the WebView provider's reply handler into the library's ReplyProxy type.
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import proxy.ProxyUtils;
import webkit.ReplyProxy;

public class JsReplyProxy extends ReplyProxy {

    private JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }

    // Returns the peer already attached to the boundary object, or creates one.
    public static JsReplyProxy wrap(InvocationHandler handler) {
        // The handler is viewed through the boundary interface, and whatever getOrCreatePeer
        // returns is cast to JsReplyProxy, so any peer it yields must be of this type.
        JsReplyProxyBoundaryInterface boundary = ProxyUtils.createProxy(JsReplyProxyBoundaryInterface.class,
                handler);
        return (JsReplyProxy) boundary.getOrCreatePeer(new Callable<Object>() {
            @Override
            public Object call() {
                return new JsReplyProxy(boundary);
            }
        });
    }
}
