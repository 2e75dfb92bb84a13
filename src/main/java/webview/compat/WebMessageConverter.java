/*
 * Converts a message from the WebView provider's boundary form into a library WebMessage, wrapping
 * each port handler in a WebMessagePortAdapter. When the provider lists WEB_MESSAGE_ARRAY_BUFFER,
 * the payload is read by its type; otherwise the plain data string is used.
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;

import proxy.ProxyUtils;
import webkit.MessagePort;
import webkit.WebMessage;

public abstract class WebMessageConverter implements WebMessageBoundaryInterface {

    private static final String[] supportedFeatures = {"WEB_MESSAGE_ARRAY_BUFFER"};

    /**
     * Keeps the order of the handlers; an empty array gives an empty port array.
     */
    private static MessagePort[] toPorts(InvocationHandler[] handlers) {
        MessagePort[] ports = new MessagePort[handlers.length];
        for (int i = 0; i < handlers.length; i++) {
            ports[i] = new WebMessagePortAdapter(handlers[i]);
        }
        return ports;
    }

    public static WebMessage toWebMessage(WebMessageBoundaryInterface boundary) {
        // Ports are wrapped before the payload is examined, so this happens even for messages that
        // end up dropped.
        MessagePort[] ports = toPorts(boundary.getPorts());
        if (FeatureRegistry.WEB_MESSAGE_ARRAY_BUFFER.isInSupportedList()) {
            WebMessagePayloadBoundaryInterface payloadBoundary = ProxyUtils.createProxy(
                    WebMessagePayloadBoundaryInterface.class, boundary.getMessagePayload());
            // Type 0 is a string payload, type 1 an array buffer; other types are dropped.
            switch (payloadBoundary.getType()) {
                case 0:
                    return new WebMessage(payloadBoundary.getAsString(), ports);
                case 1:
                    return new WebMessage(payloadBoundary.getAsArrayBuffer(), ports);
            }
            return null;
        } else {
            return new WebMessage(boundary.getData(), ports);
        }
    }
}
