/*
 * Receives messages the WebView provider posts and passes them on to a
 * WebViewSupport.MessageListener as library types. The message is converted with
 * WebMessageConverter and the reply handler with JsReplyProxy.
 */
package webview.compat;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

import proxy.ProxyUtils;
import webkit.WebMessage;
import webkit.WebViewSupport;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {

    private WebViewSupport.MessageListener listener;

    public WebMessageListenerAdapter(WebViewSupport.MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public String[] getSupportedFeatures() {
        // Tells the provider this listener handles array-buffer payloads, which
        // WebMessageConverter reads when the provider also lists that feature.
        return new String[]{"WEB_MESSAGE_LISTENER",
                "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler messageHandler, Uri uri,
                              boolean isMainFrame, InvocationHandler replyHandler) {
        WebMessageBoundaryInterface boundary = ProxyUtils.createProxy(
                WebMessageBoundaryInterface.class, messageHandler);
        WebMessage message = WebMessageConverter.toWebMessage(boundary);
        // A null means an unhandled payload type, so the message is dropped and the listener is
        // not called.
        if (message != null) {
            JsReplyProxy replyProxy = JsReplyProxy.wrap(replyHandler);
            listener.onPostMessage(view, message, uri, isMainFrame, replyProxy);
        }
    }
}
