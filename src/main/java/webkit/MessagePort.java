package webkit;

/**
 * One end of a message channel handed over with a web message.
 */
public abstract class MessagePort {
}
