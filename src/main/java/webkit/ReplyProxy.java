package webkit;

/**
 * Lets a web message listener answer the page that posted the message.
 */
public abstract class ReplyProxy {
}
