package unnamed;

/**
 * Receives messages of a conversation; DualMessageListener hears both requests and responses.
 */
public interface MessageListener {
}
