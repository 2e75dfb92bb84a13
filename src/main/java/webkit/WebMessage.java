package webkit;

/**
 * A message posted by a page: a string or an array buffer, with the ports sent along.
 */
public class WebMessage {
    public final String data;
    public final byte[] arrayBuffer;
    public final MessagePort[] ports;

    /**
     * Exactly one of data and arrayBuffer is set; the other stays null.
     */
    public WebMessage(String data, MessagePort[] ports) {
        this.data = data;
        this.arrayBuffer = null;
        this.ports = ports;
    }

    /**
     * The binary form of a message: data is null here.
     */
    public WebMessage(byte[] arrayBuffer, MessagePort[] ports) {
        this.data = null;
        this.arrayBuffer = arrayBuffer;
        this.ports = ports;
    }
}
